/*
 * Opens all comments of scenery item 1 over the scenery data without logging in. It checks that a
 * comment's author, date and text are shown and that the all_comment request named id 1. It then
 * taps the right-hand title icon and checks that it starts the comment-writing screen for the same
 * id.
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
public class SceneryAllEvaluationActivityTest {
    private StandInBackend backend;
    /**
     * The screen is kept as a field so tearDown can unregister it from EventBus.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        // the screen is not destroyed: its EventBus subscription must not outlive the test
        EventBus.getDefault().unregister(screen);
        backend.close();
    }

    @Test
    public void showsCommentsAndOpensWriting() {
        // No login is made in this test, so the comment list must load without one.
        screen = Screens.open(a -> StartIntentManager.startSceneryAllEvaluationActivity(a, "1"));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("小张", "2026-05-01", "风景很好")));
        assertEquals("1", backend.last("Appapi/scenery/Myactivity/all_comment").get("id"));

        screen.findViewById(R.id.iv_right).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SceneryPostEvaluationActivity.class.getName(), intent.getComponent().getClassName());
        // The item id given when opening is handed on unchanged to the writing screen.
        assertEquals("1", intent.getStringExtra("id"));
    }
}
