/*
 * Checks the scenic order detail screen for two orders from the service-order data, each opened
 * through a local helper that passes an id and an order number. A paid order shows its quantities
 * and a verification code, and its refund button routes to the refund screen. A closed order
 * offers deletion, which posts one request, shows a toast and finishes the screen.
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
public class MineScenicOrderDetailsActivityTest {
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
     * Both tests go through this helper, so the id and the order number always reach
     * StartIntentManager as a pair.
     */
    private Activity open(String id, String orderNumber) {
        return Screens.open(host -> StartIntentManager.startMineScenicOrderDetailsActivity(host, id, orderNumber));
    }

    @Test
    public void paidOrderAsksForRefund() {
        Activity screen = open("85", "S85");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("云顶景区门票", "订单号：S85", "购买数量：成人票*2 儿童票*0", "核销码")));
        screen.findViewById(R.id.tv_refund).performClick();
        // The refund click is settled before the check, so anything it starts has run by the time
        // Screens.started is read.
        Screens.settle();
        assertEquals("OtherOrderRefundActivity {id=85, type=0}", Screens.started(screen));
    }

    @Test
    public void closedOrderCanBeDeleted() {
        Activity screen = open("86", "S86");
        Screens.click(screen, "删除订单");
        // Index 1 assumes exactly one recorded request comes before the delete; the delete itself
        // carries type=1 along with the uid and password from the login in setUp.
        assertEquals("POST Appapi/V1/UserAction/delete_order {id=86, type=1, uid=7, password=pw}", backend.calls().get(1).toString());
        assertEquals("已删除", Screens.toast());
        assertTrue(screen.isFinishing());
    }
}
