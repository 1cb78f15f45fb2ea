/*
 * Reaches the comment-writing screen the way a user does: it logs in as uid 7, opens all comments
 * of item 1 and taps the right-hand icon. One test taps the first cell of the upload grid and
 * answers the picker with one temporary image as Boxing's result. It then sees the counter reach 1
 * of 9 and the upload go out as a file part. The posted comment carries the content id, text, uid
 * and uploaded image name, and the screen shows a toast, finishes and the list reloads. The other
 * test shows that empty text is refused before any request.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneryPostEvaluationActivityTest {
    private static final String POST = "Appapi/scenery/Myactivity/content_comment";
    private StandInBackend backend;
    /**
     * The comments screen stays alive underneath the writing screen, and tearDown unregisters it
     * from EventBus.
     */
    private Activity comments;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
        Screens.login("7");
        comments = Screens.open(a -> StartIntentManager.startSceneryAllEvaluationActivity(a, "1"));
        comments.findViewById(R.id.iv_right).performClick();
        // This is the writing screen that the tap on comments started.
        screen = Screens.next(comments);
    }

    @After
    public void tearDown() throws Exception {
        // the screen is not destroyed: its EventBus subscription must not outlive the test
        EventBus.getDefault().unregister(comments);
        backend.close();
    }

    private void post(String text) {
        ((EditText) screen.findViewById(R.id.edit_content)).setText(text);
        screen.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
    }

    @Test
    public void postsTextAndPictureAndCommentsReload() throws Exception {
        ((ViewGroup) screen.findViewById(R.id.upload_view)).getChildAt(0).performClick();
        // This is the image picker intent; its result is fed back through receiveResult below.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        File picture = File.createTempFile("pic", ".jpg");
        // Three bytes give the file some content to upload.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<ImageMedia> picked = new ArrayList<>(List.of(new ImageMedia(picture.getPath())));
        // The picked images are returned as an ArrayList of ImageMedia under Boxing.EXTRA_RESULT.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        Screens.settle();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("最多上传9张图片(1/9)"));
        // Call 0 is the all_comment load, so call 1 is the image upload, sent with a single part
        // named file.
        assertEquals(List.of("file"), backend.calls().get(1).parts);

        post("很美");
        Map<String, String> sent = backend.last(POST);
        // The image field is the name from the upload's reply followed by a trailing comma.
        assertEquals("1 很美 7 m1,", sent.get("content_id") + " " + sent.get("comment") + " " + sent.get("uid") + " " + sent.get("image"));
        assertEquals("评论成功", Screens.toast());
        assertTrue(screen.isFinishing());
        // There are two all_comment calls: the first load and the reload after posting.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.endsWith("all_comment")).count());
    }

    @Test
    public void emptyTextSendsNothing() {
        post("");
        assertEquals("请填写评价内容", Screens.toast());
        assertNull(backend.last(POST));
        // The screen stays open, so the user can still enter text.
        assertFalse(screen.isFinishing());
    }
}
