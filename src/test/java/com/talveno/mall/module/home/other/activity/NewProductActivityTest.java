/*
 * Logs in as user 7 and opens the new products screen against the newproduct data directory. Both
 * tests use the same list row. One checks its texts and the paged list request, then taps the row
 * and expects product details for id 110. The other taps the row's add-cart button, confirms the
 * spec dialog and expects a toast plus two POSTs, list_add_cart then Order/Cart/add. Because login
 * happens before the screen opens, every cart request must carry uid 7 and password pw.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.category.activity.ProductDetailsActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewProductActivityTest {
    private StandInBackend backend;
    /**
     * Held as a FragmentActivity so the tests can reach the support fragment manager and look up
     * the spec dialog by tag.
     */
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/newproduct"));
        backend.startForApp();
        // Login has to come before opening the screen, since the cart requests asserted below
        // carry uid=7 and password=pw.
        Screens.login("7");
        screen = (FragmentActivity) Screens.open(StartIntentManager::startNewProductActivity);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void newProductIsListedAndOpened() {
        // the intro falls back to the title
        assertEquals(List.of("黄桃罐头", "黄桃罐头", "15.80", "/罐", "加购"), Screens.texts(Screens.row(screen, R.id.recycler_view, 1)));
        // The check uses contains on the whole call list rather than a fixed index, so other
        // requests the screen makes do not break it; only a first-page request with p=1 is
        // required.
        assertTrue(backend.calls().toString().contains("GET Appapi/Home/Home/new_list {p=1}"));

        Screens.row(screen, R.id.recycler_view, 1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("110", next.getStringExtra("id"));
    }

    @Test
    public void newProductGoesToCart() {
        Screens.row(screen, R.id.recycler_view, 1).findViewById(R.id.item_add_cart).performClick();
        // Settling after the click lets the list_add_cart reply arrive and the dialog fragment be
        // added before it is looked up by tag.
        Screens.settle();
        // The dialog fragment is tagged with its class name; if the dialog was never shown, the
        // lookup returns null and getDialog throws.
        Dialog spec = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(CartPickSpecDialogFragment.class.getName())).getDialog();
        spec.findViewById(R.id.tv_determine).performClick();
        Screens.settle();

        assertEquals("加入购物车成功", Screens.toast());
        assertTrue(backend.calls().toString().contains("POST Appapi/Product/Product/list_add_cart {uid=7, password=pw, product_id=110}"));
        // The spec sends sku 111 with quantity 1, a different id from the product id 110 sent to
        // list_add_cart.
        assertTrue(backend.calls().toString().contains("POST Appapi/Order/Cart/add {uid=7, password=pw, spec=[{\"sku\":\"111\",\"num\":1}]}"));
    }
}
