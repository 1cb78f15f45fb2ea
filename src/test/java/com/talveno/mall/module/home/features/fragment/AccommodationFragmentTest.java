/*
 * Opens the scenic/accommodation host on tab 1 and drives its accommodation page. It checks the
 * hotel list loaded from the hotel index request, a keyword search, and tapping a hotel. Both
 * actions start screens with a one-night stay from today to tomorrow. The h1200dp qualifier gives
 * a 1200dp screen height, so the list has room to lay out the rows the test looks up by adapter
 * position.
 */
package com.talveno.mall.module.home.features.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.DateUtils;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AccommodationFragmentTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/accommodation"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void searchAndHotelOpenForTonight() {
        Activity screen = Screens.open(a -> StartIntentManager.startScenicAccommodationActivity(a, 1));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Gets the fragment at pager position 1 from the adapter to reach the accommodation page's
        // view.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // "共1晚" is shown with the list, matching the default stay of one night.
        assertTrue(Screens.texts(page).containsAll(List.of("共1晚", "湖畔客栈", "临湖", "199")));
        // The hotel index request is the first call made when the host opens on this tab.
        assertEquals("Appapi/Hotel/Index/index", backend.calls().get(0).path);
        // Both dates are computed at run time with the same DateUtils helpers, so the expectations
        // follow the real clock. For example, a start of today and an end of tomorrow match
        // offsetDay=1.
        String today = DateUtils.getCurrentDate("yyyy-MM-dd");
        String tomorrow = DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1);

        ((EditText) page.findViewById(R.id.edit_content)).setText("湖");
        page.findViewById(R.id.tv_find_accommodation).performClick();
        String dates = "endDate=" + tomorrow + ", ";
        // The search screen gets the typed keyword plus the default stay dates and offset.
        assertEquals("SearchAccommodationRoomActivity {" + dates + "keyword=湖, offsetDay=1, startDate=" + today + "}", Screens.started(screen));

        ((RecyclerView) page.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Opening a hotel reuses the same dates string as the search, so both routes agree on the
        // stay.
        assertEquals("AccommodationDetailsActivity {" + dates + "id=h1, offsetDay=1, startDate=" + today + "}", Screens.started(screen));
    }
}
