/*
 * Tests the screen listing every evaluation of product 101. It is reached through the product
 * page's view-all link, so it receives the intent that page builds. The tests check the first
 * load, the filter for evaluations with images, and that tapping an image opens the big image
 * viewer with that evaluation's images.
 */
package com.talveno.mall.module.category.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.universal.BigImageViewActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductAllEvaluationActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/category"));
        backend.startForApp();
        Screens.login("7");
        Activity product = Screens.open(a -> StartIntentManager.startProductDetailsActivity(a, "101"));
        product.findViewById(R.id.tv_view_all_evaluation).performClick();
        // Screens.next returns the activity the view-all click started.
        screen = Screens.next(product);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private List<String> texts() {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void showsAllEvaluations() {
        assertTrue(texts().toString(), texts().containsAll(List.of("红富士苹果", "全部(2)", "小李", "很甜", "小王", "一般")));
        Map<String, String> call = backend.last("Appapi/Product/Product/evaluations");
        assertEquals("101", call.get("product_id"));
        // The first load sends is_image "0" and lists every evaluation; the image button sends
        // "1".
        assertEquals("0", call.get("is_image"));
    }

    @Test
    public void showsThoseWithImagesAndOpensOne() {
        screen.findViewById(R.id.btn_image).performClick();
        Screens.settle();
        assertEquals("1", backend.last("Appapi/Product/Product/evaluations").get("is_image"));
        assertTrue(texts().contains("小李"));
        // With the image filter on, only the evaluation that has images stays.
        assertFalse(texts().contains("小王"));

        // The image tapped sits inside its row's own nested list, one level below the evaluation
        // list.
        View row = ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(1);
        ((RecyclerView) row.findViewById(R.id.item_recycler_view)).getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BigImageViewActivity.class.getName(), next.getComponent().getClassName());
        // Only that evaluation's image list is passed on, here a single file.
        assertEquals(List.of("e1.png"), next.getStringArrayListExtra("imageList"));
    }
}
