/*
 * Follows the verified enterprise procurement screen through its two pager tabs: buying a product
 * at the enterprise quantity, and opening a gift card to pay for it. Product data shows on page 0,
 * and gift cards load when page 1 is selected. The tests read the intents the screens start to
 * check what is handed on.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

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
public class EnterpriseProcurementVerifiedActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/enterprise"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void buysAProductAtTheEnterpriseQuantity() {
        Activity verified = Screens.open(StartIntentManager::startEnterpriseProcurementVerifiedActivity);
        assertTrue(Screens.texts(verified.findViewById(R.id.view_pager)).containsAll(List.of("企业茶礼", "199", "/盒", "299")));
        Screens.click(verified, "企业茶礼");
        Activity details = Screens.next(verified);
        // Details opened from this screen are requested with is_qycg 1, and they show the
        // enterprise price and the whole-box minimum note.
        assertEquals("1", backend.last("Appapi/Product/Product/product_details").get("is_qycg"));
        assertTrue(Screens.texts(details.getWindow().getDecorView()).containsAll(List.of("企业茶礼", "整箱起订", "199")));

        Screens.click(details, R.id.tv_buy);
        // The buy button shows a spec dialog fragment, found as the first fragment in the details
        // screen's manager. Confirming it starts the order screen.
        DialogFragment spec = (DialogFragment) ((FragmentActivity) details).getSupportFragmentManager().getFragments().get(0);
        spec.getDialog().findViewById(R.id.tv_determine).performClick();
        Screens.settle();
        Intent order = shadowOf(details).getNextStartedActivity();
        // The spec JSON carries quantity 20 and the enterprise flags with id q1, so the order
        // starts at the enterprise quantity.
        assertEquals("[{\"num\":20,\"sku\":\"sk1\",\"is_product_qycg\":\"1\",\"product_qycg_id\":\"q1\"}]", order.getStringExtra("specJson"));
    }

    @Test
    public void opensAGiftCardAndGoesToPay() {
        Activity verified = Screens.open(StartIntentManager::startEnterpriseProcurementVerifiedActivity);
        ViewPager pager = verified.findViewById(R.id.view_pager);
        // Selecting page 1 loads gift cards by requesting heart_card with type 1.
        pager.setCurrentItem(1);
        Screens.settle();
        assertEquals("1", backend.last("Appapi/V1/EnterpriseProcurement/heart_card").get("type"));
        assertTrue(Screens.texts(pager).containsAll(List.of("端午礼卡", "含粽子礼盒")));

        Screens.click(verified, "端午礼卡");
        Activity card = Screens.next(verified);
        // Opening the card requests its info by card id g1.
        assertEquals("g1", backend.last("Appapi/V1/EnterpriseProcurement/heart_card_info").get("id"));
        assertTrue(Screens.texts(card.getWindow().getDecorView()).containsAll(List.of("端午礼卡", "520")));
        card.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(card).getNextStartedActivity();
        // The pay intent carries the card id, its price 520 and a number of 10, all as strings.
        assertEquals(List.of("g1", "520", "10"), List.of(pay.getStringExtra("id"), pay.getStringExtra("price"), pay.getStringExtra("number")));
    }
}
