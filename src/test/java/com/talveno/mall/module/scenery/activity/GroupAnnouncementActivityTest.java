/*
 * Drives the group announcement screen. Each test logs in as uid 7 and opens group g1's details
 * over the group-chat data, and two tests reach the announcement screen from its announcement row.
 * Publishing types text and taps the publish button, and the tests then read the last notice
 * request, the toast and whether the screen finishes. A non-empty notice is sent with the group
 * id, the screen closes and details reloads group info. Empty text is refused before any request,
 * and a member opened with type 0 gets a disabled editor and no publish button.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupAnnouncementActivityTest {
    /**
     * backend.last with this path returns the parameters of the last notice request, or null when
     * none was sent.
     */
    private static final String NOTICE = "Appapi/IM/Content/group_notice";
    private StandInBackend backend;
    /**
     * The details screen is kept as a field so tearDown can unregister it from EventBus.
     */
    private Activity details;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/group-chat"));
        backend.startForApp();
        Screens.login("7");
        details = Screens.open(a -> StartIntentManager.startGroupChatDetailsActivity(a, "g1"));
    }

    @After
    public void tearDown() throws Exception {
        // the screen is not destroyed: its EventBus subscription must not outlive the test
        EventBus.getDefault().unregister(details);
        backend.close();
    }

    private Activity open() {
        details.findViewById(R.id.layout_announcement).performClick();
        // Returns the announcement screen that the tap on the details row started.
        return Screens.next(details);
    }

    private void publish(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_content)).setText(text);
        Screens.click(screen, "发布");
    }

    @Test
    public void lordPublishesNoticeAndDetailsReload() {
        Activity screen = open();
        // The editor is pre-filled with the announcement that the details screen loaded.
        assertEquals("周末集合", ((EditText) screen.findViewById(R.id.edit_content)).getText().toString());
        publish(screen, "周六八点集合");
        Map<String, String> sent = backend.last(NOTICE);
        // Both fields are joined into one string, so one failure shows both values.
        assertEquals("g1 周六八点集合", sent.get("group_id") + " " + sent.get("notice"));
        assertEquals("修改成功", Screens.toast());
        assertTrue(screen.isFinishing());
        // There are two group_info calls: one when details opened and one reload after the
        // publish.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.endsWith("group_info")).count());
    }

    @Test
    public void emptyNoticeIsNotSent() {
        Activity screen = open();
        publish(screen, "");
        assertEquals("请输入群公告", Screens.toast());
        // A null result means the notice path was never requested.
        assertNull(backend.last(NOTICE));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void memberCannotEdit() {
        // This test opens the screen directly with type 0 rather than through details, because
        // details passes type 1 for uid 7 (see GroupChatDetailsActivityTest).
        Activity screen = Screens.open(a -> StartIntentManager.startGroupAnnouncementActivity(a, "g1", "周末集合", 0));
        assertFalse(screen.findViewById(R.id.edit_content).isEnabled());
        assertFalse(Screens.texts(screen.getWindow().getDecorView()).contains("发布"));
    }
}
