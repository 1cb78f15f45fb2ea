// The app's start under Robolectric, against the backend stand-in with stubs/backend/data:
// mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
// It prints each screen that the app reaches, with its visible texts, and saves a PNG of each under
// target/screens/.
package com.talveno.mall.backend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.module.login.bean.LoginInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final File DATA = new File("stubs/backend/data");
    private static final File SCREENS = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        try (StandInBackend backend = new StandInBackend(DATA)) {
            System.out.println("backend stand-in at " + backend.startForApp());

            System.out.println("\n== first run");
            Activity screen = launch();
            ViewPager guide = screen.findViewById(R.id.view_pager);
            for (int page = 0; page < guide.getAdapter().getCount(); page++) {
                guide.setCurrentItem(page, false);
                Screens.settle();
                show(screen, "guide page " + (page + 1));
            }
            // a swipe past the last guide page asks for the agreement
            guide.beginFakeDrag();
            guide.fakeDragBy(-100);
            guide.endFakeDrag();
            Screens.settle();
            Dialog agreement = Screens.dialog();
            show(agreement.getWindow().getDecorView(), "agreement dialog");
            agreement.findViewById(R.id.tv_right_btn).performClick();
            follow(screen);

            System.out.println("\n== later run, with a stored login");
            LoginInfo login = new Gson().fromJson(new String(Files.readAllBytes(
                    new File(DATA, "Appapi/User/Login/login.json").toPath()), "UTF-8"), Answer.class).data;
            AppConfig.putLoginInfo(login);
            screen = follow(launch());
            ViewGroup tabs = screen.findViewById(R.id.bottom_layout);
            for (int tab = 1; tab < tabs.getChildCount(); tab++) {
                tabs.getChildAt(tab).performClick();
                Screens.settle();
                show(screen, "tab " + (tab + 1));
            }

            System.out.println("\n== requests the app sent");
            for (StandInBackend.Call call : backend.calls()) {
                System.out.println(call);
            }
        }
    }

    /** The login answer's envelope. */
    static class Answer {
        LoginInfo data;
    }

    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Screens.settle();
        show(splash, null);
        return splash;
    }

    /**
     * Lets the screen's timers run and opens each screen that the app starts in turn.
     */
    private Activity follow(Activity screen) throws Exception {
        Screens.wait(Duration.ofSeconds(3));
        Activity next;
        while ((next = Screens.next(screen)) != null) {
            screen = next;
            Screens.wait(Duration.ofSeconds(3));
            show(screen, null);
        }
        return screen;
    }

    private void show(Activity activity, String what) throws Exception {
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName() + (what == null ? "" : ": " + what));
    }

    private void show(View root, String title) throws Exception {
        System.out.println("-- " + title);
        System.out.println("   " + String.join(" | ", Screens.texts(root)));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, title.replaceAll("[^A-Za-z0-9]+", "-")));
        Screens.save(root, file);
        System.out.println("   " + file);
    }
}
