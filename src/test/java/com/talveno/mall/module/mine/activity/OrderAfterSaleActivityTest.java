/*
 * Exercises the after-sale order list, opened with argument 0, against the after-sale data. The
 * first test checks the texts of the listed refund order and the first list request, then taps the
 * apply-refund button on row 0. The second test taps the progress button on row 1. Each test
 * compares the screen it started and the extras passed to it.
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
public class OrderAfterSaleActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/after-sale"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void refundListAppliesForRefund() {
        Activity screen = Screens.open(host -> StartIntentManager.startOrderAfterSaleActivity(host, 0));
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("仅退款", "订单编号：B51", "蜂蜜", "腊肉", "退款中")));
        // The activity turns the screen argument 0 into status=30; this assertion pins that
        // mapping together with p=1 and the uid and password from the login.
        assertEquals("GET Appapi/User/Order/index {status=30, uid=7, password=pw, p=1}", backend.calls().get(0).toString());

        // The button lives inside the row, so it is looked up within row 0's view and not in the
        // whole screen.
        Screens.row(screen, R.id.recycler_view, 0).findViewById(R.id.item_apply_refund).performClick();
        assertEquals("ApplyAfterSaleActivity {id=511, type=0}", Screens.started(screen));
    }

    @Test
    public void refundingOrderShowsItsProgress() {
        Activity screen = Screens.open(host -> StartIntentManager.startOrderAfterSaleActivity(host, 0));
        // The progress button is taken from row 1, and the id 61 passed on must come from that
        // row's data.
        Screens.row(screen, R.id.recycler_view, 1).findViewById(R.id.item_view_progress).performClick();
        assertEquals("AfterSaleOrderProgressActivity {id=61}", Screens.started(screen));
    }
}
