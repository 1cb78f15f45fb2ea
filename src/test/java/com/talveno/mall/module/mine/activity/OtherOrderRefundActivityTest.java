/*
 * Tests the refund request form for order 81 with argument 1, against the service-order data.
 * Opening the form fetches the refund reasons for type 1. A complete form sends the chosen reason,
 * the remark and the order fields in one apply request, then shows a toast and finishes.
 * Submitting without a reason only shows a prompt.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherOrderRefundActivityTest {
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

    private Activity open() {
        return Screens.open(host -> StartIntentManager.startOtherOrderRefundActivity(host, "81", 1));
    }

    @Test
    public void sendsReasonAndRemark() {
        Activity screen = open();
        // The reason list is requested as soon as the screen opens, so it is call 0 in both tests.
        assertEquals("GET Appapi/V1/UserAction/after_reson {type=1}", backend.calls().get(0).toString());
        screen.findViewById(R.id.layout_select_refund_reason).performClick();
        Screens.settle();
        // Picking index 0 in the reason dialog leads to reason_id 1 in the apply request checked
        // below.
        Screens.pick(screen, 0);
        ((EditText) screen.findViewById(R.id.edit_content)).setText("改期");
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        StandInBackend.Call apply = backend.calls().get(1);
        // The path and four fields are joined into one string, so a single assertion reports all
        // of them when it fails.
        assertEquals("Appapi/V1/UserAction/order_apply 81 1 1 改期", apply.path + " " + apply.params.get("order_id") + " " + apply.params.get("type") + " " + apply.params.get("reason_id") + " " + apply.params.get("remark"));
        assertEquals("申请已提交", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingReasonSendsNothing() {
        Activity screen = open();
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        assertEquals("请选择退款原因", Screens.toast());
        // A count of 1 means only the reason fetch happened and no apply request was sent.
        assertEquals(1, backend.calls().size());
    }
}
