/*
 * Pays for two set meals. The pay screen opens with meal s1, count 2, a remark and a price; the
 * test chooses WeChat and taps pay. The first request creates the order with those values, the
 * login fields and pay_type=1. The second pays order R100 with type 7.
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
public class RestaurantPackageOrderPayActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/restaurant"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void ordersAndAsksWeChatToPay() {
        Activity screen = Screens.open(a -> StartIntentManager.startRestaurantPackageOrderPayActivity(a, "s1", 2, "靠窗", "336.00"));
        Screens.click(screen, R.id.layout_we_chat_pay);
        Screens.click(screen, R.id.tv_pay);

        // The price passed in is not among the order's params; only the id, count and remark are
        // sent.
        assertEquals("{id=s1, num=2, password=pw, pay_type=1, remarks=靠窗, uid=7}", new TreeMap<>(backend.calls().get(0).params).toString());
        assertEquals("R100 7", backend.calls().get(1).params.get("order_no") + " " + backend.calls().get(1).params.get("type"));
        // No WeChat app is installed on the Robolectric device, so paying ends in a toast and no
        // screen starts.
        assertTrue(Screens.toast().contains("未安装微信"));
        assertNull(Screens.started(screen));
    }
}
