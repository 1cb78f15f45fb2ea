/*
 * Tests the coupon screen. The first tab lists unused coupons and an available one to receive, and
 * the other pager tabs list used and expired coupons. Every tab requests my_coupon_list with its
 * own type, so each check reads the latest such call.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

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
public class MineCouponActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/assets"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsUnusedCouponsAndReceivesAnAvailableOne() {
        Activity coupon = Screens.open(StartIntentManager::startMineCouponActivity);
        List<String> texts = Screens.texts(coupon.getWindow().getDecorView());
        // Texts include the coupon amounts 10 and 5, the usage rule, the validity range and the
        // receive button.
        assertTrue(texts.toString(), texts.containsAll(List.of("10", "满100可用", "2025-01-01—2025-12-31", "5", "新人专享", "领取")));

        // The receive control is the item_receive view inside row 0 of the available list.
        Screens.row(coupon, R.id.available_coupon_recycler_view, 0).findViewById(R.id.item_receive).performClick();
        Screens.settle();
        // Receiving sends coupon id c2.
        assertEquals("c2", backend.last("Appapi/V1/UserCenter/get_coupon").get("coupon_id"));
        assertEquals("领取成功", Screens.toast());
        // Two list requests show the coupons reload after a coupon is received.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.endsWith("my_coupon_list")).count());
    }

    @Test
    public void usedAndExpiredTabsListTheirCoupons() {
        Activity coupon = Screens.open(StartIntentManager::startMineCouponActivity);
        ViewPager pager = coupon.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        Screens.settle();
        // Page 1 is requested with type 2 and lists the used coupons.
        assertEquals("2", backend.last("Appapi/V1/UserCenter/my_coupon_list").get("type"));
        assertTrue(Screens.texts(pager).contains("满200可用"));

        pager.setCurrentItem(2);
        Screens.settle();
        // Page 2 is requested with type 3 and shows the past validity range of the expired
        // coupons.
        assertEquals("3", backend.last("Appapi/V1/UserCenter/my_coupon_list").get("type"));
        assertTrue(Screens.texts(pager).contains("2023-01-01—2023-06-30"));
    }
}
