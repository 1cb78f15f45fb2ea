/*
 * Opens the forgot password screen against the login data directory and drives it with typed text
 * and clicks. The tests check that requesting a code sends send_code_login with the phone and
 * starts a 60-second countdown label, and that next passes phone and code to the reset screen.
 * They also check that a second request restarts the countdown, and that missing input or an
 * unregistered phone stops the flow. click settles after each press so replies and toasts are
 * seen; type only sets text.
 */
package com.talveno.mall.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private StandInBackend backend;
    private Activity forget;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/login"));
        backend.startForApp();
        forget = Screens.open(StartIntentManager::startForgetPasswordActivity);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void codeThenNextOpensResetWithPhoneAndCode() {
        type(R.id.edit_phone, "13800000000");
        click(R.id.tv_get_verification_code);
        // The code request must be the first call the screen makes.
        assertEquals("Appapi/User/Register/send_code_login", backend.calls().get(0).path);
        assertEquals("13800000000", backend.calls().get(0).params.get("mobile"));
        assertEquals("验证码已发送", Screens.toast());
        // After a successful send, the label counts down and starts at 60 seconds.
        assertEquals("重新获取 (60s)", label());

        type(R.id.edit_sms_verification_code, "4321");
        click(R.id.tv_next);
        Intent reset = shadowOf(forget).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("13800000000", reset.getStringExtra("phone"));
        assertEquals("4321", reset.getStringExtra("code"));
    }

    @Test
    public void aSecondCodeRequestRestartsTheCountdown() {
        type(R.id.edit_phone, "13800000000");
        click(R.id.tv_get_verification_code);
        click(R.id.tv_get_verification_code);
        // A second press right after the first still shows 60 seconds, not a lower count.
        assertEquals("重新获取 (60s)", label());

        // Advancing the main looper 125 seconds covers well over a 60-second countdown; the label
        // must then be back at its first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals("获取验证码", label());
    }

    @Test
    public void missingInputOrRejectedPhoneGoesNoFurther() {
        click(R.id.tv_get_verification_code);
        assertEquals("请输入手机号码", Screens.toast());
        // An empty phone is refused with a toast before any request is made.
        assertTrue(backend.calls().isEmpty());
        type(R.id.edit_phone, "13900000000");
        click(R.id.tv_next);
        assertEquals("请输入验证码", Screens.toast());
        // Next with a phone but no code shows a toast and starts no screen.
        assertNull(shadowOf(forget).getNextStartedActivity());

        click(R.id.tv_get_verification_code);
        // This phone is refused by the backend data; the label keeps its first text, so a refused
        // send starts no countdown.
        assertEquals("该手机号未注册", Screens.toast());
        assertEquals("获取验证码", label());
    }

    private void click(int id) {
        forget.findViewById(id).performClick();
        Screens.settle();
    }

    /**
     * No settle is needed here, since setting text makes no request.
     */
    private void type(int id, String text) {
        ((EditText) forget.findViewById(id)).setText(text);
    }

    private String label() {
        return ((TextView) forget.findViewById(R.id.tv_get_verification_code)).getText().toString();
    }
}
