/*
 * Tests the heart card pay screen, which orders through the same enterprise procurement endpoint
 * as the gift card screen. payWithAlipay opens the screen for a card id and type, picks Alipay and
 * pays, then waits two seconds so the order and payment requests can finish. With card "21" the
 * order goes through and go_pay is asked with type 5. With card "0" the order is refused, its
 * reason is toasted, and no payment is requested.
 */
package com.talveno.mall.module.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartCardOrderPayActivityTest {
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

    /**
     * Only the card id and type vary; the sum is fixed at "199.00" and Alipay is always the
     * method.
     */
    private Activity payWithAlipay(String cardId, int type) {
        Activity screen = Screens.open(a -> StartIntentManager.startHeartCardOrderPayActivity(a, cardId, type, "199.00"));
        screen.findViewById(R.id.layout_ali_pay).performClick();
        Screens.settle();
        screen.findViewById(R.id.tv_pay).performClick();
        Screens.wait(Duration.ofSeconds(2));
        return screen;
    }

    @Test
    public void buysAHouseMatchCardWithAlipayThatAnswersUnpaid() {
        payWithAlipay("21", 1);

        Map<String, String> order = backend.last("Appapi/V1/EnterpriseProcurement/confrim_order");
        assertEquals("21", order.get("xl_id"));
        assertEquals("1", order.get("type"));
        assertEquals("2", order.get("pay_type"));
        // This screen sends user_type "0" where the gift card screen sends "1", and it picks no
        // address.
        assertEquals("0", order.get("user_type"));
        Map<String, String> pay = backend.last("Appapi/V1/Index/go_pay");
        assertEquals("G2024001", pay.get("order_no"));
        assertEquals("5", pay.get("type"));
        assertEquals("支付失败", Screens.toast());
    }

    @Test
    public void aRefusedOrderShowsWhyAndIsNotPaid() {
        payWithAlipay("0", 0);

        // The toast shows the refusal's text, "sold out", instead of the payment failure.
        assertEquals("已售罄", Screens.toast());
        // Since the order was refused, the go_pay endpoint must never have been called.
        assertNull(backend.last("Appapi/V1/Index/go_pay"));
    }
}
