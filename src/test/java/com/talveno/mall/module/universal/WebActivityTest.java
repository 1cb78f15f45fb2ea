/*
 * Opens the web screen with a URL and checks, through Robolectric's WebView shadow, that after a
 * wait of 1.5 seconds the last loaded URL is the one passed in.
 */
package com.talveno.mall.module.universal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/universal"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void loadsThePageAfterASecond() {
        Activity screen = Screens.open(a -> StartIntentManager.startWebActivity(a, "http://x/notice.html"));
        WebView web = screen.findViewById(R.id.web_view);

        // Screens.wait runs both real time and the main looper's clock, so a load that was posted
        // with a delay has fired by the time of the check.
        Screens.wait(Duration.ofMillis(1500));
        assertEquals("http://x/notice.html", shadowOf(web).getLastLoadedUrl());
    }
}
