/*
 * Tests the article details screen for article 1 against the scenery data; the screen is opened in
 * setUp. One test checks the article texts, and checks that liking posts content_like and then
 * reloads the details. The other tests open the dialog of products mentioned in the text and add
 * them to the cart, either all at once or one with a chosen spec. The last one opens all
 * evaluations from the comment button.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.dialog.MentionedTextProductDialogFragment;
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
public class ArticleDetailsActivityTest {
    /**
     * This details path is kept in a constant because it is both read with last and counted.
     */
    private static final String INFO = "Appapi/scenery/Myactivity/scenery_info";
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(a -> StartIntentManager.startArticleDetailsActivity(a, "1"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Each click is followed by a settle, so the request or dialog it causes is complete before
     * any check runs.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        Screens.settle();
    }

    @Test
    public void readsArticleAndLikesIt() {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("稻田游记", "作者：老李", "好米", "点赞", "已收藏")));
        assertEquals("1", backend.last(INFO).get("id"));

        click(R.id.check_like);
        Map<String, String> like = backend.last("Appapi/scenery/Myactivity/content_like");
        assertEquals("1", like.get("content_id"));
        assertEquals("7", like.get("uid"));
        assertEquals("点赞成功", Screens.toast());
        // Two details requests show that the screen reloads itself after a successful like.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals(INFO)).count());
    }

    /**
     * Opens the mentions dialog, finds it by its class-name tag and checks that it lists the
     * product before returning its view.
     */
    private View mentioned() {
        click(R.id.tv_text_mention);
        View dialog = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(MentionedTextProductDialogFragment.class.getName()).getView();
        assertTrue(Screens.texts(dialog).contains("五常大米"));
        return dialog;
    }

    @Test
    public void mentionedProductsAllGoToCart() {
        mentioned().findViewById(R.id.tv_all_join_cart).performClick();
        Screens.settle();
        assertEquals("1", backend.last("Appapi/scenery/Myactivity/add_all_cart").get("id"));
        assertEquals("已加入购物车", Screens.toast());
    }

    @Test
    public void mentionedProductGoesToCartWithItsSpec() {
        mentioned().findViewById(R.id.item_add_cart).performClick();
        Screens.settle();
        // Adding a single product first asks list_add_cart about product 88, which leads to a spec
        // dialog.
        assertEquals("88", backend.last("Appapi/Product/Product/list_add_cart").get("product_id"));
        Screens.dialog().findViewById(R.id.tv_determine).performClick();
        Screens.settle();
        // Confirming that dialog sends the chosen SKU with quantity 1 as a JSON array in the spec
        // field.
        assertEquals("[{\"sku\":\"5001\",\"num\":1}]", backend.last("Appapi/Order/Cart/add").get("spec"));
        assertEquals("加入成功", Screens.toast());
    }

    @Test
    public void commentOpensAllEvaluations() {
        click(R.id.check_comment);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SceneryAllEvaluationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
    }
}
