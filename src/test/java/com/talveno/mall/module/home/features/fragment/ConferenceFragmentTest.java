/*
 * Opens the conference/restaurant host on tab 0 and checks the conference list. The first request
 * asks for page 1, row 1 shows a venue with its tag and price, and tapping that row opens
 * conference details with the venue id.
 */
package com.talveno.mall.module.home.features.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
public class ConferenceFragmentTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/conference"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void listOpensConferenceDetails() {
        Activity screen = Screens.open(a -> StartIntentManager.startConferenceRestaurantActivity(a, 0));
        // Path and params are joined into one string so a single assertion covers both. The params
        // map prints as {p=1}.
        assertEquals("Appapi/catering/Conference/index {p=1}", backend.calls().get(0).path + " " + backend.calls().get(0).params);
        // Row 1 must show the venue name, its tag and the price 1999 together, so all three come
        // from the same item.
        assertTrue(Screens.texts(Screens.row(screen, R.id.recycler_view, 1)).containsAll(List.of("湖畔会议中心", "临湖", "1999")));

        Screens.row(screen, R.id.recycler_view, 1).performClick();
        // The details screen receives only the venue id m1 as an extra.
        assertEquals("ConferenceDetailsActivity {id=m1}", Screens.started(screen));
    }
}
