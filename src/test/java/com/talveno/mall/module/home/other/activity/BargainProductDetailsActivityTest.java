/*
 * Opens the bargain product details for product 70, bargain 80 and sku 90 with user 7 logged in.
 * The tests check how the details load and what the bargain, buy and favourite buttons do. Each
 * test reads the call log by index: call 0 is the details load made on open, so the first request
 * an action makes is call 1.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.cart.activity.ConfirmOrderActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BargainProductDetailsActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/bargain"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(host -> StartIntentManager.startBargainProductDetailsActivity(host, "70", "80", "90"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void bargainFromTheDetails() {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("砂糖橘", "5斤装", "25.00", "/箱", "30.00", "暂无评价", "砍价")));
        // The lookaheads let the four params appear in any order inside the braces; only the
        // method and path at the front are fixed.
        assertTrue(backend.calls().toString(), backend.calls().get(0).toString().matches(
                "GET Appapi/Product/Product/product_details \\{(?=.*product_id=70)(?=.*product_bargain_id=80)(?=.*product_bargain_sku_id=90)(?=.*uid=7).*"));

        screen.findViewById(R.id.tv_bargain).performClick();
        Screens.settle();
        assertEquals("砍价成功", Screens.toast());
        // Call 1 is the bargain and call 2 is a second details load, so a successful bargain makes
        // the screen reload its details.
        assertEquals("GET Appapi/V1/ProductBargain/bargain {product_bargain_id=80, uid=7, password=pw}", backend.calls().get(1).toString());
        assertEquals("Appapi/Product/Product/product_details", backend.calls().get(2).path);
    }

    @Test
    public void buyAtFullPriceOpensConfirmOrder() {
        screen.findViewById(R.id.tv_buy).performClick();
        Screens.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ConstantManager.FROM_PRODUCT_DETAILS, next.getStringExtra("type"));
        // The spec is a single entry: num 1, sku 90 and bargain id 80 as passed in setUp, with
        // is_product_bargain set to 1.
        assertEquals("[{\"num\":1,\"sku\":\"90\",\"is_product_bargain\":1,\"product_bargain_id\":\"80\"}]", next.getStringExtra("specJson"));
    }

    @Test
    public void addToFavourites() {
        screen.findViewById(R.id.check_favorite).performClick();
        Screens.settle();
        assertEquals("收藏成功", Screens.toast());
        // After the favourite request succeeds, the screen shows the favourited label among its
        // texts.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("已收藏"));
        assertEquals("POST Appapi/User/Favorites/favorites {product_id=70, uid=7, password=pw}", backend.calls().get(1).toString());
    }
}
