/*
 * Checks the accommodation order details for a paid and an unpaid order. open() wraps the launcher
 * so each test passes only an id and an order number. Order 81 is paid and offers a refund, while
 * order 82 is unpaid and can be cancelled.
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
public class MineAccommodationOrderDetailsActivityTest {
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

    private Activity open(String id, String orderNumber) {
        return Screens.open(host -> StartIntentManager.startMineAccommodationOrderDetailsActivity(host, id, orderNumber));
    }

    @Test
    public void paidOrderAsksForRefund() {
        Activity screen = open("81", "H81");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("山居民宿", "已支付", "06-01", "共1晚", "订单号码：H81", "张三   3301", "核销码")));
        // Details are fetched by order number alone, not by id.
        assertEquals("GET Appapi/account/MinsuOrder/minsu_info {uid=7, password=pw, order_no=H81}", backend.calls().get(0).toString());
        screen.findViewById(R.id.tv_refund).performClick();
        Screens.settle();
        // Refund opens the shared refund screen with the order id and type 1, where conference
        // orders use type 2.
        assertEquals("OtherOrderRefundActivity {id=81, type=1}", Screens.started(screen));
    }

    @Test
    public void unpaidOrderCanBeCancelled() {
        Activity screen = open("82", "H82");
        screen.findViewById(R.id.tv_cancel).performClick();
        Screens.settle();
        StandInBackend.Call cancel = backend.calls().get(1);
        // Cancelling sends id 82 with type 4 as call 1, after the details fetch.
        assertEquals("Appapi/V1/UserAction/cancel_order 82 4", cancel.path + " " + cancel.params.get("id") + " " + cancel.params.get("type"));
        assertEquals("取消订单成功", Screens.toast());
        // A successful cancel shows a toast and closes the details screen.
        assertTrue(screen.isFinishing());
    }
}
