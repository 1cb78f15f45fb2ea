/*
 * Opens the card details screen for card 120 through StartIntentManager, with a fresh backend over
 * the heartcard data directory that setUp starts and tearDown closes. It checks that the card
 * name, delivery note, item, quantity and price are shown and that the screen's first request
 * fetched delivery info for that id. It then presses the confirm button and checks that the pay
 * screen is started with the same id, type 1 and the price that was shown.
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
import com.talveno.mall.module.universal.HeartCardOrderPayActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HouseMatchCardDetailsActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/heartcard"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void productsAreShownAndTheCardIsBought() {
        Activity screen = Screens.open(host -> StartIntentManager.startHouseMatchCardDetailsActivity(host, "120"));
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("月月鲜宅配卡", "每月配送一次", "鸡蛋", "x30", "199.00")));
        // get(0) ties the check to order: delivery_info must be the first request the screen
        // makes, not just one of them.
        assertEquals("GET Appapi/HeartCard/index/delivery_info {id=120}", backend.calls().get(0).toString());

        screen.findViewById(R.id.tv_sure).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HeartCardOrderPayActivity.class.getName(), next.getComponent().getClassName());
        // The three extras are joined into one string so a single assertion reports all of them;
        // getIntExtra defaults to -1, so a missing type shows as -1 rather than 0.
        assertEquals("120 1 199.00", next.getStringExtra("id") + " " + next.getIntExtra("type", -1) + " " + next.getStringExtra("price"));
    }
}
