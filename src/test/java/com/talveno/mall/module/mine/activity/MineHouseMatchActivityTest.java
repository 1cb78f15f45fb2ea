/*
 * Checks the house-match delivery screens after logging in as user 7 against the house-match data.
 * setUp opens the list, checks the delivered and remaining counts and the monthly day, then clicks
 * the first row. It keeps the screen that click starts, so both tests begin on that settings
 * screen with its load already made. One test changes the delivery day and saves it. The other
 * opens the delivery logistics.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineHouseMatchActivityTest {
    private StandInBackend backend;
    /**
     * This field shares its name with the setUp method; Java allows it because fields and methods
     * are looked up separately.
     */
    private Activity setUp;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/house-match"));
        backend.startForApp();
        Screens.login("7");
        Activity match = Screens.open(StartIntentManager::startMineHouseMatchActivity);
        List<String> texts = Screens.texts(match.findViewById(R.id.view_pager));
        assertTrue(texts.toString(), texts.containsAll(List.of("月度鲜蔬", "已送：5次", "剩余：7次", "每月配送日期：每月15日")));
        Screens.row(match, R.id.recycler_view, 0).performClick();
        // Each test receives a fresh list and settings screen, because this runs before every test
        // against a new backend.
        setUp = Screens.next(match);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void savesAddressAndNewDeliveryDay() {
        // z1 is the first row's id, so the settings screen loads the entry that was clicked.
        assertEquals("z1", backend.last("Appapi/V1/User/my_zp_set").get("id"));
        List<String> texts = Screens.texts(setUp.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("浙江省杭州市西湖区", "文三路1号", "老王 13800000000", "15")));

        // The date picker is confirmed without choosing a day, so the saved ps_date is expected to
        // be today's day of the month.
        Screens.click(setUp, R.id.layout_date);
        Screens.click(setUp, R.id.tv_config);
        Screens.click(setUp, R.id.tv_save);
        Map<String, String> sent = backend.last("Appapi/V1/User/my_zp_set");
        // The "dd" pattern always gives two digits, so on the 5th of a month ps_date is "05", and
        // address_id a1 is the address shown on load.
        assertEquals(Map.of("uid", "7", "password", "pw", "id", "z1", "address_id", "a1",
                "ps_date", new SimpleDateFormat("dd").format(new Date())), sent);
        assertEquals("保存成功", Screens.toast());
        // A finishing activity here means a successful save also closes the settings screen.
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void showsDeliveryLogistics() {
        Screens.click(setUp, R.id.tv_view_logistics);
        Activity logistics = Screens.next(setUp);
        // The logistics request is keyed by zp_id rather than id, but it carries the same z1.
        assertEquals("z1", backend.last("Appapi/V1/UserCenter/get_zp_logistics").get("zp_id"));
        List<String> texts = Screens.texts(logistics.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("物流公司：顺丰", "物流单号：SF100", "2025-06-15 10:00", "已签收")));
    }
}
