/*
 * Opens the scenery home with page 0 selected over the scenery data. page returns the pager's
 * current page, and opened taps the first row of that page's list and checks the screen it starts.
 * Page 0 lists categories and leads to category details with an id and title. Page 1 lists authors
 * and leads to the author page with an id, name and description.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class SceneryDetailsActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
        screen = Screens.open(a -> StartIntentManager.startSceneryDetailsActivity(a, 0));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private View page() {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The current item is used as the child index, so page n is taken to be the pager's n-th
        // child.
        return pager.getChildAt(pager.getCurrentItem());
    }

    private Intent opened(Class<?> type) {
        ((RecyclerView) page().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void categoryOpensItsDetails() {
        assertTrue(Screens.texts(page()).containsAll(List.of("山水", "人文")));
        Intent intent = opened(SceneryCategoryDetailsActivity.class);
        assertEquals("5", intent.getStringExtra("id"));
        assertEquals("山水", intent.getStringExtra("title"));
    }

    @Test
    public void authorOpensItsPage() {
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Screens.settle();
        assertTrue(Screens.texts(page()).containsAll(List.of("老李", "摄影师")));
        Intent intent = opened(SceneryAuthorDetailsActivity.class);
        assertEquals("9", intent.getStringExtra("id"));
        assertEquals("老李", intent.getStringExtra("name"));
        // The id, name and description all come from the tapped author row.
        assertEquals("摄影师", intent.getStringExtra("desc"));
    }
}
