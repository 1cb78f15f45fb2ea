/*
 * Drives the third sign-up step screen under Robolectric against StandInBackend, which serves
 * files from src/test/resources/data/scenery, with user "7" logged in before the screen opens. One
 * test picks Alipay and pays. It then checks the parameters of the order request and of the go_pay
 * request, the "payment failed" toast, and that the screen neither moves on nor closes. The other
 * test checks that paying without a method sends no request at all.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class SignUpThirdStepActivityTest {
    /**
     * The attendee list is handed to the screen at launch, and the order request must carry it
     * unchanged in its data field.
     */
    private static final String JSON = "[{\"username\":\"王芳\",\"sex\":\"女\",\"phone\":\"138\"}]";
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
        Screens.login("7");
        // Of these launch arguments, the test later expects "2" back as the order's id, 1 as num
        // and JSON as data.
        screen = Screens.open(a -> StartIntentManager.startSignUpThirdStepActivity(a, "2", 1, JSON, "30"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void signsUpAndPaysWithAlipayThatAnswersUnpaid() {
        screen.findViewById(R.id.layout_ali_pay).performClick();
        Screens.settle();
        screen.findViewById(R.id.tv_pay).performClick();
        // The real-time wait lets the order request, its answer and the payment request that
        // follows it all complete before the assertions run.
        Screens.wait(Duration.ofSeconds(2));

        Map<String, String> order = backend.last("Appapi/Order/ConferenceOrder/ContentOrder");
        assertEquals("2", order.get("id"));
        assertEquals("1", order.get("num"));
        // After choosing Alipay the order request carries pay_type "2", while go_pay below is sent
        // type "1".
        assertEquals("2", order.get("pay_type"));
        assertEquals(JSON, order.get("data"));
        Map<String, String> pay = backend.last("Appapi/V1/Index/go_pay");
        assertEquals("A001", pay.get("order_no"));
        assertEquals("1", pay.get("type"));
        assertEquals("支付失败", Screens.toast());
        // With no next activity and no finishing, an unpaid answer keeps the user on this screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noSignUpWithoutAPaymentMethod() {
        screen.findViewById(R.id.tv_pay).performClick();
        Screens.settle();
        assertEquals("请选择支付方式", Screens.toast());
        // An empty call list shows the method check runs before any request, and that opening the
        // screen sent none either.
        assertTrue(backend.calls().isEmpty());
    }
}
