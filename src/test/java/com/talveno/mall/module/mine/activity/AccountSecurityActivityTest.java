/*
 * Exercises the account-security screen and the chains of screens it opens. These cover the pay
 * password (enable, modify, forget), the login password (modify, set) and changing the phone
 * number. open() logs in as a uid and builds the screen; user 8 gets the set-login-password label
 * and no modify-pay entry, while user 7 gets the modify versions. next() clicks a view and returns
 * the screen that click started, so each test walks forward one screen at a time.
 * backend.last(path) returns the params of the latest call to a path, or null when there was none,
 * which is how the tests prove that local checks blocked a request.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.module.login.LoginActivity;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/account"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void enablesPayPasswordWithSmsCode() {
        Activity security = open("8");
        assertEquals("设置登录密码", text(security, R.id.tv_password));
        // For user 8 the modify-pay entry starts out hidden; the end of this test checks that it
        // appears.
        assertEquals(View.GONE, security.findViewById(R.id.layout_modify_pay_password).getVisibility());

        Activity enable = next(security, R.id.layout_enable_pay_password);
        // The phone number is shown masked. The same masked form is asserted below as the mobile
        // sent to send_code_login.
        assertEquals("139****0000", text(enable, R.id.tv_phone));
        Screens.click(enable, R.id.tv_get_verification_code);
        assertEquals("验证码已发送", Screens.toast());
        // Right after sending, the code button switches to a 60 second countdown label.
        assertEquals("重新获取 (60s)", text(enable, R.id.tv_get_verification_code));
        assertEquals("139****0000", backend.last("Appapi/User/Register/send_code_login").get("mobile"));
        Screens.type(enable, R.id.edit_sms_verification_code, "1234");
        // tv_determine sends the code to change_mobile_one before the set-up screen opens.
        Activity setUp = next(enable, R.id.tv_determine);
        assertEquals("1234", backend.last("Appapi/Account/Account/change_mobile_one").get("code"));

        Screens.type(setUp, R.id.password_input_view, "123456");
        Activity confirm = next(setUp, R.id.tv_next);
        Screens.type(confirm, R.id.password_input_view, "654321");
        Screens.click(confirm, R.id.tv_confirm_password);
        // The mismatch between 123456 and 654321 is caught before any request is sent; the
        // assertNull below shows that set_payment_password was never called.
        assertEquals("两次输入的密码不一致", Screens.toast());
        assertNull(backend.last("Appapi/Account/Account/set_payment_password"));

        // Retyping on the same confirm screen replaces the earlier input, so the second attempt
        // matches.
        Screens.type(confirm, R.id.password_input_view, "123456");
        Screens.click(confirm, R.id.tv_confirm_password);
        // Map equality means the request holds exactly these four params: both pay passwords, uid
        // 8 and the login password.
        assertEquals(Map.of("pay_password", "123456", "pay_passwords", "123456", "uid", "8", "password", "pw"),
                backend.last("Appapi/Account/Account/set_payment_password"));
        // All three screens of the chain close. The security screen then swaps the enable entry
        // for the modify entry, so it must refresh once the chain finishes.
        assertTrue(confirm.isFinishing() && setUp.isFinishing() && enable.isFinishing());
        assertEquals(View.VISIBLE, security.findViewById(R.id.layout_modify_pay_password).getVisibility());
        assertEquals(View.GONE, security.findViewById(R.id.layout_enable_pay_password).getVisibility());
    }

    @Test
    public void modifiesPayPassword() {
        Activity verify = next(open("7"), R.id.layout_modify_pay_password);
        Screens.type(verify, R.id.password_input_view, "111111");
        Activity modify = next(verify, R.id.tv_next);
        // When tv_next is tapped, update_payment_password_one sends the old pay password before
        // the new one is asked for.
        assertEquals("111111", backend.last("Appapi/Account/Account/update_payment_password_one").get("o_password"));
        Screens.type(modify, R.id.password_input_view, "222222");
        Activity confirm = next(modify, R.id.tv_next);
        Screens.type(confirm, R.id.password_input_view, "222222");
        Screens.click(confirm, R.id.tv_confirm_modify);

        // The second step sends the confirmed and new passwords, typed on two separate screens.
        Map<String, String> sent = backend.last("Appapi/Account/Account/update_payment_password_two");
        assertEquals("222222", sent.get("c_password"));
        assertEquals("222222", sent.get("n_password"));
        assertEquals("修改成功", Screens.toast());
        assertTrue(confirm.isFinishing() && modify.isFinishing() && verify.isFinishing());
    }

    @Test
    public void resetsForgottenPayPassword() {
        Activity forget = next(open("7"), R.id.layout_forget_pay_password);
        Screens.type(forget, R.id.edit_sms_verification_code, "5678");
        Activity setUp = next(forget, R.id.tv_determine);
        Screens.type(setUp, R.id.password_input_view, "333333");
        Activity confirm = next(setUp, R.id.tv_next);
        Screens.type(confirm, R.id.password_input_view, "333333");
        Screens.click(confirm, R.id.tv_confirm_modify);

        // The forget flow ends with reset_payment_password after an SMS code instead of the old
        // password.
        assertEquals("333333", backend.last("Appapi/Account/Account/reset_payment_password").get("pay_passwords"));
        assertEquals("重置成功", Screens.toast());
        assertTrue(confirm.isFinishing() && setUp.isFinishing() && forget.isFinishing());
    }

    @Test
    public void modifiesLoginPasswordAndLogsOut() {
        Activity security = open("7");
        assertEquals("修改登录密码", text(security, R.id.tv_password));
        Activity modify = next(security, R.id.layout_login_password);
        Screens.type(modify, R.id.edit_password, "bad");
        Screens.type(modify, R.id.edit_new_password, "n1");
        Screens.click(modify, R.id.tv_submit);
        // The first submit leaves the confirm field empty, so it is refused with a toast and
        // update_password is not called.
        assertEquals("请再次输入新密码", Screens.toast());
        assertNull(backend.last("Appapi/Account/Account/update_password"));

        Screens.type(modify, R.id.edit_confirm_password, "n1");
        Screens.click(modify, R.id.tv_submit);
        // Old password "bad" is sent and rejected with the backend's message. The stored login id
        // stays 7, so a failed change does not log the user out.
        assertEquals("原密码错误", Screens.toast());
        assertEquals("7", AppConfig.getLoginInfo().getId());

        Screens.type(modify, R.id.edit_password, "old");
        Screens.click(modify, R.id.tv_submit);
        // With the old password corrected, the request carries it along with "n1" as both the
        // confirmed and the new password.
        assertEquals(Map.of("uid", "7", "password", "pw", "o_password", "old", "c_password", "n1", "n_password", "n1"),
                backend.last("Appapi/Account/Account/update_password"));
        assertEquals("修改成功", Screens.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        // On success the stored login id is cleared and LoginActivity is started, so the user must
        // log in again.
        assertNull(AppConfig.getLoginInfo().getId());
    }

    @Test
    public void setsLoginPassword() {
        // For user 8 the login-password entry opens a set screen that takes a password and its
        // confirmation and submits with tv_confirm.
        Activity setUp = next(open("8"), R.id.layout_login_password);
        Screens.type(setUp, R.id.edit_password, "abc123");
        Screens.type(setUp, R.id.edit_confirm_password, "abc12");
        Screens.click(setUp, R.id.tv_confirm);
        assertEquals("两次输入的密码不一致", Screens.toast());

        Screens.type(setUp, R.id.edit_confirm_password, "abc123");
        Screens.click(setUp, R.id.tv_confirm);
        assertEquals("abc123", backend.last("Appapi/Account/Account/set_password").get("new_password"));
        // Setting a login password also sends the user on to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(setUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changesPhoneNumber() {
        Activity verify = next(open("7"), R.id.layout_modify_phone);
        // User 7's masked phone differs from user 8's, which shows the number comes from the
        // logged-in user.
        assertEquals("138****0000", text(verify, R.id.tv_phone));
        Screens.type(verify, R.id.edit_sms_verification_code, "1111");
        Activity change = next(verify, R.id.tv_determine);
        Screens.click(change, R.id.tv_get_verification_code);
        // Asking for a code while the phone field is empty is refused with a toast.
        assertEquals("请输入手机号码", Screens.toast());

        Screens.type(change, R.id.edit_phone, "13700000000");
        Screens.type(change, R.id.edit_sms_verification_code, "2222");
        Screens.click(change, R.id.tv_determine);
        Map<String, String> sent = backend.last("Appapi/Account/Account/change_mobile_two");
        assertEquals("13700000000", sent.get("mobile"));
        assertEquals("2222", sent.get("code"));
        assertEquals("更换成功", Screens.toast());
        assertTrue(change.isFinishing() && verify.isFinishing());
        // Unlike the password changes, a phone change starts no new screen; it only closes both of
        // its screens.
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    /**
     * Logs in before building the screen so that the screen reads the stored login when it is
     * created.
     */
    private Activity open(String uid) {
        Screens.login(uid);
        Activity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        Screens.settle();
        return security;
    }

    /**
     * Clicks a view and returns the screen that the click started.
     */
    private static Activity next(Activity activity, int click) {
        Screens.click(activity, click);
        return Screens.next(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
