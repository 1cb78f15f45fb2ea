/*
 * Opens MainActivity logged in as user 7 and switches to the mine tab through layout_mine. It then
 * checks what the tab shows and sends: the user name, order-count badges, recommended products,
 * the add-to-cart flow and the order entry links. setUp leaves the tab shown and settled, so each
 * test starts from the loaded tab. call() returns the latest request to a given path, so tests do
 * not depend on how often that path was hit.
 */
package com.talveno.mall.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.main.MainActivity;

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
public class MineFragmentTest {
    private StandInBackend backend;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/mine-tab"));
        backend.startForApp();
        Screens.login("7");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_mine).performClick();
        Screens.settle();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private Map<String, String> call(String path) {
        // reduce((a, b) -> b) keeps the last matching call. Optional.get throws
        // NoSuchElementException when no call to the path was recorded, which fails the test at
        // this point.
        return backend.calls().stream().filter(call -> call.path.equals(path)).reduce((a, b) -> b).get().params;
    }

    @Test
    public void showsUserOrderCountsAndProducts() {
        List<String> texts = Screens.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("小田") && texts.contains("冬枣"));
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_dot_wait_payment)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_dot_2)).getText().toString());
        // This matches against the call log's string form, so the request must list type=1, then
        // the uid set by Screens.login, then password=pw, in exactly that order.
        assertTrue(backend.calls().toString().contains("Appapi/V1/UserAction/index {type=1, uid=7, password=pw}"));
    }

    @Test
    public void addsRecommendedProductToCart() {
        // Tapping the first row's add button sends list_add_cart. Confirming the dialog that
        // follows sends Cart/add.
        Screens.row(main, R.id.product_recycler_view, 0).findViewById(R.id.item_add_cart).performClick();
        Screens.settle();
        Screens.dialog().findViewById(R.id.tv_determine).performClick();
        Screens.settle();
        // The test never types product id 9 or sku s9, so they must come from the recommended row
        // and from the answer to list_add_cart. The spec sends one unit of that sku.
        assertEquals("9", call("Appapi/Product/Product/list_add_cart").get("product_id"));
        assertEquals("[{\"sku\":\"s9\",\"num\":1}]", call("Appapi/Order/Cart/add").get("spec"));
        assertEquals("加入成功", Screens.toast());
    }

    @Test
    public void orderEntriesOpenTheirScreens() {
        main.findViewById(R.id.layout_wait_ship).performClick();
        // Screens.started is read right after the click, without settling, so the wait-ship entry
        // must start MineOrderActivity with status 20 straight away.
        assertEquals("MineOrderActivity {status=20}", Screens.started(main));
        Screens.settle();
        main.findViewById(R.id.layout_refund_and_after_sale).performClick();
        assertEquals("AfterSaleServiceActivity {}", Screens.started(main));
    }
}
