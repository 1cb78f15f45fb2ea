/*
 * Drives the phone-binding screen that follows a third-party login from start to finish. It opens
 * the screen with register type "2", a token and a display name, then asks for an SMS code. It
 * then submits the phone number and code and checks the two recorded backend calls, the stored
 * login id and the switch to MainActivity. Every backend call is read by its position in the log,
 * so the code request has to come first and the bind request second.
 */
package com.talveno.mall.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.main.MainActivity;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherLoginBindPhoneActivityTest {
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
    public void bindPhoneLogsInAndOpensMain() {
        // The last argument is the text the assertion below expects to find among the screen's
        // visible texts.
        Activity bind = Screens.open(a -> StartIntentManager.startOtherLoginBindPhoneActivity(a, "2", "wx-token", "", "阿田"));
        assertTrue(Screens.texts(bind.getWindow().getDecorView()).contains("阿田"));

        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800000000");
        bind.findViewById(R.id.tv_get_verification_code).performClick();
        Screens.settle();
        // Index 0 can only be the code request because setUp builds a new StandInBackend for each
        // test.
        assertEquals("Appapi/User/Register/mobile_code", backend.calls().get(0).path);
        assertEquals("验证码已发送", Screens.toast());
        ((EditText) bind.findViewById(R.id.edit_sms_verification_code)).setText("4321");
        bind.findViewById(R.id.tv_determine).performClick();
        Screens.settle();

        // Index 1 is the bind request. Its register_type and token must match the values passed
        // when the screen was opened, so the screen has to carry them from its launch intent into
        // this request.
        Map<String, String> sent = backend.calls().get(1).params;
        assertEquals("Appapi/User/Register/bind_mobile_no", backend.calls().get(1).path);
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("4321", sent.get("code"));
        assertEquals("2", sent.get("register_type"));
        assertEquals("wx-token", sent.get("token"));
        // The test never supplies "1003", so it can only come from the data under the login
        // directory. It shows that a successful bind stores the login info.
        assertEquals("1003", AppConfig.getLoginInfo().getId());
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // After starting MainActivity, the bind screen has to finish itself.
        assertTrue(bind.isFinishing());
    }
}
