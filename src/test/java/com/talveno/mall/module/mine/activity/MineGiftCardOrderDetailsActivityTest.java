/*
 * Checks the gift card order detail screen opened for card id 95 after logging in as user 7
 * against the card-order data. It expects the card name, product, quantity and card number on
 * screen. It also expects the first recorded backend call to be the detail GET. Tapping activation
 * must then start the gift card activation screen with the card's number and password and type 0.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
public class MineGiftCardOrderDetailsActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/card-order"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsCardAndActivatesIt() {
        Activity screen = Screens.open(host -> StartIntentManager.startMineGiftCardOrderDetailsActivity(host, "95"));
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("田园礼卡", "冬枣", "x2", "G1")));
        // Index 0 requires the detail request to be the screen's first call. The string form joins
        // method, path and parameter map, so it also fixes the parameter order.
        assertEquals("GET Appapi/V1/User/heart_card_detail {id=95, uid=7, password=pw}", backend.calls().get(0).toString());
        screen.findViewById(R.id.tv_activation).performClick();
        Screens.settle();
        // The test passes in only the id 95, so C100 and P100 must be carried over from what the
        // screen loaded.
        assertEquals("ActivationGiftCardActivity {cardNumber=C100, cardPassword=P100, type=0}", Screens.started(screen));
    }
}
