/*
 * Tests the bargain list screen opened through StartIntentManager with user 7 logged in, against
 * the bargain data folder. Tapping row 1's bargain button sends the bargain request, shows a toast
 * and updates the row's cut amount. The same tap on row 2 sends nothing and shows a prompt
 * instead; the prompt's poster option requests a share image and shows the poster dialog. Tapping
 * a whole row opens that product's bargain details with three ids.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.dialog.BargainPromptDialogFragment;
import com.talveno.mall.common.dialog.GeneratePosterDialogFragment;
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
public class BargainActivityTest {
    private StandInBackend backend;
    /**
     * Typed as FragmentActivity so the tests can look dialog fragments up by tag in its support
     * fragment manager.
     */
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/bargain"));
        backend.startForApp();
        Screens.login("7");
        screen = (FragmentActivity) Screens.open(StartIntentManager::startBargainActivity);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void bargainOnAListedProduct() {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // Passing texts.toString() as the message prints every text found when the check fails,
        // which shows what the list actually rendered.
        assertTrue(texts.toString(), texts.containsAll(List.of("砂糖橘", "5斤装", "25.00", "30.00", "砍价", "车厘子", "继续砍")));

        Screens.row(screen, R.id.recycler_view, 1).findViewById(R.id.item_bargain).performClick();
        Screens.settle();
        assertEquals("砍价成功", Screens.toast());
        // The bargain request is matched as a substring of the whole call log, so it passes
        // wherever it sits. Its product_bargain_id 80 is row 1's bargain id.
        assertTrue(backend.calls().toString().contains("GET Appapi/V1/ProductBargain/bargain {product_bargain_id=80, uid=7, password=pw}"));
        // The row is looked up again after the tap instead of reusing a view held from before it.
        TextView cut = Screens.row(screen, R.id.recycler_view, 1).findViewById(R.id.item_cut_off_price);
        assertEquals("砍掉￥ 5.00", cut.getText().toString());
    }

    @Test
    public void noCutsLeftOffersAPosterToShare() {
        // Counting calls before the tap does two jobs. It proves the tap made no request, because
        // the size stays equal. It also gives the index of the first call the poster option makes,
        // read below as calls().get(before).
        int before = backend.calls().size();
        Screens.row(screen, R.id.recycler_view, 2).findViewById(R.id.item_bargain).performClick();
        Screens.settle();
        assertEquals(before, backend.calls().size());

        // Each dialog is found by using its class name as the fragment tag.
        DialogFragment prompt = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(BargainPromptDialogFragment.class.getName());
        prompt.getDialog().findViewById(R.id.layout_generate_poster).performClick();
        Screens.settle();
        DialogFragment poster = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(GeneratePosterDialogFragment.class.getName());
        List<String> texts = Screens.texts(poster.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("车厘子", "2斤装", "原价￥99.00，快来帮我砍价")));
        StandInBackend.Call call = backend.calls().get(before);
        assertEquals("Appapi/V1/ProductBargain/create_image", call.path);
        // product_id 71 and product_bargain_id 81 are row 2's ids, the same ones
        // productOpensItsBargainDetails sees as extras.
        assertEquals(Map.of("uid", "7", "password", "pw", "product_id", "71", "product_bargain_id", "81"), call.params);
    }

    @Test
    public void productOpensItsBargainDetails() {
        Screens.row(screen, R.id.recycler_view, 2).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BargainProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Joining the three extras into one string checks them in one assertion: id 71, bargainId
        // 81 and productBargainSkuId 91.
        assertEquals("71 81 91", next.getStringExtra("id") + " " + next.getStringExtra("bargainId") + " " + next.getStringExtra("productBargainSkuId"));
    }
}
