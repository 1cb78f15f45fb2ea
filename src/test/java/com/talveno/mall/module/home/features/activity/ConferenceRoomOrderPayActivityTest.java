/*
 * Pays for a meeting-room booking. The pay screen opens with the room, package, company, phone,
 * count, remark, dates, half-days and price; the test chooses WeChat and taps pay. The first
 * request creates the order with those values, the login fields and pay_type=1. The second pays
 * order C100 with type 6. Lacking WeChat, the screen toasts and starts nothing.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConferenceRoomOrderPayActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/conference"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void ordersAndAsksWeChatToPay() {
        Activity screen = Screens.open(a -> StartIntentManager.startConferenceRoomOrderPayActivity(a, "cr1", "k2", "湖畔公司",
                "13800000000", "1", "", "2030-01-09", "2030-01-10", 0, 1, "1299"));
        Screens.click(screen, R.id.layout_we_chat_pay);
        Screens.click(screen, R.id.tv_pay);

        assertEquals("{company=湖畔公司, end_time=2030-01-10, end_time_sxw=1, id=cr1, mobile=13800000000, num=1, package_id=k2, "
                + "password=pw, pay_type=1, remark=, start_time=2030-01-09, start_time_sxw=0, uid=7}",
                new TreeMap<>(backend.calls().get(0).params).toString());
        assertEquals("C100 6", backend.calls().get(1).params.get("order_no") + " " + backend.calls().get(1).params.get("type"));
        assertTrue(Screens.toast().contains("未安装微信"));
        assertNull(Screens.started(screen));

        // a second tap pays the same order again
        Screens.click(screen, R.id.tv_pay);
        // Three calls, not four: a repeat tap sends only the payment request again, reusing the
        // order already created.
        assertEquals(3, backend.calls().size());
        assertEquals(backend.calls().get(1).path, backend.calls().get(2).path);
    }
}
