/*
 * Checks the chat screen that RongIM's group-chat start resolves to. A plain host activity asks
 * RongIM to open group g1, the manifest's intent filter must resolve that intent to ChatActivity,
 * and the screen is then built from the same intent. A group title gets a details entry that leads
 * to GroupChatDetailsActivity, and the customer-service title gets no details entry.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talveno.mall.backend.Screens;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Opens the chat that RongIM starts, through the manifest's conversation filter. */
    private Activity chat(String title) {
        Activity host = Robolectric.setupActivity(Activity.class);
        RongIM.getInstance().startGroupChat(host, "g1", title);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The intent goes through the package manager rather than having its component read, so
        // this proves the manifest filter is what picks ChatActivity.
        assertEquals(ChatActivity.class.getName(), host.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Screens.settle runs before returning so the tests read the screen after its startup
        // work.
        Screens.settle();
        return chat;
    }

    @Test
    public void groupChatOpensItsDetails() {
        Activity screen = chat("山水群");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("山水群"));
        Screens.click(screen, "详情");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupChatDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The group id given to RongIM at the start must come back as the "id" extra of the
        // details screen.
        assertEquals("g1", intent.getStringExtra("id"));
    }

    @Test
    public void customerServiceChatHasNoDetails() {
        Activity screen = chat("在线客服");
        // Only the title differs from the group test, so the title alone decides whether the
        // details entry appears.
        assertFalse(Screens.texts(screen.getWindow().getDecorView()).contains("详情"));
    }
}
