/*
 * Tests the scenic order payment screen for spot 31 with two adults, no children, a remark and a
 * total of 176, after logging in as user 7. Paying sends two requests in order: one creates the
 * order, and one asks to pay using the order number the backend returns. Choosing no payment type
 * stops before any request.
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
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenicOrderPayActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenic"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(a -> StartIntentManager.startScenicOrderPayActivity(a, "31", "上午到", "2", "0", "176"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void ordersAndAsksWeChatToPay() {
        Screens.click(screen, R.id.layout_we_chat_pay);
        Screens.click(screen, R.id.tv_pay);

        // The first call creates the order. Its params carry the spot id, the counts passed to the
        // screen, pay_type 1 for the WeChat option chosen above, the remark, and the uid from
        // Screens.login.
        Map<String, String> order = backend.calls().get(0).params;
        assertEquals("Appapi/Order/ConferenceOrder/ScenicOrder", backend.calls().get(0).path);
        assertEquals("31 2 0 1 上午到 7", String.join(" ", order.get("id"), order.get("adult_num"),
                order.get("children_num"), order.get("pay_type"), order.get("remarks"), order.get("uid")));
        // The second call pays order S100 from the backend data with type 3, so it depends on the
        // first call having succeeded.
        Map<String, String> pay = backend.calls().get(1).params;
        assertEquals("S100 3", pay.get("order_no") + " " + pay.get("type"));
        // no WeChat here, so the order stays unpaid
        assertTrue(Screens.toast().contains("未安装微信"));
        // The payment is not completed, so no follow-up screen is started.
        assertNull(Screens.started(screen));
    }

    @Test
    public void noPayTypeSendsNothing() {
        Screens.click(screen, R.id.tv_pay);
        assertEquals("请选择支付方式", Screens.toast());
        // The payment-type check runs before any request, so nothing is recorded.
        assertTrue(backend.calls().isEmpty());
    }
}
