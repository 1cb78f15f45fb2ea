/*
 * Checks the two launcher paths of the splash screen. On a first run, a three-page guide is shown;
 * swiping past its last page raises an agreement dialog, and agreeing opens LoginActivity. Once
 * the app has already been launched and login info is stored, a later launch shows the splash
 * image instead of the guide. After a delay it moves on to MainActivity, which loads the home
 * page. launch() confirms that the launcher intent targets SplashActivity before building the
 * screen from it.
 */
package com.talveno.mall.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.main.MainActivity;
import com.talveno.mall.module.login.bean.LoginInfo;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/login"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void firstRunShowsGuideAndAgreeingOpensLogin() {
        Activity splash = launch();
        ViewPager guide = splash.findViewById(R.id.view_pager);
        assertTrue(guide.isShown());
        assertEquals(3, guide.getAdapter().getCount());

        // The test jumps to the last page (index 2) without animation, then drags by -100 pixels.
        // This acts as a swipe beyond the last page, which is the gesture expected to raise the
        // agreement dialog.
        guide.setCurrentItem(2, false);
        Screens.settle();
        guide.beginFakeDrag();
        guide.fakeDragBy(-100);
        guide.endFakeDrag();
        Screens.settle();
        Dialog agreement = Screens.dialog();
        assertTrue(Screens.texts(agreement.getWindow().getDecorView()).contains("同意"));
        // The text check above only confirms that the agreement wording is in the dialog.
        // tv_right_btn is the button the test treats as agreeing.
        agreement.findViewById(R.id.tv_right_btn).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunWithStoredLoginOpensMainAfterSplash() {
        // A first launch is run and finished here so that the next launch counts as a later run
        // and skips the guide.
        launch().finish();
        // Login info is stored between the two launches, holding only an id and a password, so the
        // second splash has a stored login to act on.
        AppConfig.putLoginInfo(new Gson().fromJson("{\"id\":\"1001\",\"password\":\"e10adc\"}", LoginInfo.class));

        Activity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_splash).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.view_pager).getVisibility());
        // Waiting 2500 ms lets the splash delay pass; the delay must be shorter than this for
        // MainActivity to be started by now.
        Screens.wait(Duration.ofMillis(2500));

        Activity main = Screens.next(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        List<String> texts = Screens.texts(main.getWindow().getDecorView());
        // The full list of texts is the failure message, so a failed check shows everything the
        // main screen displayed.
        assertTrue(texts.toString(), texts.contains("生鲜水果") && texts.contains("\uffe59.90"));
        assertTrue(backend.calls().stream().anyMatch(call -> call.path.equals("Appapi/Home/Home/index")));
    }

    /** Starts the app as the launcher does. */
    private Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails plainly if the manifest's launcher entry ever stops pointing at SplashActivity.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Settling after setup lets work started during creation finish before callers assert on
        // the screen.
        Screens.settle();
        return splash;
    }
}
