/*
 * Reaches the refund progress screen the way a user would: the order list opened with an empty
 * argument, then the refund-schedule button on its first row. The test checks the step texts and
 * that the latest request fetched the after-market process for id r5. It then checks that row 0
 * hides its logistics button while row 1's button opens tracking with id p2.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
public class OrderProgressActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/order-progress"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsRefundStepsAndTracksTheReturn() {
        Activity orders = Screens.open(host -> StartIntentManager.startMineOrderActivity(host, ""));
        Screens.row(orders, R.id.recycler_view, 0).findViewById(R.id.item_refund_schedule).performClick();
        // Screens.next follows the activity the list has just started, so it only works after the
        // click above.
        Activity screen = Screens.next(orders);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("2024-05-01 10:00", "提交退款申请", "商品已寄回")));
        List<StandInBackend.Call> calls = backend.calls();
        // The last call is checked, not a fixed index, because the list screen's own requests are
        // recorded before it.
        assertEquals("GET Appapi/V1/UserCenter/aftermarket_process {id=r5, uid=7, password=pw}", calls.get(calls.size() - 1).toString());
        // Row 0 is expected to have its logistics button set to GONE, so only the later row offers
        // tracking.
        assertEquals(View.GONE, Screens.row(screen, R.id.recycler_view, 0).findViewById(R.id.item_track_logistics).getVisibility());
        Screens.row(screen, R.id.recycler_view, 1).findViewById(R.id.item_track_logistics).performClick();
        assertEquals("AfterSaleTrackLogisticsActivity {id=p2}", Screens.started(screen));
    }
}
