/*
 * Tests the recipe screen for recipe 8: its content, adding one or all ingredients to the cart,
 * liking and favouriting, and that the ingredient sheet does not come back after the activity is
 * recreated. The click helper settles after every tap, so each check that follows sees the
 * requests and toasts that tap produced. Screens.dialog is used both to reach the views of the
 * open dialog and, through a null result, to check that it closed.
 */
package com.talveno.mall.module.category.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.dialog.MenuProductDialogFragment;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuDetailsActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/category"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(a -> StartIntentManager.startMenuDetailsActivity(a, "8"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Finds the view by id inside the given root, taps it, then settles.
     */
    private void click(View view, int id) {
        view.findViewById(id).performClick();
        Screens.settle();
    }

    @Test
    public void showsTheRecipe() {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("苹果派", "难度：简单", "时间：30分钟", "香甜", "/共1件", "红富士苹果", "/共1步", "切块", "苹果汁")));
        // The content is loaded by a request that carries the id from the intent.
        assertEquals("8", backend.last("Appapi/V1/Cookbook/info").get("id"));
    }

    @Test
    public void addsAnIngredientToCart() {
        // This uses the same two steps as the product list: list_add_cart fetches the ingredient's
        // specs, and confirming the dialog sends Cart/add.
        click(((RecyclerView) screen.findViewById(R.id.ingredients_recycler_view)).getChildAt(0), R.id.item_add_cart);
        assertEquals("101", backend.last("Appapi/Product/Product/list_add_cart").get("product_id"));
        click(Screens.dialog().getWindow().getDecorView(), R.id.tv_determine);

        assertEquals("[{\"sku\":\"5001\",\"num\":1}]", backend.last("Appapi/Order/Cart/add").get("spec"));
        assertEquals("加入成功", Screens.toast());
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_dot)).getText().toString());
    }

    @Test
    public void buysAllIngredients() {
        // tv_buy opens a sheet that lists all the ingredients.
        click(screen.getWindow().getDecorView(), R.id.tv_buy);
        View dialog = Screens.dialog().getWindow().getDecorView();
        assertTrue(Screens.texts(dialog).contains("红富士苹果"));
        click(dialog, R.id.tv_all_add_cart);

        // Adding everything sends one request that carries only the recipe id, with no per-product
        // spec.
        assertEquals("8", backend.last("Appapi/V1/Cookbook/add_all_cart").get("id"));
        assertEquals("加入购物车成功", Screens.toast());
        // The sheet is gone once the add succeeds.
        assertNull(Screens.dialog());
    }

    @Test
    public void recreatedScreenClosesTheIngredientSheet() {
        // A second controller is built from the same intent because recreate needs a controller;
        // the screen from setUp takes no part in this test.
        ActivityController<MenuDetailsActivity> controller = Robolectric.buildActivity(MenuDetailsActivity.class, screen.getIntent()).setup();
        Screens.settle();
        click(controller.get().getWindow().getDecorView(), R.id.tv_buy);
        // recreate destroys and rebuilds the activity, so the check reads the fragment manager of
        // the new instance.
        controller.recreate();
        Screens.settle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(MenuProductDialogFragment.class.getName()));
    }

    @Test
    public void likesAndFavouritesTheRecipe() {
        // Liking and favouriting both send content_id 8, each to its own path.
        click(screen.getWindow().getDecorView(), R.id.check_like);
        assertEquals("8", backend.last("Appapi/scenery/Myactivity/content_like").get("content_id"));
        assertEquals("点赞成功", Screens.toast());
        Screens.settle();
        click(screen.getWindow().getDecorView(), R.id.check_favorite);
        assertEquals("8", backend.last("Appapi/scenery/Myactivity/Collection").get("content_id"));
        assertEquals("收藏成功", Screens.toast());
        // each answer reloads the recipe for its new state
        assertEquals(3, backend.calls().stream().filter(c -> c.path.equals("Appapi/V1/Cookbook/info")).count());
    }
}
