/*
 * Checks that the accommodation order list shows an order's stay, room and paid state, and that
 * tapping the order opens its details. Replies come from the service-order data folder, with user
 * 7 logged in.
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
public class MineAccommodationOrderActivityTest {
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

    @Test
    public void showsOrdersAndOpensOne() {
        Activity screen = Screens.open(StartIntentManager::startMineAccommodationOrderActivity);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("山居民宿", "大床房", "入离时间：2024-06-01 至 2024-06-02", "已支付")));
        // The first call fetches page 1 of the list, so p starts at 1.
        assertEquals("GET Appapi/account/MinsuOrder/index {uid=7, password=pw, p=1}", backend.calls().get(0).toString());
        Screens.row(screen, R.id.recycler_view, 0).performClick();
        // Tapping row 0 starts the details screen with id 81 and order number H81, the two values
        // the details launcher also takes.
        assertEquals("MineAccommodationOrderDetailsActivity {id=81, order_no=H81}", Screens.started(screen));
    }
}
