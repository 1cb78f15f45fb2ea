/*
 * Tests the category details screen opened for category 3. It covers the subcategory column, the
 * tag row, the product list, and adding a product to the cart from the list. Picking a tag or a
 * subcategory changes the category_id of the next product list request, which the tests read back
 * with backend.last. The product helper skips the header row of the product list.
 */
package com.talveno.mall.module.category.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class CategoryDetailsActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/category"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(a -> StartIntentManager.startCategoryDetailsActivity(a, "3"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private List<String> texts() {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /**
     * getChildAt counts only the child views that are attached, so this reaches only products that
     * have been laid out.
     */
    private View product(int row) {
        // row 0 is the header with the banner and the tags
        return ((RecyclerView) screen.findViewById(R.id.product_recycler_view)).getChildAt(row + 1);
    }

    @Test
    public void showsSubcategoriesAndOpensAProduct() {
        // With no pick made, subcategories are asked for with pid 3 and products are listed for
        // category_id 311.
        assertTrue(texts().toString(), texts().containsAll(List.of("2", "水果", "蔬菜", "苹果类", "柑橘", "红富士", "青苹果", "红富士苹果", "12.80", "/斤")));
        assertEquals("3", backend.last("Appapi/Home/Home/get_two_category").get("pid"));
        assertEquals("311", backend.last("Appapi/Product/Product/cat_pro_list").get("category_id"));

        product(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
    }

    @Test
    public void pickingASubcategoryOrTagLoadsItsProducts() {
        // The tag at index 1 switches the product request to category 312.
        View tag = ((RecyclerView) screen.findViewById(R.id.tag_recycler_view)).getChildAt(1);
        tag.performClick();
        Screens.settle();
        assertEquals("312", backend.last("Appapi/Product/Product/cat_pro_list").get("category_id"));

        ((RecyclerView) screen.findViewById(R.id.left_category_recycler_view)).getChildAt(1).performClick();
        Screens.settle();
        assertEquals("32", backend.last("Appapi/Product/Product/cat_pro_list").get("category_id"));
        assertTrue(texts().contains("砂糖橘"));
        assertFalse(texts().contains("红富士苹果"));
    }

    @Test
    public void addsAProductFromTheList() {
        // The add button first requests the product's specs through list_add_cart. The cart add is
        // sent only when the dialog that opens is confirmed.
        product(0).findViewById(R.id.item_add_cart).performClick();
        Screens.settle();
        assertEquals("101", backend.last("Appapi/Product/Product/list_add_cart").get("product_id"));
        Screens.dialog().findViewById(R.id.tv_determine).performClick();
        Screens.settle();

        // spec is a JSON array of sku and count pairs. The dialog was not changed, so the count
        // stays 1.
        assertEquals("[{\"sku\":\"5001\",\"num\":1}]", backend.last("Appapi/Order/Cart/add").get("spec"));
        assertEquals("加入成功", Screens.toast());
        // The cart badge shows the count returned after the add.
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_dot)).getText().toString());
    }
}
