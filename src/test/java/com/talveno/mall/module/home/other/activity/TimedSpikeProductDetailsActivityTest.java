/*
 * Logs in as user 7 and opens timed sale product details against the timedspike data directory,
 * always with sale id 300 and sale sku 400. The tests add the product to the cart through the spec
 * dialog, try buying first above and then within the per-user limit, and check that a product
 * closed to this user shows a notice with both buttons disabled. SPEC is the JSON the screen is
 * expected to send or hand on. open and spec are shared by all three tests.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.dialog.AddCartPromptDialogFragment;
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
public class TimedSpikeProductDetailsActivityTest {
    /**
     * One sku entry with quantity 1, flagged as a flash sale and tied to sale 300; the buy test
     * reuses it with num set to 2.
     */
    private static final String SPEC = "[{\"sku\":\"400\",\"num\":1,\"is_product_flash_sale\":1,\"product_flash_sale_id\":\"300\"}]";
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/timedspike"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void addSpikeProductToCart() {
        FragmentActivity screen = open("200");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("草莓", "丹东草莓", "9.90", "19.90", "已抢12件(25%)")));

        screen.findViewById(R.id.tv_add_cart).performClick();
        Screens.settle();
        spec(screen).findViewById(R.id.tv_determine).performClick();
        Screens.settle();
        // get(1) expects the cart add to be the second call, after the single request made when
        // the screen opened.
        assertEquals("POST Appapi/Order/Cart/add {uid=7, password=pw, spec=" + SPEC + "}", backend.calls().get(1).toString());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(AddCartPromptDialogFragment.class.getName()));
        // This only checks that some view on screen shows 3 after the add; it does not pin down
        // which view.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("3"));
    }

    @Test
    public void buyWithinTheLimitOpensConfirmOrder() {
        FragmentActivity screen = open("200");
        screen.findViewById(R.id.tv_buy).performClick();
        Screens.settle();
        Dialog spec = spec(screen);
        // Two plus presses on top of the starting quantity 1 give 3, one more than the limit of 2
        // in the toast, so confirming is refused.
        for (int i = 0; i < 2; i++) {
            spec.findViewById(R.id.tv_plus).performClick();
            Screens.settle();
        }
        spec.findViewById(R.id.tv_determine).performClick();
        Screens.settle();
        assertEquals("超过限购数量，每人最多购买2件", Screens.toast());
        // When the limit is exceeded no screen is started, so the next started activity is null.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.tv_buy).performClick();
        Screens.settle();
        spec = spec(screen);
        // The reopened dialog still holds 3, so one less press gives 2, the limit; that is why the
        // specJson below has num 2.
        spec.findViewById(R.id.tv_less).performClick();
        Screens.settle();
        spec.findViewById(R.id.tv_determine).performClick();
        Screens.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // Confirm order gets the spec as a string extra, equal to SPEC with the quantity changed
        // to 2.
        assertEquals(SPEC.replace("\"num\":1", "\"num\":2"), next.getStringExtra("specJson"));
    }

    @Test
    public void saleNotOpenToTheUserCannotBeBought() {
        // Product 201 is opened with the same sale and sku ids as 200, but its screen must show
        // the notice and disable buy and add-to-cart.
        FragmentActivity screen = open("201");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("暂无法购买"));
        assertFalse(screen.findViewById(R.id.tv_buy).isEnabled());
        assertFalse(screen.findViewById(R.id.tv_add_cart).isEnabled());
    }

    /**
     * Starts the details screen through StartIntentManager; only the product id varies, while sale
     * 300 and sale sku 400 stay fixed to match SPEC.
     */
    private static FragmentActivity open(String id) {
        return (FragmentActivity) Screens.open(host -> StartIntentManager.startTimedSpikeProductDetailsActivity(host, id, "300", "400"));
    }

    /**
     * Returns the dialog of the spec fragment tagged with its class name; the caller must settle
     * after the click first, or the fragment is not added yet and the cast-and-call throws.
     */
    private static Dialog spec(FragmentActivity screen) {
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(CartPickSpecDialogFragment.class.getName())).getDialog();
    }
}
