/*
 * Checks the equity list screen after logging in as user 7 against a StandInBackend built over the
 * assets data directory. The test reads the texts in the view pager and expects the first tab to
 * request my_equity with type 1. It clicks the first two recycler rows to see which screen each
 * starts and with which id. It then moves the pager to the second tab and expects type 2. setUp
 * builds a new backend before the test, and tearDown closes it.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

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
public class MineEquityActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/assets"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void listsEquitiesAndOpensProductOrRoom() {
        Activity equity = Screens.open(StartIntentManager::startMineEquityActivity);
        List<String> texts = Screens.texts(equity.findViewById(R.id.view_pager));
        // The second expected string has literal tab characters, so the match depends on the exact
        // whitespace the row text is built with.
        assertTrue(texts.toString(), texts.containsAll(List.of("高山茶", "500g\t\t礼盒\t\t", "民宿房券", "山景民宿")));
        assertEquals("1", backend.last("Appapi/V1/UserCenter/my_equity").get("type"));

        Screens.row(equity, R.id.recycler_view, 0).performClick();
        // Robolectric's getNextStartedActivity removes the intent from the queue, so the later
        // call for row 1 reads only the room intent.
        Intent product = shadowOf(equity).getNextStartedActivity();
        assertEquals("p9", product.getStringExtra("id"));
        Screens.settle();
        Screens.row(equity, R.id.recycler_view, 1).performClick();
        Intent room = shadowOf(equity).getNextStartedActivity();
        assertTrue(room.getComponent().getClassName().endsWith("AccommodationRoomDetailsActivity"));
        assertEquals("m3", room.getStringExtra("id"));

        ((ViewPager) equity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // With pager index 0 sending type 1 and index 1 sending type 2, the request type is the
        // tab index plus one.
        Screens.settle();
        assertEquals("2", backend.last("Appapi/V1/UserCenter/my_equity").get("type"));
    }
}
