/*
 * Opens the gift card details for card 130 against the heartcard data folder. There is no login
 * step, so the load request carries only the id. One test checks the rights lists and the buy
 * button. The other checks that a product right, a room right and a card right each open their own
 * screen with their own ids.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.category.activity.ProductDetailsActivity;
import com.talveno.mall.module.home.features.activity.AccommodationRoomDetailsActivity;
import com.talveno.mall.module.universal.HeartCardOrderPayActivity;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftCardDetailsActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/heartcard"));
        backend.startForApp();
        screen = Screens.open(host -> StartIntentManager.startGiftCardDetailsActivity(host, "130"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void rightsAreShownAndTheCardIsBought() {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // containsAll compares whole strings, so the text with two trailing tabs must match
        // exactly as the view renders it.
        assertTrue(texts.toString(), texts.containsAll(List.of("端午猩礼卡", "粽子礼盒", "粽子", "肉粽\t\t", "x2", "湖景大床房", "月月鲜宅配卡", "299.00")));
        assertEquals("GET Appapi/HeartCard/index/rite_info {id=130}", backend.calls().get(0).toString());

        screen.findViewById(R.id.bt_buy).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HeartCardOrderPayActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra's default of -1 makes a missing type fail the check instead of reading as
        // the expected 0.
        assertEquals("130 0 299.00", next.getStringExtra("id") + " " + next.getIntExtra("type", -1) + " " + next.getStringExtra("price"));
    }

    @Test
    public void rightsOpenTheirProductRoomAndCard() {
        // Each kind of right has its own RecyclerView; row 0 of the product rights opens product
        // 140.
        Screens.row(screen, R.id.product_rights_recycler_view, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("140", next.getStringExtra("id"));

        // a room right opens the room from today to tomorrow
        Screens.row(screen, R.id.hotel_rights_recycler_view, 0).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccommodationRoomDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("150", next.getStringExtra("id"));
        // The dates are compared as LocalDate.toString strings in yyyy-MM-dd form: today for the
        // start and today plus one day for the end.
        assertEquals(LocalDate.now().toString(), next.getStringExtra("startDate"));
        assertEquals(LocalDate.now().plusDays(1).toString(), next.getStringExtra("endDate"));

        Screens.row(screen, R.id.house_match_card_rights_recycler_view, 0).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HouseMatchCardDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Card right 120 is the same house match card that HeartCardActivityTest opens from its
        // list.
        assertEquals("120", next.getStringExtra("id"));
    }
}
