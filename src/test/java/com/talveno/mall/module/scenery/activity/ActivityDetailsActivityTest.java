/*
 * Covers the activity details screen against the scenery data. The open activity with id 2 shows
 * its schedule, place, capacity, sign-up count and price, and it starts the first sign-up step.
 * Its share dialog sends to a WeChat mini program. The ended activity with id 3 shows a disabled
 * closing button.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsActivityTest {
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
    public void showsActivityAndStartsSignUp() {
        Activity screen = Screens.open(a -> StartIntentManager.startActivityDetailsActivity(a, "2"));
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("采摘节", "10-18 09:00", "10-17", "烟台 栖霞 果园路8号", "50人", "36人", "￥30", "报名")));
        // The details request carries the logged-in uid and goes to the same endpoint that the
        // article screen uses.
        assertEquals("7", backend.last("Appapi/scenery/Myactivity/scenery_info").get("uid"));

        screen.findViewById(R.id.btn_sign_up).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpFirstStepActivity.class.getName(), intent.getComponent().getClassName());
        // The activity id is passed on as a string extra to the first sign-up step.
        assertEquals("2", intent.getStringExtra("id"));
    }

    @Test
    public void sharesToWeChatMiniProgram() {
        FragmentActivity screen = (FragmentActivity) Screens.open(a -> StartIntentManager.startActivityDetailsActivity(a, "2"));
        // Clicking the share text shows ShareDialogFragment, tagged with its class name, and its
        // WeChat row is clicked next.
        Screens.click(screen, "分享");
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName()))
                .getDialog().findViewById(R.id.layout_we_chat).performClick();
        // The share is observed through the ShareSDK log tag; its first entry must name the Wechat
        // target and a mini program path carrying id 2.
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("share to Wechat") && shared.contains("pages/a?id=2"));
    }

    @Test
    public void endedActivityTakesNoSignUp() {
        Activity screen = Screens.open(a -> StartIntentManager.startActivityDetailsActivity(a, "3"));
        View signUp = screen.findViewById(R.id.btn_sign_up);
        // The ended state is checked both in the button text and in its disabled flag.
        assertEquals("报名已截止", ((TextView) signUp).getText().toString());
        assertFalse(signUp.isEnabled());
    }
}
