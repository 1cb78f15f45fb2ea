/*
 * Opens group-buy product details for a product and an optional group-buy id, as user 7. For
 * product 12 in group 22, the group-buy button goes through the spec dialog to the confirm order
 * screen, with the group id in the extras and the spec. For product 13 with no group id, the
 * button shows a toast and no dialog.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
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
public class GroupBuyProductDetailsActivityTest {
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
    public void startGroupBuyOpensConfirmOrder() {
        FragmentActivity screen = open("12", "22");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("脐橙", "赣南脐橙", "￥15.90", "3人团", "暂无评价")));
        // Call 0 is the details load. Only product_groupon_id and uid are checked, so other params
        // may vary without failing the test.
        StandInBackend.Call call = backend.calls().get(0);
        assertEquals("Appapi/Product/Product/assemble_drtail", call.path);
        assertEquals("22", call.params.get("product_groupon_id"));
        assertEquals("7", call.params.get("uid"));

        screen.findViewById(R.id.layout_group_buy).performClick();
        Screens.settle();
        DialogFragment spec = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(CartPickSpecDialogFragment.class.getName());
        // Confirming without touching the count keeps num 1 and the preselected sku 501.
        spec.getDialog().findViewById(R.id.tv_determine).performClick();
        Screens.settle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("productGroupBuyId"));
        // The default of 0 makes a missing isProductGroupBuy extra fail, since 1 is expected.
        assertEquals(1, next.getIntExtra("isProductGroupBuy", 0));
        assertEquals("[{\"num\":1,\"sku\":\"501\",\"is_product_groupon\":1,\"product_groupon_id\":\"22\"}]", next.getStringExtra("specJson"));
    }

    @Test
    public void joinedGroupCannotStartAnother() {
        // The null group-buy id is passed straight into StartIntentManager.
        FragmentActivity screen = open("13", null);
        screen.findViewById(R.id.layout_group_buy).performClick();
        Screens.settle();
        assertEquals("你已发起过拼团", Screens.toast());
        // No spec dialog is found under its tag, so the toast replaced it.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(CartPickSpecDialogFragment.class.getName()));
    }

    private static FragmentActivity open(String productId, String groupBuyId) {
        return (FragmentActivity) Screens.open(host -> StartIntentManager.startGroupBuyProductDetailsActivity(host, productId, groupBuyId));
    }
}
