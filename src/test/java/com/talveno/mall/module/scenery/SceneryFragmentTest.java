/*
 * Tests the scenery tab of the main screen against the scenery data. setUp builds MainActivity,
 * settles, taps the third bottom-bar item and settles again so that the tab's fragment is loaded.
 * Helpers look up that fragment's view by its tag and take the next started intent while checking
 * its target class. The tests open an article and an activity from list rows, and open screens
 * from the category and activity icons.
 */
package com.talveno.mall.module.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.main.MainActivity;
import com.talveno.mall.module.scenery.activity.ActivityDetailsActivity;
import com.talveno.mall.module.scenery.activity.ArticleDetailsActivity;
import com.talveno.mall.module.scenery.activity.MineParticipateActivityActivity;
import com.talveno.mall.module.scenery.activity.SceneryDetailsActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneryFragmentTest {
    private StandInBackend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
        Screens.login("7");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This first settle lets the main screen finish its startup work before the bottom bar is
        // tapped.
        Screens.settle();
        ((ViewGroup) main.findViewById(R.id.bottom_layout)).getChildAt(2).performClick();
        Screens.settle();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private View tab() {
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.fragmentSceneryTag).getView();
    }

    private Intent started(Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row check two
        // separate starts in order.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsListAndOpensArticleAndActivity() {
        List<String> texts = Screens.texts(tab());
        assertTrue(texts.toString(), texts.containsAll(List.of("稻田游记", "采摘节", "活动时间：2026-10-18", "36人报名", "活动地点：果园路8号")));
        RecyclerView list = tab().findViewById(R.id.recycler_view);
        // In this data row 0 is an article and row 1 an activity, so clicks on the same list open
        // different screens.
        list.getChildAt(0).performClick();
        assertEquals("1", started(ArticleDetailsActivity.class).getStringExtra("id"));
        list.getChildAt(1).performClick();
        assertEquals("2", started(ActivityDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void categoryAndActivityIconsOpenTheirScreens() {
        tab().findViewById(R.id.tv_category).performClick();
        // The default of -1 makes a missing index extra fail instead of reading as 0.
        assertEquals(0, started(SceneryDetailsActivity.class).getIntExtra("index", -1));
        Screens.settle();
        tab().findViewById(R.id.iv_activity).performClick();
        assertEquals(1, started(MineParticipateActivityActivity.class).getIntExtra("type", -1));
    }
}
