/*
 * Walks the password-recovery flow. The phone number and SMS code are typed on the forget-password
 * screen, tv_next moves to the reset screen, and confirming a new password sends one
 * forget_password request. That request carries values from both screens. Both screens must finish
 * once the request succeeds.
 */
package com.talveno.mall.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
public class ResetPasswordActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/login"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void resetSendsNewPasswordAndClosesRecovery() {
        Activity forget = Screens.open(StartIntentManager::startForgetPasswordActivity);
        ((EditText) forget.findViewById(R.id.edit_phone)).setText("13800000000");
        ((EditText) forget.findViewById(R.id.edit_sms_verification_code)).setText("4321");
        // The tap on tv_next must not send a request. Instead, the mobile and code have to travel
        // to the reset screen, which submits them together with the new password.
        forget.findViewById(R.id.tv_next).performClick();
        Activity reset = Screens.next(forget);

        ((EditText) reset.findViewById(R.id.edit_new_password)).setText("654321");
        ((EditText) reset.findViewById(R.id.edit_confirm_password)).setText("654321");
        reset.findViewById(R.id.tv_determine).performClick();
        Screens.settle();

        // Because this request sits at index 0, no earlier request was made by the forget-password
        // screen.
        Map<String, String> sent = backend.calls().get(0).params;
        assertEquals("Appapi/User/Login/forget_password", backend.calls().get(0).path);
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("4321", sent.get("code"));
        assertEquals("654321", sent.get("password"));
        assertEquals("654321", sent.get("repassword"));
        assertEquals("密码已重置", Screens.toast());
        // Both screens are expected to close, not just the reset screen, so the recovery flow
        // leaves nothing behind.
        assertTrue(reset.isFinishing());
        assertTrue(forget.isFinishing());
    }
}
