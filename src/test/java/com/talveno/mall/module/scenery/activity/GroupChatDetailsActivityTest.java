/*
 * Exercises the details screen of group g1 under two logins. In this data uid 7 is shown as the
 * group's lord and uid 8 is a plain member. setUp only starts the backend, and each test calls
 * open with its uid so the login is in place before the screen loads group info. opened taps a row
 * and checks which screen it starts. The announcement extras carry the id, the content and a type
 * of 1 for uid 7 or 0 for uid 8. Quitting sends the uid to group_quit, shows a toast and finishes
 * the screen.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupChatDetailsActivityTest {
    private StandInBackend backend;
    /**
     * This field is set by open and unregistered from EventBus in tearDown.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/group-chat"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        // the screen is not destroyed: its EventBus subscription must not outlive the test
        EventBus.getDefault().unregister(screen);
        backend.close();
    }

    private void open(String uid) {
        // The login comes first because the screen reads the uid when it starts.
        Screens.login(uid);
        screen = Screens.open(a -> StartIntentManager.startGroupChatDetailsActivity(a, "g1"));
    }

    private Intent opened(int id, Class<?> type) {
        screen.findViewById(id).performClick();
        // Settling first lets any start posted by the click run before the started intent is read.
        Screens.settle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsGroupAndOpensItsParts() {
        open("7");
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // The full text list is passed as the message, so a missing item prints everything that
        // was shown; the title carries the member count 2 in brackets.
        assertTrue(texts.toString(), texts.containsAll(List.of("山水群(2)", "山水群", "2人", "老王", "群主", "小张", "周末集合")));
        assertEquals("g1", backend.last("Appapi/IM/Content/group_info").get("group_id"));

        assertEquals("g1", opened(R.id.tv_member_number, GroupMemberActivity.class).getStringExtra("id"));
        opened(R.id.layout_nick_name, GroupNickNameActivity.class);
        Intent notice = opened(R.id.layout_announcement, GroupAnnouncementActivity.class);
        // uid 7 gets type 1. The default of -1 would show that the extra was missing.
        assertEquals("g1 周末集合 1", notice.getStringExtra("id") + " " + notice.getStringExtra("content") + " " + notice.getIntExtra("type", -1));
    }

    @Test
    public void memberGetsNoticeReadOnly() {
        open("8");
        // Member uid 8 gets type 0, which GroupAnnouncementActivityTest shows as read-only.
        assertEquals(0, opened(R.id.layout_announcement, GroupAnnouncementActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void quitsGroup() {
        open("8");
        screen.findViewById(R.id.tv_quit).performClick();
        Screens.settle();
        // The quit request carries the logged-in uid.
        assertEquals("8", backend.last("Appapi/IM/Content/group_quit").get("uid"));
        assertEquals("已退出", Screens.toast());
        assertTrue(screen.isFinishing());
    }
}
