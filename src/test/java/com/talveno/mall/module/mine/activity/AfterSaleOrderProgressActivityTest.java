/*
 * Checks the after-sale progress screen for two requests. Request 61 is agreed: step colors mark
 * its progress, and buttons lead to the delivery-info and logistics screens. Request 62 is new and
 * can be cancelled. open() starts the screen for an id, and color() reads a label's current text
 * color.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
public class AfterSaleOrderProgressActivityTest {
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

    private Activity open(String id) {
        return Screens.open(host -> StartIntentManager.startAfterSaleOrderProgressActivity(host, id));
    }

    private static int color(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void agreedRequestShowsItsStepAndTakesTheReturnParcel() {
        Activity screen = open("61");
        // 0xFF33BB44 marks a step that has been reached and 0xFF999999 one that has not, so step
        // two is lit and step five is grey for an agreed request.
        assertEquals(0xFF33BB44, color(screen, R.id.tv_schedule_text_two));
        assertEquals(0xFF999999, color(screen, R.id.tv_schedule_text_five));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("商家已同意"));

        screen.findViewById(R.id.btn_express_information).performClick();
        Screens.settle();
        // The delivery-info screen receives the request's own id, 61.
        assertEquals("FillInDeliveryInformationActivity {id=61}", Screens.started(screen));
        Screens.row(screen, R.id.recycler_view, 0).findViewById(R.id.item_track_logistics).performClick();
        // The logistics row passes 71, an id from the row's data rather than the request id 61.
        assertEquals("AfterSaleTrackLogisticsActivity {id=71}", Screens.started(screen));
    }

    @Test
    public void newRequestCanBeCancelled() {
        Activity screen = open("62");
        Screens.click(screen, "取消申请");
        // The cancel request is the second call; the first is the detail load made when the screen
        // opens.
        assertEquals("POST Appapi/V1/UserCenter/cancel_aftermarket {id=62, uid=7, password=pw}", backend.calls().get(1).toString());
        assertEquals("取消成功", Screens.toast());
        // After a successful cancel, the screen closes itself.
        assertTrue(screen.isFinishing());
    }
}
