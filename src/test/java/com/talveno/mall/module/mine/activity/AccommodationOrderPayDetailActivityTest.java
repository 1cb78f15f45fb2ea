/*
 * Checks the per-night price breakdown of an accommodation order in two ways: reached from the
 * order details screen, and opened directly for an order the backend rejects. User 7 is logged in
 * before each test, and its uid and the password pw appear in the asserted request.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class AccommodationOrderPayDetailActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/pay-detail"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsThePriceOfEachNight() {
        Activity details = Screens.open(host -> StartIntentManager.startMineAccommodationOrderDetailsActivity(host, "91", "H91"));
        // Tapping the total price opens the breakdown. The order number H91 given at launch is
        // what the detail request must carry.
        details.findViewById(R.id.tv_total_price).performClick();
        Activity screen = Screens.next(details);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // The total ￥600.00 is the sum of the two nights, ￥280.00 and ￥320.00.
        assertTrue(texts.toString(), texts.containsAll(List.of("￥600.00", "2024-06-01", "￥280.00", "2024-06-02", "￥320.00")));
        // The breakdown request is the second call; the first one is made by the details screen.
        assertEquals("GET Appapi/Order/ConferenceOrder/zhusu_detail {order_no=H91, uid=7, password=pw}", backend.calls().get(1).toString());
    }

    @Test
    public void failedAnswerShowsItsMessage() {
        Activity screen = Screens.open(host -> StartIntentManager.startAccommodationOrderPayDetailActivity(host, "H94"));
        // When the answer fails, the message is shown as a toast, and the screen stays open with a
        // ￥0.00 total and an empty list.
        assertEquals("订单不存在", Screens.toast());
        assertEquals("￥0.00", ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
