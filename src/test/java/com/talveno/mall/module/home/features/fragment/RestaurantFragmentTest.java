/*
 * Opens the conference/restaurant host on tab 1 and checks the restaurant page held in its
 * ViewPager. The test reaches that page's fragment view, confirms the restaurant list loaded from
 * page 1 of the restaurant index, and taps one restaurant to open its details. The h1200dp
 * qualifier gives a taller screen, so the list lays out the row the test looks up by adapter
 * position.
 */
package com.talveno.mall.module.home.features.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RestaurantFragmentTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/restaurant"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void listOpensRestaurantDetails() {
        Activity screen = Screens.open(a -> StartIntentManager.startConferenceRestaurantActivity(a, 1));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Gets the fragment at pager position 1 from the adapter so text and rows are read from
        // the restaurant page only.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertTrue(Screens.texts(page).containsAll(List.of("湖畔餐厅", "杭帮菜", "68")));
        // The restaurant index request is the first call when the host opens on this tab, and it
        // asks for page 1.
        assertEquals("Appapi/catering/Restaurant/index {p=1}", backend.calls().get(0).path + " " + backend.calls().get(0).params);

        ((RecyclerView) page.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The details screen receives only the restaurant id.
        assertEquals("RestaurantDetailsActivity {id=e1}", Screens.started(screen));
    }
}
