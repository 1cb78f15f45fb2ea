/*
 * Checks the red envelope screen after logging in as user 7 against the assets data. The first
 * test expects the unused envelopes with name, amount and date range. It then claims the first one
 * and expects the backend's refusal toast without a list reload. The second test moves the pager
 * to the used and expired tabs and checks their contents, including the request type and the
 * empty-list text.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
public class MineRedEnvelopeActivityTest {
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
    public void showsUnusedRedEnvelopesAndAReceiveRefusalKeepsThem() {
        Activity envelope = Screens.open(StartIntentManager::startMineRedEnvelopeActivity);
        List<String> texts = Screens.texts(envelope.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("春节红包", "8", "2025-01-01—2025-02-01", "会员红包")));

        // The receive control inside the first available row is clicked, not the row itself.
        Screens.row(envelope, R.id.available_red_envelope_recycler_view, 0).findViewById(R.id.item_receive).performClick();
        Screens.settle();
        assertEquals("r5", backend.last("Appapi/V1/UserCenter/get_redpack").get("red_pack_id"));
        assertEquals("红包已领完", Screens.toast());
        // my_red_pack was called only once, for the first load, so a refused claim leaves the list
        // as it was.
        assertEquals(1, backend.calls().stream().filter(c -> c.path.endsWith("my_red_pack")).count());
    }

    @Test
    public void usedAndExpiredTabsListTheirRedEnvelopes() {
        Activity envelope = Screens.open(StartIntentManager::startMineRedEnvelopeActivity);
        ViewPager pager = envelope.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        Screens.settle();
        // Tab index 1 is expected to list the used envelope 生日红包.
        assertTrue(Screens.texts(pager).contains("生日红包"));

        pager.setCurrentItem(2);
        Screens.settle();
        // Tab index 2 sends type 3 to my_red_pack, the tab index plus one.
        assertEquals("3", backend.last("Appapi/V1/UserCenter/my_red_pack").get("type"));
        // The texts are passed as the failure message, so a miss shows what the tab actually held.
        assertTrue(Screens.texts(pager).toString(), Screens.texts(pager).contains("暂时没有数据哦~"));
    }
}
