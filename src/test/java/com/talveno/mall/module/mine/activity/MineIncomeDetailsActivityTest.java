/*
 * Checks the income screen and the three screens it leads to, after logging in as user 7 against
 * the income data. setUp opens the income screen and requires the total 128.50 before any test
 * runs. Each test then calls open to click one entry and take the started screen. The tests cover
 * the detail tabs, the week and month rankings, and the customer list.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
public class MineIncomeDetailsActivityTest {
    private StandInBackend backend;
    /**
     * The income screen opened in setUp, shared by every test through open.
     */
    private Activity income;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/income"));
        backend.startForApp();
        Screens.login("7");
        income = Screens.open(StartIntentManager::startMineIncomeDetailsActivity);
        // A failed first load fails every test here, before any sub-screen is opened.
        assertTrue(Screens.texts(income.getWindow().getDecorView()).contains("128.50"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsIncomeDetailByTab() {
        Activity detail = open(R.id.layout_income_detail);
        List<String> texts = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("128.50", "100.00", "20.50", "8.00", "+5.00", "2025-06-01", "分享收益")));

        ViewPager pager = detail.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        Screens.settle();
        // Moving to tab index 1 sends type 2 to profit_detail, the tab index plus one.
        assertEquals("2", backend.last("Appapi/V1/UserAction/profit_detail").get("type"));
        assertTrue(Screens.texts(pager).contains("+3.00"));
    }

    @Test
    public void ranksByWeekAndMonth() {
        Activity rank = open(R.id.layout_income_rank);
        List<String> texts = Screens.texts(rank.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("3", "甲", "90元", "丁", "4")));
        // The first ranking row's tips text is GONE, so it takes no space in the row.
        assertEquals(View.GONE, Screens.row(rank, R.id.recycler_view, 0).findViewById(R.id.item_rank_text_tips).getVisibility());

        Screens.click(rank, R.id.layout_month_rank);
        // The month tab requests ranking_list with type 2 on click, without a pager change.
        assertEquals("2", backend.last("Appapi/V1/UserAction/ranking_list").get("type"));
        texts = Screens.texts(rank.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("9", "月冠军", "900元")));
        // The week winner 甲 must be gone, so the month results replace the list rather than adding
        // to it.
        assertTrue(!texts.contains("甲"));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.iv_month_rank_tips).getVisibility());
        // The week marker becomes INVISIBLE, not GONE, so it keeps its space while hidden.
        assertEquals(View.INVISIBLE, rank.findViewById(R.id.iv_week_rank_tips).getVisibility());
    }

    @Test
    public void listsCustomers() {
        Activity customers = open(R.id.layout_mine_customer);
        List<String> texts = Screens.texts(customers.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("共2名顾客", "顾客甲", "顾客乙")));
    }

    /**
     * Clicks the entry with the given view id on the shared income screen and returns the screen
     * that click started.
     */
    private Activity open(int row) {
        income.findViewById(row).performClick();
        return Screens.next(income);
    }
}
