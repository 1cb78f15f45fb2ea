/*
 * Checks gift-card activation in two launch modes. Opened with an empty number and password and
 * type 0, the user types both fields. Opened with a number, a password and type 1, the screen
 * activates that card directly and moves on to MineGiftCardActivity. Both modes call
 * heart_card_active and finish after success; only the type-1 mode starts another screen.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivationGiftCardActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/house-match"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void activatesATypedCardAndStays() {
        Activity activation = Screens.open(a -> StartIntentManager.startActivationGiftCardActivity(a, "", "", 0));
        Screens.type(activation, R.id.edit_card_number, "GC001");
        Screens.click(activation, R.id.tv_activation);
        // With no password typed, activation is refused with a toast and no request is sent.
        assertEquals("请输入密码", Screens.toast());
        assertNull(backend.last("Appapi/V1/User/heart_card_active"));

        Screens.type(activation, R.id.edit_password, "p9");
        Screens.click(activation, R.id.tv_activation);
        // The type param is the launch type as a string, "0" here, sent along with the typed card
        // number and password.
        assertEquals(Map.of("uid", "7", "password", "pw", "use_card_number", "GC001", "use_card_password", "p9", "type", "0"),
                backend.last("Appapi/V1/User/heart_card_active"));
        assertEquals("激活成功", Screens.toast());
        // With type 0, no other screen is started and the activation screen closes itself.
        assertNull(shadowOf(activation).getNextStartedActivity());
        assertTrue(activation.isFinishing());
    }

    @Test
    public void aScannedCardOpensTheGiftCardList() {
        Activity activation = Screens.open(a -> StartIntentManager.startActivationGiftCardActivity(a, "GC002", "p2", 1));
        // Nothing is typed here, so the number and password given at launch are sent as they are.
        Screens.click(activation, R.id.tv_activation);
        assertEquals("GC002", backend.last("Appapi/V1/User/heart_card_active").get("use_card_number"));
        assertEquals(MineGiftCardActivity.class.getName(), shadowOf(activation).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activation.isFinishing());
    }
}
