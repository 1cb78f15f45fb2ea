/*
 * Opens the logistics tracking screen for id 33 against the mine-order data. It checks that the
 * carrier, the tracking number and the latest trace entry are shown, and that the very first
 * request is a POST to look_express with the id and the login's uid and password.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
public class TrackLogisticsActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/mine-order"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsTheParcelsTrace() {
        Activity screen = Screens.open(host -> StartIntentManager.startTrackLogisticsActivity(host, "33"));
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("物流公司：顺丰速运", "物流单号：SF100", "2024-05-02 09:00", "已签收")));
        // Index 0 means the trace is fetched as soon as the screen opens, before any other
        // request.
        assertEquals("POST Appapi/User/Order/look_express {id=33, uid=7, password=pw}", backend.calls().get(0).toString());
    }
}
