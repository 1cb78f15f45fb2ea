/*
 * Opens the details of joined activity 2 as uid 7 over the scenery data. It checks that the screen
 * shows the activity, the name, sex and phone of the person who signed up, and the payment amount,
 * method and time. It also checks that the details request carried 2 as content_id.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
public class MineParticipateActivityDetailsActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsSignUpAndPayment() {
        Activity screen = Screens.open(a -> StartIntentManager.startMineParticipateActivityDetailsActivity(a, "2"));
        // Texts are read from the whole window, so each value may sit in any view of the screen.
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("采摘节", "活动时间：10-18", "活动地点：果园路8号",
                "王芳", "女", "138", "￥30", "支付宝", "10-01 12:00")));
        // The id given as a string goes out unchanged under content_id.
        assertEquals("2", backend.last("Appapi/scenery/Myactivity/my_active_info").get("content_id"));
    }
}
