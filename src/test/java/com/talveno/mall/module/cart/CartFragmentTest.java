package com.talveno.mall.module.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.cart.activity.ConfirmOrderActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    private StandInBackend backend;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/cart"));
        backend.startForApp();
        Screens.login("7");
        // Screens.open fires the launcher and returns the activity it started; the cast gives
        // access to the fragment manager.
        main = (FragmentActivity) Screens.open(StartIntentManager::startMainActivity);
        ViewGroup tabs = main.findViewById(R.id.bottom_layout);
        tabs.getChildAt(3).performClick();
        Screens.settle();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsLiveAndExpiredProducts() {
        List<String> texts = Screens.texts(main.findViewById(R.id.main_container));
        // The list itself is the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("高山茶", "500g", "/盒", "土蜂蜜", "农家自产", "失效商品", "腊肉")));
        // Only two rows belong to the swipe list; the expired section with 腊肉 lies outside its
        // adapter.
        assertEquals(2, rows().getAdapter().getItemCount());
        assertEquals("7", last("Appapi/Order/Cart/index").get("uid"));
    }

    @Test
    public void plusSendsTheNewQuantity() {
        row(0).findViewById(R.id.item_plus).performClick();
        Screens.settle();

        Map<String, String> sent = last("Appapi/Order/Cart/edit");
        assertEquals("11", sent.get("id"));
        assertEquals("3", sent.get("num"));
        assertEquals("3", text(row(0), R.id.item_number));
    }

    @Test
    public void refusedQuantityShowsMsgAndKeepsNumber() {
        row(1).findViewById(R.id.item_plus).performClick();
        Screens.settle();

        assertEquals("库存不足", Screens.toast());
        assertEquals("1", text(row(1), R.id.item_number));
    }

    @Test
    public void selectingSumsPricesAndSelectAllTakesEveryRow() {
        row(0).findViewById(R.id.item_check).performClick();
        Screens.settle();
        // Row 0 alone totals ￥21.00; selecting all gives ￥51.00, so row 1 adds ￥30.00, and a
        // second select-all click clears back to ￥0.00.
        assertEquals("￥21.00", total());

        main.findViewById(R.id.check_box_select_all).performClick();
        Screens.settle();
        assertEquals("￥51.00", total());

        main.findViewById(R.id.check_box_select_all).performClick();
        Screens.settle();
        assertEquals("￥0.00", total());
    }

    @Test
    public void paidProductsAreNoLongerSelectedAfterThePaySuccessReload() {
        row(0).findViewById(R.id.item_check).performClick();
        Screens.settle();
        // This event reloads the cart, and the selection made above is not carried over.
        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_ORDER_PAY_SUCCESS_REFRESH));
        Screens.settle();

        assertEquals("￥0.00", total());
        main.findViewById(R.id.tv_settlement).performClick();
        Screens.settle();
        assertEquals("请选择您要购买的产品", Screens.toast());
    }

    @Test
    public void deleteSendsTheSelectedIds() {
        row(1).findViewById(R.id.item_check).performClick();
        Screens.settle();
        main.findViewById(R.id.tv_delete).performClick();
        Screens.settle();

        Map<String, String> sent = last("Appapi/Order/Cart/delete");
        // The button sends the selected ids as indexed parameters id[0], id[1] and so on; with
        // only id 12 selected there is no id[1].
        assertEquals("12", sent.get("id[0]"));
        assertFalse(sent.containsKey("id[1]"));
        assertEquals("删除成功", Screens.toast());
        assertEquals("￥0.00", total());
    }

    @Test
    public void swipeMenuDeletesItsRow() {
        // Unlike the button, the swipe menu sends one plain id parameter and removes its row,
        // leaving one of two.
        Screens.click(row(1), "删除");

        assertEquals("12", last("Appapi/Order/Cart/delete").get("id"));
        assertEquals(1, rows().getAdapter().getItemCount());
        assertFalse(Screens.texts(rows()).contains("土蜂蜜"));
    }

    @Test
    public void settlementOpensConfirmOrderWithTheSelectedIds() {
        row(0).findViewById(R.id.item_check).performClick();
        row(1).findViewById(R.id.item_check).performClick();
        Screens.settle();
        main.findViewById(R.id.tv_settlement).performClick();
        Screens.settle();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cart", intent.getStringExtra("type"));
        // Selected ids are joined with commas in row order: rows 0 and 1 give "11,12".
        assertEquals("11,12", intent.getStringExtra("cartIds"));
    }

    @Test
    public void likedProductIsAddedWithTheChosenNumber() {
        // The liked list sits in the fragment tagged fragmentCart, apart from the swipe list of
        // cart rows.
        RecyclerView liked = main.getSupportFragmentManager().findFragmentByTag("fragmentCart").getView().findViewById(R.id.recycler_view);
        liked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_add_cart).performClick();
        Screens.settle();
        Dialog spec = Screens.dialog();
        // One plus raises the number to 2, which shows up as num in the spec sent to Cart/add.
        spec.findViewById(R.id.tv_plus).performClick();
        Screens.settle();
        spec.findViewById(R.id.tv_determine).performClick();
        Screens.settle();

        // Two calls result: list_add_cart for product 601, then Cart/add carrying the chosen sku
        // and number.
        assertEquals("601", last("Appapi/Product/Product/list_add_cart").get("product_id"));
        assertEquals("[{\"sku\":\"902\",\"num\":2}]", last("Appapi/Order/Cart/add").get("spec"));
        assertEquals("加入购物车成功", Screens.toast());
    }

    @Test
    public void nothingSelectedStopsSettlementAndDelete() {
        main.findViewById(R.id.tv_settlement).performClick();
        Screens.settle();
        assertEquals("请选择您要购买的产品", Screens.toast());
        // Null means no screen was started.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.tv_delete).performClick();
        Screens.settle();
        assertEquals("请选择要删除的产品", Screens.toast());
        // last returns null when no call to the path was made, so no delete request went out.
        assertNull(last("Appapi/Order/Cart/delete"));
    }

    private String total() {
        // Read through the decor view; trim drops spaces around the amount.
        return text(main.getWindow().getDecorView(), R.id.tv_total_price).trim();
    }

    private RecyclerView rows() {
        return main.findViewById(R.id.swipe_menu_recycler_view);
    }

    private View row(int position) {
        return rows().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scans every recorded call and keeps the parameters of the latest one to the path; null when
     * none matches.
     */
    private Map<String, String> last(String path) {
        Map<String, String> params = null;
        for (StandInBackend.Call call : backend.calls()) {
            if (call.path.equals(path)) {
                params = call.params;
            }
        }
        return params;
    }
}
