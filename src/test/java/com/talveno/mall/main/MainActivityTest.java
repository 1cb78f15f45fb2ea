/*
 * Opens MainActivity as the app does, with user 1001 logged in and a StandInBackend answering from
 * the data/main directory, then checks tab switching, the cart badge and its refresh, switching
 * tabs through new intents and the jump to login on a 401. setUp fires StartIntentManager's intent
 * from a plain Activity and builds MainActivity from that intent, so its extras match real use.
 * Each action is followed by Screens.settle so that pending requests and UI work finish before
 * asserting.
 */
package com.talveno.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.cart.CartFragment;
import com.talveno.mall.module.category.CategoryFragment;
import com.talveno.mall.module.home.HomeFragment;
import com.talveno.mall.module.login.LoginActivity;
import com.talveno.mall.module.login.bean.LoginInfo;
import com.talveno.mall.module.mine.MineFragment;
import com.talveno.mall.module.scenery.SceneryFragment;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * In the same order as the children of bottom_layout, so a tab index is also an index here; 3
     * is the cart.
     */
    private static final Class<?>[] TABS = {HomeFragment.class, CategoryFragment.class, SceneryFragment.class,
            CartFragment.class, MineFragment.class};
    private StandInBackend backend;
    private Activity from;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/main"));
        backend.startForApp();
        // Stored before MainActivity is created so its first requests already carry uid 1001.
        AppConfig.putLoginInfo(new Gson().fromJson("{\"id\":\"1001\",\"password\":\"e10adc\"}", LoginInfo.class));
        from = Robolectric.setupActivity(Activity.class);
        StartIntentManager.startMainActivity(from);
        // getNextStartedActivity takes the intent startMainActivity fired; setup drives the
        // activity to resumed.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        main = controller.get();
        Screens.settle();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        backend.close();
    }

    @Test
    public void tabsShowTheirPages() {
        assertShown(0);
        ViewGroup tabs = main.findViewById(R.id.bottom_layout);
        // Ends on 0 so that returning to the first tab after the others is checked as well.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            tabs.getChildAt(tab).performClick();
            Screens.settle();
            assertShown(tab);
        }
    }

    @Test
    public void cartDotShowsCountAndRefreshes() {
        TextView dot = main.findViewById(R.id.tv_cart_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("3", dot.getText().toString());
        assertTrue(backend.calls().stream().anyMatch(call -> call.path.equals("Appapi/Home/Home/cart_num")
                && "1001".equals(call.params.get("uid"))));

        // Cleared so the next assertion passes only if the refresh event fetches and writes the
        // count again.
        dot.setText("");
        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
        Screens.settle();
        assertEquals("3", dot.getText().toString());
    }

    @Test
    public void indexExtraSwitchesTheOpenScreen() throws Exception {
        ActivityInfo info = main.getPackageManager().getActivityInfo(main.getComponentName(), 0);
        // singleTask means a later start reaches this same instance as a new intent, which
        // controller.newIntent reproduces.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        StartIntentManager.switchCartFragment(from);
        controller.newIntent(shadowOf(from).getNextStartedActivity());
        Screens.settle();
        assertShown(3);
        // A plain start, after the cart switch above, brings the first tab back.
        StartIntentManager.startMainActivity(from);
        controller.newIntent(shadowOf(from).getNextStartedActivity());
        Screens.settle();
        assertShown(0);
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreen() {
        backend.refuse("Appapi/Home/Home/cart_num", 401);
        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
        Screens.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page of tab index is the one shown, and its tab the one selected. */
    private void assertShown(int index) {
        ViewGroup tabs = main.findViewById(R.id.bottom_layout);
        for (int i = 0; i < TABS.length; i++) {
            // The selected tab is also disabled; every other tab is enabled and unselected.
            assertEquals(i == index, tabs.getChildAt(i).isSelected());
            assertEquals(i != index, tabs.getChildAt(i).isEnabled());
        }
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments already added are listed; the one of TABS[index] must be visible and
            // each other hidden, with the class name as the failure message.
            assertEquals(fragment.getClass().getSimpleName(), fragment.getClass() == TABS[index], fragment.isVisible());
        }
    }
}
