/*
 * Checks choosing a public welfare fund after logging in as user 7 against the welfare data.
 * Picking the second fund shows a warning dialog, and confirming stores the fund id in ACache,
 * starts the fund screen and finishes the list. The fund screen must load by that id and show its
 * amount, level and activity. Its detail link must open a records screen that loads with the same
 * fund id.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.utils.ACache;
import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinePublicWelfareFundActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/welfare"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void choosesAFundAndSeesItsActivitiesAndRecords() {
        Activity funds = Screens.open(StartIntentManager::startMinePublicWelfareFundActivity);
        assertTrue(Screens.texts(funds.getWindow().getDecorView()).containsAll(List.of("乡村助学", "绿色环保", "植树造林")));
        Screens.row(funds, R.id.recycler_view, 1).performClick();
        Screens.settle();
        // The dialog warns that the fund cannot be changed once chosen, and nothing is stored
        // until it is confirmed.
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("公益金一旦选择后，不能修改"));
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        Activity fund = Screens.next(funds);
        // Row index 1 is fund fd2. It is stored under PUBLIC_WELFARE_FUND_ID, so other screens can
        // read the choice later.
        assertEquals("fd2", ACache.get(funds).getAsString(ConstantManager.PUBLIC_WELFARE_FUND_ID));
        assertTrue(funds.isFinishing());

        assertEquals("fd2", backend.last("Appapi/V1/CharityFund/charity_fund").get("fund_id"));
        List<String> texts = Screens.texts(fund.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("66.00", "禾丰公益金等级：2", "周末植树", "活动时间：2025-03-12", "12人报名")));
        // The detail link is found by its visible text rather than by view id.
        Screens.click(fund, "查看明细");
        Activity records = Screens.next(fund);
        // The records screen uses the same fd2, so the chosen fund id follows the user from screen
        // to screen.
        assertEquals("fd2", backend.last("Appapi/V1/CharityFund/reward").get("fund_id"));
        assertTrue(Screens.texts(records.getWindow().getDecorView()).containsAll(List.of("+6.00", "消费捐赠")));
    }
}
