/*
 * Checks that the conference order list shows venue, hall, capacity and status, and that tapping
 * an order opens its details. Replies come from the service-order data folder, with user 7 logged
 * in.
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
public class MineConferenceOrderActivityTest {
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
        Activity screen = Screens.open(StartIntentManager::startMineConferenceOrderActivity);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("湖畔会议中心", "百人厅", "可容纳人数：100人", "状态：已支付")));
        Screens.row(screen, R.id.recycler_view, 0).performClick();
        // The details screen gets both id 83 and order number M83, as the accommodation list
        // passes them.
        assertEquals("MineConferenceOrderDetailsActivity {id=83, order_no=M83}", Screens.started(screen));
    }
}
