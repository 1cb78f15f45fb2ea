/*
 * Logs in as user 5, builds MessageActivity, taps the logistics entry, and keeps the logistics
 * screen it opens for both tests. The tests check the page-1 notice request, the shown notices
 * with date, text, goods and carrier, and that each row opens the order detail screen for its kind
 * with that order's id.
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
import com.talveno.mall.module.mine.activity.MineGiftCardOrderDetailsActivity;
import com.talveno.mall.module.mine.activity.MineHouseMatchSetUpActivity;
import com.talveno.mall.module.mine.activity.MineOrderDetailsActivity;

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
public class LogisticsNoticeActivityTest {
    private StandInBackend backend;
    private Activity logistics;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/message"));
        backend.startForApp();
        Screens.login("5");
        // Builds MessageActivity directly rather than going through MainActivity, so the home
        // screen's own requests do not run here.
        Activity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        message.findViewById(R.id.layout_logistics_assistant).performClick();
        logistics = Screens.next(message);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsDeliveryNotices() {
        // The logistics request is the last call. It carries the session uid and password plus
        // page 1, and Map.of equality ignores key order.
        assertEquals(Map.of("uid", "5", "password", "pw", "p", "1"), backend.calls().get(backend.calls().size() - 1).params);
        assertTrue(Screens.texts(logistics.getWindow().getDecorView()).containsAll(List.of(
                "2024-05-05", "您的包裹已发出", "土鸡蛋", "快递公司：顺丰", "快递公司：中通")));
    }

    @Test
    public void noticesOpenTheirOrders() {
        // Positions 0, 1 and 2 open three different screens with ids o7, g3 and h4. This shows
        // that rows are routed by their kind of order, not by position alone.
        assertOpens(0, MineOrderDetailsActivity.class, "o7");
        assertOpens(1, MineGiftCardOrderDetailsActivity.class, "g3");
        assertOpens(2, MineHouseMatchSetUpActivity.class, "h4");
    }

    private void assertOpens(int position, Class<?> screen, String id) {
        ((RecyclerView) logistics.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity takes the oldest recorded intent off the queue, so each call sees
        // the screen started by its own click.
        Intent intent = shadowOf(logistics).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The order id travels as a string extra named "id".
        assertEquals(id, intent.getStringExtra("id"));
    }
}
