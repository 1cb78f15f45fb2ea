/*
 * Checks the reward page after logging in as user 7 against the income data. After a two-second
 * wait, the page's WebView must have loaded the reward URL built from the base URL with uid and
 * password. The test calls goDetail on the JavaScript object registered as "android" and takes the
 * detail screen it starts. It then checks the amounts and the tab requests.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineRewardActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/income"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void pageOpensRewardDetailWithItsTabs() {
        Activity reward = Screens.open(StartIntentManager::startMineRewardActivity);
        Screens.wait(Duration.ofSeconds(2));
        WebView web = reward.findViewById(R.id.web_view);
        // The loaded URL is HttpConfig.BASE_URL plus the reward path, with uid 7 and password pw
        // as query parameters.
        assertEquals(HttpConfig.BASE_URL + "Appapi/V1/Reward/index_html?uid=7&password=pw", shadowOf(web).getLastLoadedUrl());

        ((MineRewardActivity.JavaScriptObject) shadowOf(web).getJavascriptInterface("android")).goDetail(1);
        // goDetail is called directly on the registered object, skipping any script in the page,
        // and it must start the detail screen.
        Activity detail = Screens.next(reward);
        List<String> texts = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("50.00", "10.00", "80.00", "20.00", "+8.00", "消费返佣")));

        ViewPager pager = detail.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        Screens.settle();
        // Every recorded call has a type: two with 10, then two with 20. The first tab uses 10,
        // and moving to tab 1 sends 20.
        assertEquals(List.of("10", "10", "20", "20"), backend.calls().stream().map(c -> c.params.get("type")).toList());
        assertTrue(Screens.texts(pager).contains("下单抵扣"));
    }
}
