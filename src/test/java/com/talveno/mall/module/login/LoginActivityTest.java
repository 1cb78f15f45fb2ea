/*
 * Opens the login screen against the login data directory and checks password login, code login,
 * the order of input checks, both agreement pages and the WeChat path. A successful login must
 * store login info, keep the account in preferences and start the main screen. A rejection leaves
 * login info invalid and starts nothing. Helpers click and settle, type, read a label, assert
 * which screen started, and open the next screen to read its web view's URL. tearDown removes the
 * sharesdk.userId system property that the WeChat test sets.
 */
package com.talveno.mall.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.PreferenceUtils;
import com.talveno.mall.main.MainActivity;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInBackend backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/login"));
        backend.startForApp();
        login = (LoginActivity) Screens.open(StartIntentManager::startLoginActivity);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("sharesdk.userId");
        backend.close();
    }

    @Test
    public void passwordLoginStoresLoginAndOpensMain() {
        // The screen starts in code mode, as the code login test shows, so password mode has to be
        // chosen first.
        click(R.id.layout_password_login);
        type(R.id.edit_phone, "13800000000");
        type(R.id.edit_password, "123456");
        // The agreement box must be ticked, or login stops with a toast before any request.
        click(R.id.check_box);
        click(R.id.tv_login);

        assertEquals("Appapi/User/Login/login", backend.calls().get(0).path);
        assertEquals("123456", backend.calls().get(0).params.get("password"));
        // The stored login id comes from the login reply: 1001 for this password login, and 1002
        // for the code login below.
        assertEquals("1001", AppConfig.getLoginInfo().getId());
        assertEquals("13800000000", PreferenceUtils.getString(ConstantManager.ACCOUNT, ""));
        assertStarted(MainActivity.class);
        // The login screen finishes after it starts the main screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginSendsCodeAndLogsIn() {
        type(R.id.edit_phone, "13800000000");
        click(R.id.tv_get_verification_code);
        assertEquals("验证码已发送", Screens.toast());
        assertEquals("重新获取 (60s)", text(R.id.tv_get_verification_code));

        type(R.id.edit_sms_verification_code, "4321");
        click(R.id.check_box);
        click(R.id.tv_login);

        // Index 1, because call 0 was the code request.
        Map<String, String> sent = backend.calls().get(1).params;
        assertEquals("Appapi/User/Login/mobile_login", backend.calls().get(1).path);
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("4321", sent.get("code"));
        assertEquals("1002", AppConfig.getLoginInfo().getId());
        assertStarted(MainActivity.class);
    }

    @Test
    public void loginStopsAtFirstMissingItemAndOnRejection() {
        // Checks run in a fixed order, agreement, then phone, then password, each with its own
        // toast; only when all three pass does the backend get a call.
        click(R.id.layout_password_login);
        click(R.id.tv_login);
        assertEquals("请勾选同意用户协议和隐私政策", Screens.toast());
        click(R.id.check_box);
        click(R.id.tv_login);
        assertEquals("请输入手机号码", Screens.toast());
        type(R.id.edit_phone, "13800000000");
        click(R.id.tv_login);
        assertEquals("请输入密码", Screens.toast());
        assertTrue(backend.calls().isEmpty());

        type(R.id.edit_password, "wrong");
        click(R.id.tv_login);
        // A wrong password gives the backend's refusal toast, leaves login info invalid and starts
        // nothing.
        assertEquals("密码错误", Screens.toast());
        assertFalse(AppConfig.getLoginInfo().isValid());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        click(R.id.user_protocol);
        // Each agreement link opens its own screen, whose web view loads BASE_URL plus that page's
        // path.
        assertEquals(HttpConfig.BASE_URL + "Appapi/User/Register/register_agreement", loadedUrl(UserAgreementActivity.class));
        click(R.id.privacy_policy);
        assertEquals(HttpConfig.BASE_URL + "Appapi/User/Register/yszc", loadedUrl(PrivacyPolicyActivity.class));
    }

    @Test
    public void weChatLoginWithoutPhoneOpensBindPhone() {
        // Installing a package named com.tencent.mm in the shadow package manager makes WeChat
        // appear installed to the screen.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The value set here is what arrives as wx_open_id in the oauth_login request.
        System.setProperty("sharesdk.userId", "wx-1");
        click(R.id.iv_we_chat_login);

        assertEquals("Appapi/User/Register/oauth_login", backend.calls().get(0).path);
        assertEquals("wx-1", backend.calls().get(0).params.get("wx_open_id"));
        Intent bind = assertStarted(OtherLoginBindPhoneActivity.class);
        // With no phone bound, the reply's token, register type 2 and user name are passed to the
        // bind-phone screen.
        assertEquals("wx-token", bind.getStringExtra("token"));
        assertEquals("2", bind.getStringExtra("registerType"));
        assertEquals("阿田", bind.getStringExtra("name"));
    }

    private String loadedUrl(Class<? extends Activity> page) {
        // Opens the next screen that was started and checks its class. It then waits 1200 ms of
        // looper time, so any load the screen schedules in that time has run, before reading the
        // web view's last loaded URL.
        Activity opened = Screens.next(login);
        assertEquals(page, opened.getClass());
        Screens.wait(Duration.ofMillis(1200));
        WebView webView = opened.findViewById(R.id.web_view);
        return shadowOf(webView).getLastLoadedUrl();
    }

    private Intent assertStarted(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each start can be asserted only
        // once; the intent is returned so callers can check its extras.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        Screens.settle();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }
}
