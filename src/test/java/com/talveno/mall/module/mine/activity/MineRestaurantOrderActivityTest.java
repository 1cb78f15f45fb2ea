/*
 * Checks the restaurant order list after logging in as user 7 against the service-order data. It
 * expects the restaurant, meal and unpaid status in the list. Tapping the continue-to-pay control
 * in the first row must start the payment screen for order R84 with type 7.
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
public class MineRestaurantOrderActivityTest {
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

    @Test
    public void unpaidOrderGoesOnToPayment() {
        Activity screen = Screens.open(StartIntentManager::startMineRestaurantOrderActivity);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("农家菜馆", "四人餐", "状态：未支付")));
        Screens.row(screen, R.id.recycler_view, 0).findViewById(R.id.item_keep_pay).performClick();
        // Payment is keyed by the order number R84 rather than the numeric id, and type 7 tells
        // the payment screen which kind of order this is.
        assertEquals("OtherOrderPayActivity {orderNumber=R84, type=7}", Screens.started(screen));
    }
}
