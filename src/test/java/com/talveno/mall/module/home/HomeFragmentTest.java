/*
 * Tests the home tab that MainActivity shows when it starts for user 5 against the home data. It
 * covers the loaded content, switching label tabs, adding a list product to the cart with a chosen
 * spec and count, and the screens that taps on items, categories, search, messages, the enterprise
 * icon and banners start. setUp keeps the ActivityController so tearDown can destroy the activity
 * before the backend is closed. Helpers reach the view pager's page fragments and read recorded
 * requests. called returns the first recorded request to a path and fails the test if there is
 * none.
 */
package com.talveno.mall.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.main.MainActivity;
import com.talveno.mall.module.category.activity.CategoryDetailsActivity;
import com.talveno.mall.module.category.activity.ProductDetailsActivity;
import com.talveno.mall.module.home.message.activity.MessageActivity;
import com.talveno.mall.module.home.search.SearchActivity;
import com.talveno.mall.module.mine.activity.EnterpriseProcurementVerifiedActivity;
import com.talveno.mall.module.universal.WebActivity;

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
public class HomeFragmentTest {
    private StandInBackend backend;
    private ActivityController<MainActivity> controller;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/home"));
        backend.startForApp();
        Screens.login("5");
        // setup takes the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Screens.settle();
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed before the backend it talks to is closed.
        controller.destroy();
        backend.close();
    }

    @Test
    public void showsHomeDataAndAllProducts() {
        List<String> texts = Screens.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("3", "蔬菜", "水果", "￥9.90", "￥19.90",
                "全部", "猜你喜欢", "时令", "当季", "土鸡蛋", "29.90", "/盒")));
        // The index request is sent with no params, and the all-products request asks for page 1.
        assertTrue(called("Appapi/Home/Home/index").params.isEmpty());
        assertEquals("1", called("Appapi/Home/Home/all").params.get("p"));
    }

    @Test
    public void tabShowsLabelProducts() {
        // The tab at position 1 moves the pager to item 1 and requests the label with lable_id 7.
        tabs().findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.settle();

        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("7", called("Appapi/Home/Home/get_lable_data").params.get("lable_id"));
        // page(1) is the fragment at pager position 1, which holds that label's products.
        assertTrue(Screens.texts(page(1)).containsAll(List.of("草莓", "现摘", "39.00")));
    }

    @Test
    public void addsListProductToCartInPickedSpecAndCount() {
        item(0).findViewById(R.id.item_add_cart).performClick();
        Screens.settle();
        // The add button first asks for the product's specs with list_add_cart.
        assertEquals("p1", called("Appapi/Product/Product/list_add_cart").params.get("product_id"));

        Dialog dialog = Screens.dialog();
        RecyclerView specs = dialog.findViewById(R.id.recycler_view);
        ((ViewGroup) specs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_tag_layout)).getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_plus).performClick();
        Screens.settle();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).containsAll(List.of("15.90", "库存8件", "500g袋装", "2")));
        dialog.findViewById(R.id.tv_determine).performClick();
        Screens.settle();

        StandInBackend.Call add = called("Appapi/Order/Cart/add");
        // The uid is the one passed to Screens.login in setUp.
        assertEquals("5", add.params.get("uid"));
        assertEquals("[{\"sku\":\"s2\",\"num\":2}]", add.params.get("spec"));
        assertEquals("加入成功", Screens.toast());
    }

    @Test
    public void clicksOpenTheirScreens() {
        // Each start is read and checked before the next tap, since getNextStartedActivity hands
        // them out one at a time.
        item(0).performClick();
        assertStarted(ProductDetailsActivity.class, "id", "p1");
        categories().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertStarted(CategoryDetailsActivity.class, "id", "c2");
        main.findViewById(R.id.tv_search).performClick();
        // The search bar opens search with an empty keyword.
        assertStarted(SearchActivity.class, "keyword", "");
        main.findViewById(R.id.layout_message).performClick();
        // The message and enterprise screens are checked by class only, with a settle between the
        // two taps.
        assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
        Screens.settle();
        main.findViewById(R.id.iv_enterprise).performClick();
        assertEquals(EnterpriseProcurementVerifiedActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void bannersOpenTheirPages() {
        // The first banner page links to product 55, and the second to a web page.
        banner().getChildAt(0).performClick();
        assertStarted(ProductDetailsActivity.class, "id", "55");
        banner().getChildAt(1).performClick();
        assertStarted(WebActivity.class, "url", "http://shop.example/promo");
    }

    private View item(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this works only for bound rows on page 0.
        return ((RecyclerView) page(0).findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private View page(int position) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Asks the pager's adapter for the item at a position and takes its view; the cast expects
        // an adapter that returns fragments.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private RecyclerView tabs() {
        return main.findViewById(R.id.tab_recycler_view);
    }

    private RecyclerView categories() {
        return main.findViewById(R.id.category_recycler_view);
    }

    private ViewPager banner() {
        // The first child of banner_view is the pager whose children are the banner pages.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
    }

    private Intent next() {
        // Each call returns the next recorded activity start, or null if there is none left.
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertStarted(Class<?> screen, String key, String value) {
        Intent intent = next();
        Screens.settle();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    private StandInBackend.Call called(String path) {
        // Returns the first match in recording order, whereas backend.last returns the latest
        // params for a path.
        for (StandInBackend.Call call : backend.calls()) {
            if (call.path.equals(path)) {
                return call;
            }
        }
        // The message lists every recorded call, so a missing request can be traced.
        throw new AssertionError("no request for " + path + " in " + backend.calls());
    }
}
