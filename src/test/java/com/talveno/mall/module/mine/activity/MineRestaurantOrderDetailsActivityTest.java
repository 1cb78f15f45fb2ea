/*
 * Checks the restaurant order detail screen for order 84 after logging in as user 7 against the
 * service-order data. It expects the restaurant, meal, dish, set-meal count and redemption code on
 * screen. Tapping refund must start the refund screen with id 84 and type 3.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
public class MineRestaurantOrderDetailsActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/service-order"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Opens the detail screen with both the numeric id and the order number, since the start
     * method takes both.
     */
    private Activity open(String id, String orderNumber) {
        return Screens.open(host -> StartIntentManager.startMineRestaurantOrderDetailsActivity(host, id, orderNumber));
    }

    @Test
    public void paidOrderAsksForRefund() {
        Activity screen = open("84", "R84");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("农家菜馆", "四人餐", "土鸡汤", "套餐数量：1", "核销码")));
        screen.findViewById(R.id.tv_refund).performClick();
        Screens.settle();
        // The refund screen gets the numeric id 84, not R84, and type 3, which differs from the 7
        // used for restaurant payment.
        assertEquals("OtherOrderRefundActivity {id=84, type=3}", Screens.started(screen));
    }
}
