/*
 * Tests posting a review for id 421 with second argument 9, against the mine-order data; the
 * screen is opened fresh in setUp. A picture is supplied by feeding a Boxing result back to the
 * screen as if the picker had returned, which triggers a multipart upload. The review request then
 * carries the text and the uploaded image reference. The other tests check that submitting during
 * an upload, with empty text or with no picture stops at a toast and sends no review.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostEvaluationActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/mine-order"));
        backend.startForApp();
        Screens.login("7");
        // Opened in setUp so that every test starts from the same freshly loaded screen; its load
        // request is the one call that precedes each test's actions.
        screen = Screens.open(host -> StartIntentManager.startPostEvaluationActivity(host, "421", "9"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void postsTextAndPicture() throws Exception {
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("冬枣", "5斤装")));
        ((ViewGroup) screen.findViewById(R.id.upload_view)).getChildAt(0).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        File picture = File.createTempFile("pic", ".jpg");
        // Three bytes give the upload a non-empty file; the next test leaves its file empty.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<ImageMedia> picked = new ArrayList<>(List.of(new ImageMedia(picture.getPath())));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        Screens.settle();
        // Call 1 is the upload, and its single part named file shows that the picture went up as
        // multipart.
        assertEquals(List.of("file"), backend.calls().get(1).parts);

        ((EditText) screen.findViewById(R.id.edit_content)).setText("很甜");
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        StandInBackend.Call post = backend.calls().get(2);
        // The image value is expected to be the uploaded reference followed by a comma.
        assertEquals("Appapi/User/Order/product_evaluation 421 很甜 m1,", post.path + " " + post.params.get("id") + " " + post.params.get("content") + " " + post.params.get("image"));
        assertEquals("评价成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void submittingWhileThePictureUploadsSendsNothing() throws Exception {
        ((ViewGroup) screen.findViewById(R.id.upload_view)).getChildAt(0).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        File picture = File.createTempFile("pic", ".jpg");
        // No settle follows this result, so the upload is still pending when submit is pressed
        // below.
        ArrayList<ImageMedia> picked = new ArrayList<>(List.of(new ImageMedia(picture.getPath())));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        ((EditText) screen.findViewById(R.id.edit_content)).setText("很甜");
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();

        assertEquals("图片上传中，请稍候", Screens.toast());
        assertTrue(backend.calls().stream().noneMatch(call -> call.path.endsWith("product_evaluation")));
    }

    @Test
    public void emptyTextOrNoPictureSendsNothing() {
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        // Text is validated before the picture, so an empty form reports the missing text first.
        assertEquals("请填写评价内容", Screens.toast());
        ((EditText) screen.findViewById(R.id.edit_content)).setText("很甜");
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        assertEquals("请添加图片", Screens.toast());
        // One call in total means that neither submit attempt sent a request.
        assertEquals(1, backend.calls().size());
    }
}
