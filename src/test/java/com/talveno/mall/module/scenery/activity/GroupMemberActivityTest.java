/*
 * Opens the member list of group g1 as uid 7 over the group-chat data. It checks that the lord
 * appears in its own name field above the list. It also checks that the recycler holds only the
 * remaining members in the data's order, and that the member-list request named g1.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/group-chat"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsLordAboveMembers() {
        Activity screen = Screens.open(a -> StartIntentManager.startGroupMemberActivity(a, "g1"));
        assertEquals("老王", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // The lord is not repeated in the recycler: it holds exactly the two other members, in
        // this order.
        assertEquals(List.of("小张", "小李"), Screens.texts(screen.findViewById(R.id.recycler_view)));
        // The last group_member_list request must carry the group id that the screen was opened
        // with.
        assertEquals("g1", backend.last("Appapi/IM/Content/group_member_list").get("group_id"));
    }
}
