/*
 * Opens author 9's page with a null second argument, a name and a description over the scenery
 * data. It checks the header and the works listed from category_product, then taps the second row.
 * That tap must open the activity details screen for id 2.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneryAuthorDetailsActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsAuthorAndWorksAndOpensAnActivity() {
        // The second argument is null, so the page must open and show its header without it.
        Activity screen = Screens.open(a -> StartIntentManager.startSceneryAuthorDetailsActivity(a, "9", null, "老李", "摄影师"));
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("老李", "摄影师", "稻田游记", "采摘节")));
        // The author page uses the category_product request, filtered here by author_id rather
        // than category_id.
        assertEquals("9", backend.last("Appapi/scenery/index/category_product").get("author_id"));

        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
    }
}
