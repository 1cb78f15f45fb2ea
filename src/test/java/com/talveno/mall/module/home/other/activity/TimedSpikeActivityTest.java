/*
 * Opens the timed sale screen against the timedspike data directory. It checks the slot row, the
 * pager page chosen first and the product request, which is keyed by the slot's start_date. The
 * first test lays out the shown page's list by hand and checks product texts. It then taps a row
 * on sale, which opens sale details with product, sale and sale-sku ids, and a sold-out row, which
 * opens ordinary product details. The second test taps the third slot. currentPage finds the list
 * fragment on screen.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.category.activity.ProductDetailsActivity;
import com.talveno.mall.module.home.other.fragment.TimedSpikeProductListFragment;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimedSpikeActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/timedspike"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void slotOnSaleListsItsProducts() {
        FragmentActivity screen = (FragmentActivity) Screens.open(StartIntentManager::startTimedSpikeActivity);
        Screens.settle();
        List<String> texts = Screens.texts(screen.findViewById(R.id.time_recycler_view));
        // Each slot contributes its time, then its status, so the six texts are three slots in
        // order; the middle one is the one selling now.
        assertEquals(List.of("08:00", "已开抢", "10:00", "抢购中", "12:00", "即将开始"), texts);
        // the slot flagged as selling now opens first
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        // The request for the opened slot sends its start time, so this 10:00 value matches pager
        // page 1.
        assertTrue(backend.calls().toString().contains("GET Appapi/product/product/scekill {start_date=2024-05-01 10:00:00}"));

        RecyclerView list = currentPage(screen).findViewById(R.id.recycler_view);
        // The list is measured at 1080 pixels wide and up to 4000 tall, then laid out, so its rows
        // are bound; without a layout, findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        texts = Screens.texts(list);
        // texts.toString() is the failure message, so a miss prints every text that was found.
        assertTrue(texts.toString(), texts.containsAll(List.of("草莓", "9.90", "已抢12件", "25%", "马上抢", "蓝莓", "已抢光", "100%")));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TimedSpikeProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The on-sale row passes product 100 together with sale 300 and sale sku 400.
        assertEquals("100 300 400", next.getStringExtra("id") + " " + next.getStringExtra("productFlashSaleId") + " " + next.getStringExtra("productFlashSaleSkuId"));
        // a sold out product opens as an ordinary product
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // For the sold-out row, only the product id 201 is passed on; no sale ids are checked.
        assertEquals("201", next.getStringExtra("id"));
    }

    @Test
    public void slotAboutToStartShowsNoCountdown() {
        FragmentActivity screen = (FragmentActivity) Screens.open(StartIntentManager::startTimedSpikeActivity);
        Screens.settle();
        ((RecyclerView) screen.findViewById(R.id.time_recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Screens.settle();
        // Tapping slot row 2 moves the pager to page 2, so slot rows and pager pages share
        // indices.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        // The last recorded call is taken to be the product request for the new slot, so no other
        // request may follow it.
        assertEquals("2024-05-01 12:00:00", backend.calls().get(backend.calls().size() - 1).params.get("start_date"));
        // On a page whose slot has not started yet, the countdown layout is GONE.
        assertEquals(View.GONE, currentPage(screen).findViewById(R.id.layout_time).getVisibility());
    }

    /**
     * Returns the view of the first TimedSpikeProductListFragment in the manager's list that is
     * resumed, or null if none is.
     */
    private static View currentPage(FragmentActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof TimedSpikeProductListFragment && page.isResumed()) {
                return page.getView();
            }
        }
        // Callers call findViewById on the result straight away, so a null here fails the test
        // with a NullPointerException.
        return null;
    }
}
