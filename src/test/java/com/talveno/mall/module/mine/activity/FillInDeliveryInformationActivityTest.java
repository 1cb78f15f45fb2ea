/*
 * Tests the return delivery form for after-sale id 61: choosing a courier from a picker, typing a
 * tracking number and submitting. setUp opens the screen after login, and the screen makes one
 * request on opening. The submit is therefore expected as call 1, and a blocked submit leaves
 * exactly one call.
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
public class FillInDeliveryInformationActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/after-sale"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(host -> StartIntentManager.startFillInDeliveryInformationActivity(host, "61"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void sendsCourierAndNumber() {
        screen.findViewById(R.id.tv_courier_company).performClick();
        Screens.settle();
        // Index 0 in the courier picker is sent as company 3.
        Screens.pick(screen, 0);
        ((EditText) screen.findViewById(R.id.edit_tracking_number)).setText("SF300");
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        StandInBackend.Call fill = backend.calls().get(1);
        // The submit sends the after-sale id, the courier id and the typed number.
        assertEquals("Appapi/V1/UserCenter/fill_express_info 61 3 SF300", fill.path + " " + fill.params.get("id") + " " + fill.params.get("company") + " " + fill.params.get("number"));
        assertEquals("提交成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingCourierOrNumberSendsNothing() {
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        // The courier is checked first. With a courier chosen but no number, the second toast asks
        // for the number.
        assertEquals("请选择快递公司", Screens.toast());
        screen.findViewById(R.id.tv_courier_company).performClick();
        Screens.settle();
        Screens.pick(screen, 0);
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        assertEquals("请填写快递单号", Screens.toast());
        // A call count of one shows that neither blocked submit reached the backend.
        assertEquals(1, backend.calls().size());
    }
}
