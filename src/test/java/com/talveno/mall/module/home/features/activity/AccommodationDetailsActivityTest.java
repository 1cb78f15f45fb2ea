/*
 * Drives the hotel detail screen through a one-night stay, using a backend that answers from files
 * under the accommodation data folder and records each request. The test opens the hotel with its
 * id, check-in and check-out days and a count of 1, then checks the header, the stay dates and the
 * "共1晚" night count. It checks a room row, taps it to reach the room detail screen, then taps the
 * booking button and checks which screen would start and with which extras.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
public class AccommodationDetailsActivityTest {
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
    public void opensRoomAndBooksIt() {
        Activity screen = Screens.open(a -> StartIntentManager.startAccommodationDetailsActivity(a, "h1", "2030-01-09", "2030-01-10", 1));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("湖畔客栈", "浙江杭州西湖 湖畔路2号",
                "01月09日", "01月10日", "共1晚")));
        // The params map is printed unsorted, so this string also fixes the order in which the
        // screen adds its keys; the other tests wrap params in a TreeMap to compare keys
        // alphabetically instead.
        assertEquals("{id=h1, enter_time=2030-01-09, out_time=2030-01-10, p=1}", backend.calls().get(0).params.toString());
        View row = Screens.row(screen, R.id.recycler_view, 1);
        assertTrue(Screens.texts(row).containsAll(List.of("湖景大床房", "含早", "299", "399")));

        row.performClick();
        Activity room = Screens.next(screen);
        // The second recorded call loads the tapped room by its id, r1.
        assertEquals("r1", backend.calls().get(1).params.get("id"));
        assertTrue(Screens.texts(room.getWindow().getDecorView()).containsAll(List.of("湖景大床房", "宜住2人", "1.8m大床",
                "30㎡", "入住前一天可免费取消", "浙江 杭州 西湖", "湖畔路2号")));
        room.findViewById(R.id.tv_destine).performClick();
        assertEquals("AccommodationRoomConfirmOrderActivity {endDate=2030-01-10, id=r1, offsetDay=1, startDate=2030-01-09}",
                Screens.started(room));
    }
}
