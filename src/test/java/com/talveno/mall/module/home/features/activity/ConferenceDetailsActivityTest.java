/*
 * Follows the venue detail screen to a meeting room and its booking, and checks that a room
 * without stock can't be booked. The venue request sends the id and page 1. Tapping a room row
 * loads the room by id, and the room screen lists each add-on package with its price. Tapping a
 * package row before booking passes that package's id on to the order screen.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class ConferenceDetailsActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/conference"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void opensRoomAndBooksItWithAPackage() {
        Activity screen = Screens.open(a -> StartIntentManager.startConferenceDetailsActivity(a, "m1"));
        // Printed unsorted, so the expected text also fixes the key order.
        assertEquals("{id=m1, p=1}", backend.calls().get(0).params.toString());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("湖畔会议中心", "浙江杭州西湖 湖畔路3号")));
        View row = Screens.row(screen, R.id.recycler_view, 1);
        assertTrue(Screens.texts(row).containsAll(List.of("多功能厅", "投影", "999", "1299")));

        row.performClick();
        Activity room = Screens.next(screen);
        assertEquals("cr1", backend.calls().get(1).params.get("id"));
        assertTrue(Screens.texts(room.getWindow().getDecorView()).containsAll(List.of("多功能厅", "可容纳人数：50人",
                "浙江 杭州 西湖", "湖畔路3号", "投影仪", "茶歇", "￥100", "午餐", "￥300")));
        // Row 1 of the package list is k2, which the booking button forwards as selectPackageId.
        Screens.row(room, R.id.value_added_service_package_recycler_view, 1).performClick();
        room.findViewById(R.id.tv_destine).performClick();
        assertEquals("ConferenceRoomConfirmOrderActivity {id=cr1, selectPackageId=k2}", Screens.started(room));
    }

    @Test
    public void roomWithoutStockIsNotBooked() {
        // cr0 is opened directly; its data reports no stock, so booking stops at a toast and
        // nothing starts.
        Activity room = Screens.open(a -> StartIntentManager.startConferenceRoomDetailsActivity(a, "cr0"));
        room.findViewById(R.id.tv_destine).performClick();
        assertEquals("会议室库存不足", Screens.toast());
        assertNull(Screens.started(room));
    }
}
