/*
 * Pays an existing order: the screen opens with order id "88", order number "P2024001" and sum
 * "50.00", and it shows that sum. With Alipay chosen, the order number goes to the payment_alipay
 * endpoint. The unpaid answer gives a toast, and the screen stays open.
 */
package com.talveno.mall.module.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineOrderPayActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/universal"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void paysAnOpenOrderWithAlipayThatAnswersUnpaid() {
        Activity screen = Screens.open(a -> StartIntentManager.startMineOrderPayActivity(a, "88", "P2024001", "50.00"));
        // The sum passed at launch is shown as given, with no currency sign in the same text.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("50.00"));

        screen.findViewById(R.id.layout_ali_pay).performClick();
        Screens.settle();
        screen.findViewById(R.id.tv_pay).performClick();
        Screens.wait(Duration.ofSeconds(2));

        // Unlike the screens that use go_pay, this one calls payment_alipay; only the order number
        // is checked.
        assertEquals("P2024001", backend.last("Appapi/Order/Order/payment_alipay").get("order_no"));
        assertEquals("支付失败", Screens.toast());
        assertFalse(screen.isFinishing());
    }
}
