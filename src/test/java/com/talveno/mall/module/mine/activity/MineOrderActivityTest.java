/*
 * Checks the order list after logging in as user 7 against the mine-order data. setUp opens it
 * with an empty status, and the tests check the all-orders load and opening on status 20. They
 * also check that cancelling an order posts at once and reloads the list. Deleting must wait for a
 * confirm dialog before its request.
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
public class MineOrderActivityTest {
    private StandInBackend backend;
    /**
     * Order list opened with an empty status in setUp, so every test starts after its first index
     * call.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/mine-order"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(host -> StartIntentManager.startMineOrderActivity(host, ""));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsAllOrders() {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("订单编号:A31") && texts.contains("冬枣") && texts.contains("订单编号:A32"));
        // An empty status is still sent, as "status=", together with page p=1.
        assertEquals("GET Appapi/User/Order/index {status=, uid=7, password=pw, p=1}", backend.calls().get(0).toString());
    }

    @Test
    public void opensOnTheChosenStatus() {
        // A second screen is opened on the same backend, so its request is call index 1, after the
        // setUp load.
        Activity waiting = Screens.open(host -> StartIntentManager.startMineOrderActivity(host, "20"));
        // Status 20 selects pager index 2.
        assertEquals(2, ((ViewPager) waiting.findViewById(R.id.view_pager)).getCurrentItem());
        // Only the first parameter is checked, so this relies on status being first in the map's
        // iteration order.
        assertEquals("status=20", backend.calls().get(1).params.entrySet().iterator().next().toString());
        // Exactly two calls: opening on status 20 loads only that tab, not the all-orders tab as
        // well.
        assertEquals(2, backend.calls().size());
    }

    @Test
    public void cancelOrderReloadsTheList() {
        // Row 0 is order 31. Cancel needs no confirmation here, and call 1 is the cancel POST.
        Screens.row(screen, R.id.recycler_view, 0).findViewById(R.id.item_cancel_order).performClick();
        Screens.settle();
        assertEquals("取消订单成功", Screens.toast());
        List<StandInBackend.Call> calls = backend.calls();
        assertEquals("POST Appapi/User/Order/cancel {uid=7, password=pw, id=31}", calls.get(1).toString());
        // Call 2 is a new index request, so a successful cancel reloads the list.
        assertEquals("Appapi/User/Order/index", calls.get(2).path);
    }

    @Test
    public void deleteOrderAsksFirst() {
        Screens.row(screen, R.id.recycler_view, 1).findViewById(R.id.item_delete_order).performClick();
        Screens.settle();
        // After the delete click only the setUp call exists, so nothing is sent until the dialog
        // is confirmed.
        assertEquals(1, backend.calls().size());
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        assertEquals("删除订单成功", Screens.toast());
        StandInBackend.Call delete = backend.calls().get(1);
        // Row 1 is order 32, and the delete request carries type 0 as well as the id.
        assertEquals("Appapi/User/Order/delete 32 0", delete.path + " " + delete.params.get("id") + " " + delete.params.get("type"));
    }
}
