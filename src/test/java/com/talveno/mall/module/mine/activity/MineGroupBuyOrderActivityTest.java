/*
 * Checks the group-buy order list after logging in as user 7 against the card-order data. The list
 * must show the product, price and succeeded status. Its first request must be a GET of
 * OrderGroupon/index with status 20. Tapping the order-details control in the first row must start
 * the group-buy order detail screen with id 92.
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
public class MineGroupBuyOrderActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/card-order"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void succeededGroupOpensItsOrder() {
        Activity screen = Screens.open(StartIntentManager::startMineGroupBuyOrderActivity);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("橙子", "19.90", "拼团成功")));
        // status=20 is sent on the first load without any tab being chosen, so this list opens
        // filtered rather than showing all groups.
        assertEquals("GET Appapi/User/OrderGroupon/index {status=20, uid=7, password=pw}", backend.calls().get(0).toString());
        // The click goes to the item_order_details view inside row 0, not the row itself, so only
        // that control is expected to open the order.
        Screens.row(screen, R.id.recycler_view, 0).findViewById(R.id.item_order_details).performClick();
        assertEquals("GroupBuyOrderDetailsActivity {id=92}", Screens.started(screen));
    }
}
