/*
 * Reaches the message centre from the home tab of MainActivity as user 5. It checks the
 * unread-count request, which dots show, and which screen each entry opens. assertDot ties a dot's
 * visibility to whether a count is expected. assertOpens taps an entry and resolves the started
 * intent through the package manager, so an intent without a target class is checked by the
 * activity it resolves to.
 */
package com.talveno.mall.module.home.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.main.MainActivity;
import com.talveno.mall.module.mine.bean.UserInfo;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private StandInBackend backend;
    private ActivityController<MainActivity> main;
    private Activity message;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/message"));
        backend.startForApp();
        Screens.login("5");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        main.get().findViewById(R.id.layout_message).performClick();
        message = Screens.next(main.get());
    }

    @After
    public void tearDown() throws Exception {
        main.destroy();
        backend.close();
    }

    @Test
    public void showsUnreadCounts() {
        // The unread-count request is the last call, made when the message screen opened. It
        // carries only uid and password.
        StandInBackend.Call call = backend.calls().get(backend.calls().size() - 1);
        assertEquals("Appapi/V1/UserAction/no_read_num", call.path);
        assertEquals(Map.of("uid", "5", "password", "pw"), call.params);
        assertDot(R.id.tv_notice_message_dot, "2");
        // null means the dot must be hidden, because the asset messages have no unread count in
        // the data.
        assertDot(R.id.tv_mine_assets_dot, null);
        assertDot(R.id.tv_logistics_assistant_dot, "5");
    }

    @Test
    public void entriesOpenTheirScreens() {
        assertOpens(R.id.layout_notice_message, NoticeMessageActivity.class.getName());
        assertOpens(R.id.layout_mine_assets, MineAssetsMessageActivity.class.getName());
        assertOpens(R.id.layout_logistics_assistant, LogisticsNoticeActivity.class.getName());
        // Stores a user profile through AppConfig.putUserInfo before the customer service entry is
        // tapped. The other three entries run without it.
        AppConfig.putUserInfo(new Gson().fromJson("{\"id\":\"5\",\"nickname\":\"小田\",\"user_img\":\"a.png\"}", UserInfo.class));
        // The chat screen is named as a string, and its intent is resolved by the package manager
        // in assertOpens.
        Intent chat = assertOpens(R.id.layout_customer_service_message, "com.talveno.mall.module.scenery.activity.ChatActivity");
        // The chat intent carries its page title as a query parameter of its data URI.
        assertEquals("在线客服", chat.getData().getQueryParameter("title"));
    }

    private void assertDot(int id, String text) {
        TextView dot = message.findViewById(id);
        // The dot is visible exactly when a count is expected, and hidden for null.
        assertEquals(text != null, dot.getVisibility() == View.VISIBLE);
        if (text != null) {
            // The text is checked only for visible dots, since a hidden dot's text is not part of
            // the expectation.
            assertEquals(text, dot.getText().toString());
        }
    }

    private Intent assertOpens(int entry, String screen) {
        message.findViewById(entry).performClick();
        // Settles before reading the intent so work started by the click has finished.
        Screens.settle();
        Intent intent = shadowOf(message).getNextStartedActivity();
        // resolveActivity finds the activity that would handle the intent, whether the intent
        // names a class or only data. This lets one helper cover every entry.
        assertEquals(screen, message.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }
}
