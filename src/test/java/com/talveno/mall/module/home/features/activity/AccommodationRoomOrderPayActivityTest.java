/*
 * Pays for a two-room stay. The pay screen opens with the room, guests, room count, remark,
 * coupon, dates and price; the test chooses WeChat and taps pay. The first recorded request
 * creates the order with every value passed, plus the login fields and pay_type=1. The second asks
 * to pay order M100 with type 2.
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
public class AccommodationRoomOrderPayActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/accommodation"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void ordersAndAsksWeChatToPay() {
        Activity screen = Screens.open(a -> StartIntentManager.startAccommodationRoomOrderPayActivity(a, "r1", "p1,p2", "2", "晚到",
                "c1", "2030-01-09", "2030-01-12", "837.00"));
        Screens.click(screen, R.id.layout_we_chat_pay);
        Screens.click(screen, R.id.tv_pay);

        assertEquals("{check_time=2030-01-09, coupon_id=c1, id=r1, num=2, out_time=2030-01-12, password=pw, pay_type=1, "
                + "people_info=p1,p2, remark=晚到, uid=7}", new TreeMap<>(backend.calls().get(0).params).toString());
        assertEquals("M100 2", backend.calls().get(1).params.get("order_no") + " " + backend.calls().get(1).params.get("type"));
        // No WeChat app is installed on the Robolectric device, so paying ends in a toast and no
        // screen starts.
        assertTrue(Screens.toast().contains("未安装微信"));
        assertNull(Screens.started(screen));
    }
}
