/*
 * Opens the notice list from the message screen in setUp, so each test starts on that list with
 * its load request already in the call log. One test checks the request parameters and the texts
 * shown. The other taps the first three rows through open and checks that each kind of notice
 * starts its own screen with its own extras.
 */
package com.talveno.mall.module.home.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.module.mine.activity.MineOrderDetailsActivity;
import com.talveno.mall.module.mine.activity.MineScenicOrderDetailsActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeMessageActivityTest {
    private StandInBackend backend;
    /**
     * Set fresh by setUp before every test, and shared by both tests and by open.
     */
    private Activity notices;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/message"));
        backend.startForApp();
        Screens.login("5");
        Activity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        message.findViewById(R.id.layout_notice_message).performClick();
        notices = Screens.next(message);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsNotices() {
        // Type 1 selects the notice list, against type 2 for asset messages. The last recorded
        // call is taken as the list load, so requests made before the tap don't affect the check.
        assertEquals(Map.of("uid", "5", "password", "pw", "type", "1", "p", "1"),
                backend.calls().get(backend.calls().size() - 1).params);
        assertTrue(Screens.texts(notices.getWindow().getDecorView()).containsAll(List.of(
                "系统升级通知", "2024-05-01", "订单已发货", "门票已出", "2024-05-03")));
    }

    @Test
    public void noticesOpenTheirPages() {
        // Row 0 opens message details by id m1, row 1 opens an order by o7, and row 2 opens a
        // scenic order by o8. Row 2 is the only row here that also passes an order number.
        Intent details = open(0);
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("m1", details.getStringExtra("id"));
        Intent order = open(1);
        assertEquals(MineOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o7", order.getStringExtra("id"));
        Intent scenic = open(2);
        assertEquals(MineScenicOrderDetailsActivity.class.getName(), scenic.getComponent().getClassName());
        assertEquals("o8", scenic.getStringExtra("id"));
        assertEquals("S008", scenic.getStringExtra("order_no"));
    }

    /**
     * Taps the row at position and returns the intent it queued. The row must already be laid out,
     * or findViewHolderForAdapterPosition gives null and the tap throws. Each call takes the next
     * queued intent, so the three calls in noticesOpenTheirPages each read their own.
     */
    private Intent open(int position) {
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(notices).getNextStartedActivity();
    }
}
