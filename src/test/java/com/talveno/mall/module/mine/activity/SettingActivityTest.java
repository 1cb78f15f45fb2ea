/*
 * Covers the settings screen, which setUp builds directly against the setting data with user 7
 * logged in. One test clears the cache and logs out, checking that the cache folder is empty, that
 * the login screen starts and that the stored login id is cleared. Another waits two seconds for
 * the about page to load its fixed URL. The last walks the feedback form through its validation
 * order before it sends.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.module.login.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StandInBackend backend;
    private Activity setting;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/setting"));
        backend.startForApp();
        Screens.login("7");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void clearsCacheAndLogsOut() throws Exception {
        // A 2048-byte file gives the clear action something to delete, so the empty-folder check
        // below is meaningful.
        Files.write(new File(setting.getCacheDir(), "page").toPath(), new byte[2048]);
        Screens.click(setting, R.id.layout_clear_cache);
        assertEquals("缓存清理成功", Screens.toast());
        // After clearing, the size label is expected to be blank and not a zero size.
        assertEquals("", ((TextView) setting.findViewById(R.id.tv_cache)).getText().toString());
        assertEquals(0, setting.getCacheDir().list().length);

        Screens.click(setting, R.id.tv_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logging out must also drop the stored login id, not just move to the login screen.
        assertNull(AppConfig.getLoginInfo().getId());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aboutLoadsItsPage() {
        Screens.click(setting, R.id.layout_about);
        Activity about = Screens.next(setting);
        // The wait gives the about screen time to load its page; the assertion reads the last URL
        // the WebView was given.
        Screens.wait(Duration.ofSeconds(2));
        assertEquals(HttpConfig.BASE_URL + "Appapi/Common/About/index", shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void sendsFeedBackWithTypePhoneTextAndImage() throws Exception {
        Screens.click(setting, R.id.layout_feed_back);
        Activity feedBack = Screens.next(setting);
        Screens.click(feedBack, R.id.tv_submit);
        // Validation checks the type first and the image later; phone and content are filled
        // before the second submit, so only the image check can fail there.
        assertEquals("请选择反馈类型", Screens.toast());

        Screens.click(feedBack, R.id.layout_select_feed_back_type);
        Screens.pick(feedBack, 1);
        assertEquals("功能建议", ((TextView) feedBack.findViewById(R.id.tv_feed_back_type)).getText().toString());
        Screens.type(feedBack, R.id.edit_phone, "13800000000");
        Screens.type(feedBack, R.id.edit_content, "希望增加夜间模式");
        Screens.click(feedBack, R.id.tv_submit);
        assertEquals("请添加反馈图片", Screens.toast());

        ViewGroup upload = feedBack.findViewById(R.id.upload_view);
        // Clicking the last child of the upload view opens the picker that Screens.pickImage
        // answers.
        upload.getChildAt(upload.getChildCount() - 1).performClick();
        Screens.pickImage(feedBack);
        // The tip counts uploaded pictures against the limit of nine, here one of nine.
        assertEquals("最多上传9张图片(1/9)", ((TextView) feedBack.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(List.of("file"), backend.calls().get(backend.calls().size() - 1).parts);

        Screens.click(feedBack, R.id.tv_submit);
        Map<String, String> sent = backend.calls().get(backend.calls().size() - 1).params;
        // Picker index 1 becomes type_id 2, and the image value again ends with a comma; the exact
        // map shows that this request carries no uid or password params.
        assertEquals(Map.of("type_id", "2", "mobile", "13800000000", "content", "希望增加夜间模式", "image", "m1,"), sent);
        assertEquals("提交成功", Screens.toast());
        assertTrue(feedBack.isFinishing());
    }
}
