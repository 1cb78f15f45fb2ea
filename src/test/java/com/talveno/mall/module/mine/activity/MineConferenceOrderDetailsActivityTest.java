/*
 * Checks the details of conference order 83: its morning and afternoon sessions, two-day count,
 * company name and tea-break package. It also checks that refund opens the shared refund screen.
 * open() wraps the launcher so the test passes only an id and an order number.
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
public class MineConferenceOrderDetailsActivityTest {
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

    private Activity open(String id, String orderNumber) {
        return Screens.open(host -> StartIntentManager.startMineConferenceOrderDetailsActivity(host, id, orderNumber));
    }

    @Test
    public void usedOrderAsksForRefund() {
        Activity screen = open("83", "M83");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("湖畔会议中心", "上午", "下午", "共2天", "公司名称：田野公司", "茶歇")));
        // Unlike the paid accommodation order, this order shows no verification code.
        assertTrue(!texts.contains("核销码"));
        screen.findViewById(R.id.tv_refund).performClick();
        Screens.settle();
        // Conference refunds go to the same refund screen as accommodation refunds, but with type
        // 2.
        assertEquals("OtherOrderRefundActivity {id=83, type=2}", Screens.started(screen));
    }
}
