/*
 * Tests the product details screen for product 101 as user 7. It covers the content, the spec
 * dialog reached from the add-to-cart, select-spec and buy buttons, the stock check, favouriting,
 * and a recipe opened from the page. The specs helper taps a button, settles and returns the decor
 * view of the dialog that opened. click settles after each tap, so the checks read the state that
 * tap left. The spec chosen in the dialog is written back to the page's price and spec labels.
 */
package com.talveno.mall.module.category.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.cart.activity.ConfirmOrderActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/category"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(a -> StartIntentManager.startProductDetailsActivity(a, "101"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Reads the current text of a TextView on the screen by id.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the spec dialog with the given button and returns its view. */
    private View specs(int button) {
        screen.findViewById(button).performClick();
        Screens.settle();
        return Screens.dialog().getWindow().getDecorView();
    }

    private void click(View dialog, int id) {
        dialog.findViewById(id).performClick();
        Screens.settle();
    }

    @Test
    public void showsTheProduct() {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("红富士苹果", "脆甜多汁", "12.80", "/斤", "评价(1)", "小李", "很甜", "香梨", "收藏")));
        // The cart badge shows 2 before any add; one add below raises it to 3.
        assertEquals("2", text(R.id.tv_dot));
        Map<String, String> call = backend.last("Appapi/Product/Product/product_details");
        assertEquals("101", call.get("product_id"));
        // The details request carries the uid of the logged-in user.
        assertEquals("7", call.get("uid"));
    }

    @Test
    public void picksAQuantityAndAddsToCart() {
        View dialog = specs(R.id.tv_add_cart);
        // Opened from add-to-cart, the dialog shows the default spec's price, stock and name.
        assertTrue(Screens.texts(dialog).containsAll(List.of("25.00", "库存9件", "大果5斤")));
        // One plus from the starting count of 1 makes num 2 in the request.
        click(dialog, R.id.tv_plus);
        click(dialog, R.id.tv_determine);

        assertEquals("[{\"sku\":\"5001\",\"num\":2}]", backend.last("Appapi/Order/Cart/add").get("spec"));
        assertEquals("大果5斤", text(R.id.tv_select_spec));
        assertEquals("25.00", text(R.id.tv_price));
        assertEquals("3", text(R.id.tv_dot));
    }

    @Test
    public void aSpecOutOfStockIsNotAdded() {
        View dialog = specs(R.id.tv_select_spec);
        RecyclerView rows = dialog.findViewById(R.id.recycler_view);
        ((ViewGroup) rows.getChildAt(1).findViewById(R.id.item_tag_layout)).getChildAt(1).performClick();
        Screens.settle();
        assertEquals("48.00", text(R.id.tv_price));
        assertEquals("大果10斤", text(R.id.tv_select_spec));

        // Reopening from add-to-cart keeps the chosen spec. Confirming it only shows 库存不足, and no
        // Cart/add is recorded, so last returns null.
        click(specs(R.id.tv_add_cart), R.id.tv_determine);
        assertEquals("库存不足", Screens.toast());
        assertNull(backend.last("Appapi/Order/Cart/add"));
    }

    @Test
    public void buyNowOpensTheOrderConfirmation() {
        // Buy now sends no cart request. It starts order confirmation with the spec JSON and type
        // "product_details" as extras.
        click(specs(R.id.tv_buy), R.id.tv_determine);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("[{\"sku\":\"5001\",\"num\":1}]", next.getStringExtra("specJson"));
        assertEquals("product_details", next.getStringExtra("type"));
    }

    @Test
    public void aRecipeOpenedFromThePageAddsOnlyItsIngredient() {
        Screens.row(screen, R.id.menu_recycler_view, 0).performClick();
        // The recipe row starts the recipe screen, and the ingredient is added from there.
        Activity recipe = Screens.next(screen);
        click(Screens.row(recipe, R.id.ingredients_recycler_view, 0), R.id.item_add_cart);
        click(Screens.dialog().getWindow().getDecorView(), R.id.tv_determine);

        // Exactly one Cart/add is recorded across both screens, so adding from the recipe does not
        // also add on the product page beneath it.
        assertEquals(1, backend.calls().stream().filter(c -> c.path.equals("Appapi/Order/Cart/add")).count());
    }

    @Test
    public void favouritesTheProduct() {
        screen.findViewById(R.id.check_favorite).performClick();
        Screens.settle();

        assertEquals("101", backend.last("Appapi/User/Favorites/favorites").get("product_id"));
        assertEquals("收藏成功", Screens.toast());
        // On success the favourite check's label changes to 已收藏.
        assertEquals("已收藏", text(R.id.check_favorite));
    }
}
