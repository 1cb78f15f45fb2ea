/*
 * Opens category 5 as uid 7 over the scenery data; the screen requests the category's works, its
 * group chat and an IM token for the user. The first test checks those requests and that the first
 * row opens an article. The second test joins the group. Before joining, the group row is not
 * clickable. The join sends the category and group ids, shows a toast and hides the join button.
 * After that the group row starts a chat whose intent resolves to ChatActivity with g1 as
 * targetId.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneryCategoryDetailsActivityTest {
    private StandInBackend backend;
    /**
     * The screen is opened in setUp, so each test starts from a fresh screen.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(a -> StartIntentManager.startSceneryCategoryDetailsActivity(a, "5", "山水"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsGroupAndListAndOpensAnArticle() {
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("山水", "山水群", "加入群聊", "稻田游记", "采摘节")));
        assertEquals("5", backend.last("Appapi/scenery/index/category_product").get("category_id"));
        assertEquals("5", backend.last("Appapi/IM/Content/group").get("category_id"));
        // The token request carries the uid that setUp logged in with.
        assertEquals("7", backend.last("Appapi/IM/Index/token").get("uid"));

        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
    }

    @Test
    public void joinsGroupThenOpensItsChat() {
        View group = screen.findViewById(R.id.layout_group_chat);
        // The row is not clickable before joining, so a tap at this point would open nothing.
        assertFalse(group.isClickable());
        screen.findViewById(R.id.tv_join_group_chat).performClick();
        // Settling lets the join request and its reply finish before they are checked.
        Screens.settle();
        Map<String, String> join = backend.last("Appapi/IM/Content/group_join");
        assertEquals("5", join.get("category_id"));
        assertEquals("g1", join.get("group_id"));
        assertEquals("加入成功", Screens.toast());
        // isShown is false once the button itself or any parent of it is hidden.
        assertFalse(screen.findViewById(R.id.tv_join_group_chat).isShown());

        group.performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        // As in ChatActivityTest, the intent is resolved through the package manager, because the
        // chat is reached through a filter rather than a named class.
        assertEquals(ChatActivity.class.getName(), screen.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The group is named as a query parameter of the intent's data URI, not as an extra.
        assertEquals("g1", chat.getData().getQueryParameter("targetId"));
    }
}
