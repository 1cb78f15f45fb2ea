/*
 * Walks the help centre from categories to a question list to an answer page, without logging in.
 * The backend replies from the setting data folder. Each step opens the next screen from row 0 and
 * checks its texts, ending on a web page loaded from the help detail address.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.http.configuration.HttpConfig;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndCustomerServiceActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/setting"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void opensAnAnswerThroughCategoryAndList() {
        // The help screen is built directly rather than through a launcher, then settled so its
        // first request is answered.
        Activity help = Robolectric.buildActivity(HelpAndCustomerServiceActivity.class).setup().get();
        Screens.settle();
        List<String> texts = Screens.texts(help.findViewById(R.id.recycler_view));
        assertTrue(texts.toString(), texts.containsAll(List.of("订单问题", "如何取消订单", "如何退款")));

        Screens.row(help, R.id.recycler_view, 0).performClick();
        Activity list = Screens.next(help);
        // The latest call asks for the list of category 3, the id behind the first category row.
        assertEquals("3", backend.calls().get(backend.calls().size() - 1).params.get("category_id"));
        assertTrue(Screens.texts(list.getWindow().getDecorView()).containsAll(List.of("订单问题", "如何取消订单")));

        Screens.row(list, R.id.recycler_view, 0).performClick();
        Activity details = Screens.next(list);
        // Advancing two seconds before reading the title lets time-based work on the answer screen
        // run.
        Screens.wait(Duration.ofSeconds(2));
        assertTrue(Screens.texts(details.getWindow().getDecorView()).contains("如何取消订单"));
        // The web view loads the base address plus the help detail path for question 31.
        assertEquals(HttpConfig.BASE_URL + "Appapi/Common/Help/detail?id=31", shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
