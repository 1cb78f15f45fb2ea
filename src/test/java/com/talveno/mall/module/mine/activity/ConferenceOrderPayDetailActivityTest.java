/*
 * Checks the conference pay detail screen, which lists room and package costs for an order number.
 * One test reaches it from the conference order details screen through the total price. The other
 * opens it directly for an order with no packages.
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
public class ConferenceOrderPayDetailActivityTest {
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
    public void showsRoomAndPackageCosts() {
        Activity details = Screens.open(host -> StartIntentManager.startMineConferenceOrderDetailsActivity(host, "92", "M92"));
        // Tapping the total price on order 92's details opens the pay detail screen for order
        // number M92.
        details.findViewById(R.id.tv_total_price).performClick();
        Activity screen = Screens.next(details);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // Expects the 2040.00 total, the room line with its 1000.00 cost, and the package heading
        // with a tea break at 40.00.
        assertTrue(texts.toString(), texts.containsAll(List.of("￥2040.00", "百人厅 06-03", "￥1000.00", "增值服务套餐", "茶歇", "￥40.00")));
        // Call 1 is the pay detail query by order number. Call 0 came from the details screen
        // opened first.
        assertEquals("GET Appapi/Order/ConferenceOrder/huiwu_detail {order_no=M92, uid=7, password=pw}", backend.calls().get(1).toString());
    }

    @Test
    public void hidesPackageTitleWithoutPackages() {
        Activity screen = Screens.open(host -> StartIntentManager.startConferenceOrderPayDetailActivity(host, "M93"));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("￥1000.00"));
        // With no packages in M93's reply, the package heading is GONE rather than just empty.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_value_added_service_package_tips).getVisibility());
    }
}
