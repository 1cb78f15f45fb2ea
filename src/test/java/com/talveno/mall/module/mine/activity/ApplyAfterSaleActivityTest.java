/*
 * Covers applying for after-sale on order 511 with type 0: choosing a reason in a picker, entering
 * a remark and submitting, plus the checks that block a submit. setUp opens the screen after
 * logging in, so each test begins with the reason list already requested as call 0. Later calls
 * are counted from there.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
public class ApplyAfterSaleActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/after-sale"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(host -> StartIntentManager.startApplyAfterSaleActivity(host, "511", 0));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void appliesWithTheChosenReason() {
        assertEquals("GET Appapi/V1/UserAction/return_reason {type=0}", backend.calls().get(0).toString());
        screen.findViewById(R.id.layout_select_after_sale_reason).performClick();
        Screens.settle();
        // The picker's wheel is reached by going two parents up from tv_config and taking the
        // first child of the third child. This depends on the picker's layout and breaks if it
        // changes.
        View wheel = ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tv_config).getParent().getParent()).getChildAt(2)).getChildAt(0);
        Canvas canvas = new Canvas();
        wheel.draw(canvas);
        // Drawing the wheel into a Canvas lets the shadow canvas report the first text drawn,
        // which is the first reason, 不想要了.
        assertEquals("不想要了", shadowOf(canvas).getDrawnTextEvent(0).text);
        // Picking index 1 selects 质量问题, which the apply request sends as reason_id 2.
        Screens.pick(screen, 1);
        assertEquals("质量问题", ((TextView) screen.findViewById(R.id.tv_after_sale_reason)).getText().toString());

        ((EditText) screen.findViewById(R.id.edit_content)).setText("坏了");
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        StandInBackend.Call apply = backend.calls().get(1);
        assertEquals("Appapi/User/Order/back_apply 2 511 坏了", apply.path + " " + apply.params.get("reason_id") + " " + apply.params.get("order_id") + " " + apply.params.get("remark"));
        assertEquals("申请成功", Screens.toast());
        // A successful apply shows a toast and finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingReasonOrTextSendsNothing() {
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        assertEquals("请选择售后原因", Screens.toast());
        screen.findViewById(R.id.layout_select_after_sale_reason).performClick();
        Screens.settle();
        // Index 0 satisfies the reason check, but the remark is still empty.
        Screens.pick(screen, 0);
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        assertEquals("请填写具体原因", Screens.toast());
        // Only call 0, the reason list, was made, so both blocked submits stopped before any
        // request.
        assertEquals(1, backend.calls().size());
    }
}
