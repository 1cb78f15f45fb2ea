/*
 * Opens group-buy order details by id as user 7. Finished order 31 must show every expected label
 * and send a delete request when that option is tapped. Open order 32 must show its status and
 * offer no delete option.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyOrderDetailsActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/groupbuy"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void finishedOrderIsShownAndDeleted() {
        Activity screen = open("31");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // Each label and its value are one text, so every string must match a whole TextView.
        assertTrue(texts.toString(), texts.containsAll(List.of("下单时间：2024-05-01 10:00", "拼团编号：G31", "状态：拼团成功",
                "张三 138****0000", "浙江省杭州市西湖路1号", "苹果礼盒", "x1", "49.90", "支付方式：微信", "产品合计：￥39.90", "运费：￥0.00", "备注：无", "￥39.90")));

        // Screens.click taps by visible text, so the same text is absent for order 32.
        Screens.click(screen, "删除订单");
        assertEquals("删除成功", Screens.toast());
        // Call 0 is the details load and call 1 the delete, sent with id 31 and type 1.
        StandInBackend.Call delete = backend.calls().get(1);
        assertEquals("Appapi/User/Order/delete", delete.path);
        assertEquals(Map.of("uid", "7", "password", "pw", "id", "31", "type", "1"), delete.params);
    }

    @Test
    public void openGroupOrderCannotBeDeleted() {
        Activity screen = open("32");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("状态：拼团中"));
        assertFalse(texts.contains("删除订单"));
    }

    private static Activity open(String id) {
        return Screens.open(host -> StartIntentManager.startGroupBuyOrderDetailsActivity(host, id));
    }
}
