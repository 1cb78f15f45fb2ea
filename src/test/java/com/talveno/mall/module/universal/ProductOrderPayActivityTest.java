/*
 * Tests the product pay screen, which first creates the order and then pays it. open always passes
 * the same order (spec JSON, cart ids "c1,c2", sum "50.00", coupon "3", one benefit id "q1") and
 * varies only where the order comes from and the address id. From product details the screen calls
 * buy_now_generate, and from the cart it calls generate with the cart ids. An unpaid Alipay answer
 * leads to the order list and closes this screen, while WeChat only shows a toast. With address
 * "99" the order is refused, so no payment is made.
 */
package com.talveno.mall.module.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.mine.activity.MineOrderActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductOrderPayActivityTest {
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

    private Activity open(String from, String addressId) {
        // The arguments are positional. Of those checked, the JSON becomes spec, addressId becomes
        // address_id, "3" becomes coupon_id, "c1,c2" becomes the cart's id, and the list gives
        // quanyi_ids[0].
        return Screens.open(a -> StartIntentManager.startProductOrderPayActivity(a, from, "25.00", "[{\"sku\":\"5001\",\"num\":2}]", "c1,c2", "", -1,
                "50.00", addressId, 0, "", "3", "", 0, "", new ArrayList<>(List.of("q1"))));
    }

    private void pay(Activity screen, int method) {
        screen.findViewById(method).performClick();
        Screens.settle();
        screen.findViewById(R.id.tv_pay).performClick();
        Screens.wait(Duration.ofSeconds(2));
    }

    @Test
    public void paysABoughtProductWithAlipayThatAnswersUnpaid() {
        Activity screen = open(ConstantManager.FROM_PRODUCT_DETAILS, "12");
        // containsAll is used because here the yuan sign and the sum are separate texts, unlike
        // the success screens' single "￥50.00".
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("￥", "50.00")));
        pay(screen, R.id.layout_ali_pay);

        Map<String, String> order = backend.last("Appapi/Order/Order/buy_now_generate");
        assertEquals("[{\"sku\":\"5001\",\"num\":2}]", order.get("spec"));
        assertEquals("12", order.get("address_id"));
        assertEquals("3", order.get("coupon_id"));
        // A list parameter is sent as one key per element, indexed from 0.
        assertEquals("q1", order.get("quanyi_ids[0]"));
        assertEquals("P2024001", backend.last("Appapi/Order/Order/payment_alipay").get("order_no"));
        assertEquals("支付失败", Screens.toast());
        // Unlike the other pay screens, an unpaid Alipay answer here moves on to MineOrderActivity
        // and finishes.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MineOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paysTheCartWithWeChatOnlyWhereWeChatIsInstalled() {
        Activity screen = open(ConstantManager.FROM_CART, "12");
        pay(screen, R.id.layout_we_chat_pay);

        assertEquals("c1,c2", backend.last("Appapi/Order/Order/generate").get("id"));
        assertEquals("P2024002", backend.last("Appapi/Order/Order/payment_weixin").get("order_no"));
        // No WeChat app is installed under Robolectric, so payment stops at this toast after the
        // order number was obtained.
        assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noPaymentWithoutAMethodOrAnOrder() {
        // Address "99" is expected to be answered as outside the delivery area.
        Activity screen = open(ConstantManager.FROM_PRODUCT_DETAILS, "99");
        screen.findViewById(R.id.tv_pay).performClick();
        Screens.settle();
        assertEquals("请选择支付方式", Screens.toast());
        // This is checked right after the refused tap, before pay() sends anything.
        assertTrue(backend.calls().isEmpty());

        pay(screen, R.id.layout_ali_pay);
        // The order request is refused with this message, so payment_alipay is never called.
        assertEquals("地址不在配送范围", Screens.toast());
        assertNull(backend.last("Appapi/Order/Order/payment_alipay"));
    }
}
