/*
 * Drives the message screen through to its asset-message list with user 5 logged in, then checks
 * three things: the request that loaded the list, the texts the list shows, and the screen its
 * first row opens. setUp builds a StandInBackend over the message data folder before each test,
 * and tearDown closes it, so every test starts with an empty call log.
 */
package com.talveno.mall.module.home.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineAssetsMessageActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/message"));
        backend.startForApp();
        Screens.login("5");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsAssetMessagesAndOpensOne() {
        Activity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        message.findViewById(R.id.layout_mine_assets).performClick();
        // Screens.next is read as the activity the tap started. Its list request is the last
        // recorded call, so the check reads the tail of calls() rather than a fixed index.
        Activity assets = Screens.next(message);

        // Type 2 with page p 1 loads the first page of this list; the notice list in
        // NoticeMessageActivityTest sends type 1 instead.
        assertEquals(Map.of("uid", "5", "password", "pw", "type", "2", "p", "1"),
                backend.calls().get(backend.calls().size() - 1).params);
        assertTrue(Screens.texts(assets.getWindow().getDecorView()).containsAll(List.of("积分到账", "2024-05-04")));

        ((RecyclerView) assets.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity only hands back the intent the tap queued, so the test checks its
        // target class and id extra rather than a running screen.
        Intent details = shadowOf(assets).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("m9", details.getStringExtra("id"));
    }
}
