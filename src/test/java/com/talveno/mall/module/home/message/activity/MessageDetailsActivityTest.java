/*
 * Goes from the message centre to the notice list and then to the first notice as user 5. It
 * checks that the detail request carries that notice's id and that the details screen shows its
 * title, date and body under the page heading.
 */
package com.talveno.mall.module.home.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailsActivityTest {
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
    public void showsOpenedNotice() {
        // Builds MessageActivity directly, without MainActivity, then follows the notice entry.
        Activity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        message.findViewById(R.id.layout_notice_message).performClick();
        Activity notices = Screens.next(message);
        ((RecyclerView) notices.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = Screens.next(notices);

        // The detail request is the last call, made when the details screen opened.
        StandInBackend.Call call = backend.calls().get(backend.calls().size() - 1);
        assertEquals("Appapi/V1/UserAction/notice_detail", call.path);
        // The id m1 belongs to the notice at position 0, so the detail is fetched for the tapped
        // row.
        assertEquals("m1", call.params.get("id"));
        // The heading, title, date and body must all be present in the details window.
        assertTrue(Screens.texts(details.getWindow().getDecorView()).containsAll(List.of(
                "消息详情", "系统升级通知", "2024-05-01", "今晚升级")));
    }
}
