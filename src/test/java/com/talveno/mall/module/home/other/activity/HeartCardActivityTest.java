/*
 * Opens the heart card screen on tab 0 with no login. Its tab layout pages are a house match card
 * fragment and a gift card fragment. row finds the first list row of a given page type; each test
 * checks that row's texts and that tapping it opens the matching details screen with the card id.
 */
package com.talveno.mall.module.home.other.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.home.other.fragment.GiftCardFragment;
import com.talveno.mall.module.home.other.fragment.HouseMatchCardFragment;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartCardActivityTest {
    private StandInBackend backend;
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/heartcard"));
        backend.startForApp();
        // Passing 0 starts on the first tab, which lists house match cards.
        screen = (FragmentActivity) Screens.open(host -> StartIntentManager.startHeartCardActivity(host, 0));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void houseMatchCardIsListedAndOpened() {
        View row = row(HouseMatchCardFragment.class);
        // Comparing with List.of checks the exact texts and their order in the row, unlike the
        // containsAll checks elsewhere.
        assertEquals(List.of("月月鲜宅配卡", "每月配送一次", "199.00"), Screens.texts(row));
        // The first call loads list page p 1 and carries no uid, because no login happened.
        assertEquals("GET Appapi/HeartCard/index/index {p=1}", backend.calls().get(0).toString());

        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HouseMatchCardDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("120", next.getStringExtra("id"));
    }

    @Test
    public void giftCardTabListsAndOpensGiftCards() {
        SlidingTabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("猩礼卡", tabs.getTitleView(1).getText().toString());
        ((View) tabs.getTitleView(1).getParent()).performClick();
        Screens.settle();
        View row = row(GiftCardFragment.class);
        assertEquals(List.of("端午猩礼卡", "粽子礼盒"), Screens.texts(row));

        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GiftCardDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("130", next.getStringExtra("id"));
    }

    /**
     * Scans every fragment in the activity's fragment manager for the first one of the given class
     * and returns row 0 of its list. It returns null if no such fragment is attached, which makes
     * the caller throw.
     */
    private View row(Class<? extends Fragment> page) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
                return list.findViewHolderForAdapterPosition(0).itemView;
            }
        }
        return null;
    }
}
