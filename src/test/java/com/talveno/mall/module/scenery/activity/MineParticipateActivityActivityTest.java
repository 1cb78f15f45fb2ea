/*
 * Opens the list of joined activities with type 1 as uid 7 over the scenery data. It checks the
 * row texts and the request that was sent, then taps the first row. That tap must start the
 * details screen with that row's id. Row texts combine fixed labels with data values, so the
 * layout's wording is checked as well.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
public class MineParticipateActivityActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void listsJoinedActivitiesAndOpensOne() {
        Activity screen = Screens.open(a -> StartIntentManager.startMineParticipateActivityActivity(a, 1));
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // The contact line joins name and phone with two spaces, so that exact format is part of
        // the check.
        assertTrue(texts.toString(), texts.containsAll(List.of("采摘节", "活动时间：10-18", "活动地点：果园路8号", "王芳  138")));
        Map<String, String> sent = backend.last("Appapi/scenery/Myactivity/index");
        // The type passed to the start helper and the login uid both go out as request parameters.
        assertEquals("1 7", sent.get("type") + " " + sent.get("uid"));

        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MineParticipateActivityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Id 2 comes from the first row's data, not from its position.
        assertEquals("2", intent.getStringExtra("id"));
    }
}
