/*
 * Drives the income product list. It checks the first request, the sort toggle on the income
 * header, the keyword search, and opening a product's details with its share earning. Every check
 * on the list request goes through list(), which returns the parameters of the latest
 * profit_product_list call. Each assertion therefore sees the request made by the step just before
 * it.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllIncomeProductActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/income"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void sortsSearchesAndOpensAProductWithItsEarning() {
        Activity products = Screens.open(StartIntentManager::startAllIncomeProductActivity);
        List<String> texts = Screens.texts(products.findViewById(R.id.recycler_view));
        assertTrue(texts.toString(), texts.containsAll(List.of("高山茶", "￥12.5", "￥99")));
        // The first load sorts ascending by type 1 with an empty keyword, next to the login's uid
        // and password.
        assertEquals(Map.of("sort", "asc", "type", "1", "keyword", "", "uid", "7", "password", "pw"), list());

        // The first tap on the income header switches to type 3 and descending. A second tap on
        // the same header flips only the sort back to ascending.
        Screens.click(products, R.id.layout_income);
        assertEquals("3", list().get("type"));
        assertEquals("desc", list().get("sort"));
        Screens.click(products, R.id.layout_income);
        assertEquals("asc", list().get("sort"));
        EditText search = products.findViewById(R.id.edit_search);
        search.setText("茶");
        // Firing the search action, not just setting the text, is what reloads the list with
        // keyword 茶.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        assertEquals("茶", list().get("keyword"));

        Screens.row(products, R.id.recycler_view, 0).performClick();
        Activity details = Screens.next(products);
        // Tapping row 0 requests details for product p9. The details screen shows the same 12.5
        // earning seen in the list.
        assertEquals("p9", backend.last("Appapi/Product/Product/product_details").get("product_id"));
        texts = Screens.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("分享可赚￥12.5", "高山茶", "明前新茶")));
    }

    private Map<String, String> list() {
        return backend.last("Appapi/V1/UserAction/profit_product_list");
    }
}
