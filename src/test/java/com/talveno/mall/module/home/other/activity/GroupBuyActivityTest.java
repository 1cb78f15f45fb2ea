/*
 * Tests the group-buy screen as user 7. It holds a mall fragment, with category tabs and one child
 * page per category, and a mine fragment listing the user's groups; the tests find both by tags
 * that GroupBuyActivity exposes. The first test switches category and opens a product. The second
 * switches to the mine tab and checks which screen and id each button of a group row starts. open,
 * currentPage and click are helpers shared by both tests.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
public class GroupBuyActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/groupbuy"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void browseCategoriesAndOpenProduct() {
        FragmentActivity screen = open();
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("全部", "水果", "苹果礼盒", "39.90")));

        // Tab 1 loads its page with category_id 3 and page p 1. The request is found anywhere in
        // the call log.
        click(screen.findViewById(R.id.tab_recycler_view), 1);
        texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("脐橙"));
        assertTrue(backend.calls().toString().contains("GET Appapi/product/product/assemble {category_id=3, p=1}"));

        // The tap goes to the resumed child page found by currentPage, so it lands on the newly
        // chosen category's list rather than another child page.
        click(currentPage(screen), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupBuyProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Product 12 and group buy 22 are the ids that GroupBuyProductDetailsActivityTest opens
        // directly.
        assertEquals("12", next.getStringExtra("productId"));
        assertEquals("22", next.getStringExtra("productGroupBuyId"));
    }

    @Test
    public void mineTabListsGroupsAndOpensTheirDetails() {
        FragmentActivity screen = open();
        screen.findViewById(R.id.layout_group_buy_mine).performClick();
        Screens.settle();
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("苹果礼盒", "拼团成功", "脐橙", "拼团中")));
        // The mine tab's first load sends status with an empty value.
        assertTrue(backend.calls().toString().contains("GET Appapi/User/OrderGroupon/index {status=, uid=7, password=pw}"));

        Fragment mine = screen.getSupportFragmentManager().findFragmentByTag(GroupBuyActivity.fragmentMineGroupBuyTag);
        RecyclerView list = mine.getView().findViewById(R.id.recycler_view);
        // a group joined (is_my 0) opens by its pid, its order by its id
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_group_buy_details).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupBuyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("41", next.getStringExtra("id"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_order_details).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupBuyOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("id"));
        // an own open group shows only the invite button, which opens it by its id
        View own = list.findViewHolderForAdapterPosition(1).itemView;
        // Hiding the order button is what the own-group row differs by, so the test checks its
        // visibility before using the invite button.
        assertEquals(View.GONE, own.findViewById(R.id.item_order_details).getVisibility());
        own.findViewById(R.id.item_invite).performClick();
        assertEquals("32", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    /**
     * Casts to FragmentActivity because the tests need getSupportFragmentManager to find the two
     * fragments by tag.
     */
    private static FragmentActivity open() {
        return (FragmentActivity) Screens.open(StartIntentManager::startGroupBuyActivity);
    }

    /** The product list of the category page being shown. */
    private static RecyclerView currentPage(FragmentActivity screen) {
        Fragment mall = screen.getSupportFragmentManager().findFragmentByTag(GroupBuyActivity.fragmentGroupBuyMallTag);
        // Returns the first resumed child page's list. If no child is resumed it returns null, and
        // the caller's tap then throws.
        for (Fragment page : mall.getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /**
     * Settling after the tap lets the next lookup or assertion see what the tap caused.
     */
    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.settle();
    }
}
