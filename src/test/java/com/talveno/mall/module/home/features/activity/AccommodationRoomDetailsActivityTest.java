package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
public class AccommodationRoomDetailsActivityTest {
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
    public void showsRoomAndBooksIt() {
        Activity screen = Screens.open(a -> StartIntentManager.startAccommodationRoomDetailsActivity(a, "r1", "2030-01-09", "2030-01-10", 1));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("湖景大床房", "宜住2人", "1.8m大床",
                "30㎡", "含早", "入住前一天可免费取消", "浙江 杭州 西湖", "299")));
        assertEquals("r1", backend.calls().get(0).params.get("id"));

        screen.findViewById(R.id.tv_destine).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccommodationRoomConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("r1 2030-01-09 2030-01-10 1", order.getStringExtra("id") + " " + order.getStringExtra("startDate")
                + " " + order.getStringExtra("endDate") + " " + order.getIntExtra("offsetDay", 0));
    }
}
