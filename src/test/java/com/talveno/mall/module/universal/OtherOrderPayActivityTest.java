/*
 * Tests the pay screen for orders of other kinds, opened here as a scenic order "S2024001" with
 * user 7 logged in. Choosing Alipay marks its check icon at once. Paying then sends go_pay with
 * the order number and type 3, and on the unpaid answer the screen shows a toast and stays open.
 * Without a method, paying only shows a toast and sends nothing.
 */
package com.talveno.mall.module.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.ConstantManager;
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
public class OtherOrderPayActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/universal"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(a -> StartIntentManager.startOtherOrderPayActivity(a, ConstantManager.PAY_TYPE_SCENIC, "S2024001"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void paysWithAlipayThatAnswersUnpaid() {
        screen.findViewById(R.id.layout_ali_pay).performClick();
        // This is checked before settling, so the icon must be selected within the click itself,
        // not after queued work.
        assertTrue(screen.findViewById(R.id.iv_ali_pay_check).isSelected());
        Screens.settle();
        screen.findViewById(R.id.tv_pay).performClick();
        Screens.wait(Duration.ofSeconds(2));

        Map<String, String> call = backend.last("Appapi/V1/Index/go_pay");
        assertEquals("S2024001", call.get("order_no"));
        // A scenic order sends go_pay type "3"; the other pay screens send 1, 4 and 5.
        assertEquals("3", call.get("type"));
        assertEquals("支付失败", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noPaymentWithoutAMethod() {
        screen.findViewById(R.id.tv_pay).performClick();
        Screens.settle();
        assertEquals("请选择支付方式", Screens.toast());
        // An empty call list means neither opening the screen nor the refused tap reached the
        // backend.
        assertTrue(backend.calls().isEmpty());
    }
}
