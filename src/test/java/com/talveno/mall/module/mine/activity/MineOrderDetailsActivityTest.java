/*
 * Checks the order detail screen after logging in as user 7 against the mine-order data. For
 * shipped order 33 it expects the address, contact, product, order number, discount, total and
 * status. Confirming receipt must post confirm_receipt and show a toast, and tracking must start
 * the logistics screen. For order 42, the first product's evaluation control must start the
 * evaluation screen.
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
public class MineOrderDetailsActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/mine-order"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Opens the detail screen for one order id. Each call starts a new screen on the current
     * backend.
     */
    private Activity open(String id) {
        return Screens.open(host -> StartIntentManager.startMineOrderDetailsActivity(host, id));
    }

    @Test
    public void showsShippedOrderAndConfirmsReceipt() {
        Activity screen = open("33");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("浙江省杭州市", "张三  13800000000", "冬枣", "A33", "-￥5.00", "￥54.00", "待收货")));
        // The whole call list is searched as a string, so this passes wherever the detail GET
        // falls in the order.
        assertTrue(backend.calls().toString().contains("GET Appapi/User/Order/detail {uid=7, password=pw, id=33}"));

        screen.findViewById(R.id.tv_confirm_receipt).performClick();
        Screens.settle();
        assertEquals("确认收货成功", Screens.toast());
        assertTrue(backend.calls().toString().contains("POST Appapi/User/Order/confirm_receipt {uid=7, password=pw, id=33}"));

        screen.findViewById(R.id.tv_track_logistics).performClick();
        // The logistics screen gets the order id 33, not the order number A33.
        assertEquals("TrackLogisticsActivity {id=33}", Screens.started(screen));
    }

    @Test
    public void finishedOrderProductOpensEvaluation() {
        Activity screen = open("42");
        Screens.row(screen, R.id.product_recycler_view, 0).findViewById(R.id.item_evaluation).performClick();
        // The evaluation screen gets the order item id 421 and the product id 9, not the order id
        // 42.
        assertEquals("PostEvaluationActivity {id=421, productId=9}", Screens.started(screen));
    }
}
