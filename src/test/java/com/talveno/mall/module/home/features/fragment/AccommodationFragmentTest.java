package com.talveno.mall.module.home.features.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.talveno.mall.module.home.features.activity.AccommodationDetailsActivity;
import com.talveno.mall.module.home.features.activity.SearchAccommodationRoomActivity;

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
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertTrue(Screens.texts(page).containsAll(List.of("共1晚", "湖畔客栈", "临湖", "199")));
        assertEquals("Appapi/Hotel/Index/index", backend.calls().get(0).path);
        String today = DateUtils.getCurrentDate("yyyy-MM-dd");
        String tomorrow = DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1);

        ((EditText) page.findViewById(R.id.edit_content)).setText("湖");
        page.findViewById(R.id.tv_find_accommodation).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchAccommodationRoomActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("湖 " + today + " " + tomorrow + " 1", search.getStringExtra("keyword") + " "
                + search.getStringExtra("startDate") + " " + search.getStringExtra("endDate") + " " + search.getIntExtra("offsetDay", 0));

        ((RecyclerView) page.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccommodationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("h1 " + today + " " + tomorrow, details.getStringExtra("id") + " "
                + details.getStringExtra("startDate") + " " + details.getStringExtra("endDate"));
    }
}
