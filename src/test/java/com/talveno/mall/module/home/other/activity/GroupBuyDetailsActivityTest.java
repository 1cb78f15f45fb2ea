/*
 * Tests the group details screen as user 7 against the groupbuy data. Open group 40 offers invite
 * and order links. A liked product goes to the cart through the spec dialog. A finished group,
 * reached from row 0 of the mine tab, has a bottom button that closes the details and returns the
 * group-buy screen to its mall tab.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyDetailsActivityTest {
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
    public void openGroupInvitesFriendsAndShowsItsOrder() {
        FragmentActivity screen = open("40");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("还差1人成团", "快邀请好友参团吧", "赣南脐橙", "拼团规则说明", "苹果礼盒", "￥39.90", "冬枣")));
        assertTrue(backend.calls().toString().contains("GET Appapi/User/OrderGroupon/groupon_detail {id=40, uid=7, password=pw}"));

        // On an open group the invite button shows the share dialog; it does not start a screen.
        screen.findViewById(R.id.tv_invite_friend).performClick();
        Screens.settle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName()));

        screen.findViewById(R.id.layout_group_buy_order).performClick();
        // The order link passes the group's own id 40 as the order id.
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupBuyOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("40", order.getStringExtra("id"));
    }

    @Test
    public void likedProductGoesToCart() {
        FragmentActivity screen = open("40");
        // Adding from a liked row sends list_add_cart for product 60 and then shows the spec
        // dialog.
        Screens.row(screen, R.id.like_product_recycler_view, 0).findViewById(R.id.item_add_cart).performClick();
        Screens.settle();
        DialogFragment spec = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(CartPickSpecDialogFragment.class.getName());
        // One tap on plus raises the count from 1 to 2, which is the num 2 sent for sku 601 in the
        // cart add request.
        spec.getDialog().findViewById(R.id.tv_plus).performClick();
        Screens.settle();
        spec.getDialog().findViewById(R.id.tv_determine).performClick();
        Screens.settle();

        assertEquals("加入购物车成功", Screens.toast());
        assertTrue(backend.calls().toString().contains("POST Appapi/Product/Product/list_add_cart {uid=7, password=pw, product_id=60}"));
        assertTrue(backend.calls().toString().contains("POST Appapi/Order/Cart/add {uid=7, password=pw, spec=[{\"sku\":\"601\",\"num\":2}]}"));
    }

    @Test
    public void finishedGroupLeadsBackToTheMallTab() {
        // Starts from the group-buy screen rather than open(id), because the final checks need
        // that screen and its mine fragment still present to see the tab switch.
        FragmentActivity groupBuy = (FragmentActivity) Screens.open(StartIntentManager::startGroupBuyActivity);
        groupBuy.findViewById(R.id.layout_group_buy_mine).performClick();
        Screens.settle();
        Fragment mine = groupBuy.getSupportFragmentManager().findFragmentByTag(GroupBuyActivity.fragmentMineGroupBuyTag);
        ((RecyclerView) mine.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping row 0 of the mine list opens the details of that finished group, and
        // Screens.next returns that screen.
        Activity screen = Screens.next(groupBuy);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("恭喜拼团成功", "查看更多拼团产品")));

        // On a finished group the same button finishes the details screen, hides the mine fragment
        // and selects the mall tab on the group-buy screen.
        screen.findViewById(R.id.tv_invite_friend).performClick();
        Screens.settle();
        assertTrue(screen.isFinishing());
        assertTrue(mine.isHidden());
        assertTrue(groupBuy.findViewById(R.id.layout_group_buy_mall).isSelected());
    }

    /**
     * Casts to FragmentActivity so tests can find the share and spec dialogs by tag.
     */
    private static FragmentActivity open(String id) {
        return (FragmentActivity) Screens.open(host -> StartIntentManager.startGroupBuyDetailsActivity(host, id));
    }
}
