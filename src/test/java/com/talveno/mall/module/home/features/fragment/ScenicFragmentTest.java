/*
 * Opens the scenic/accommodation host on tab 0 and checks the scenic list. The first request asks
 * for page 1 of the scenic index, a spot's name, description and price are shown, and tapping a
 * spot opens its details screen with the spot id.
 */
package com.talveno.mall.module.home.features.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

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
public class ScenicFragmentTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenic"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void listOpensScenicDetails() {
        Activity screen = Screens.open(a -> StartIntentManager.startScenicAccommodationActivity(a, 0));
        // Reads text from the whole window rather than one pager page, so any visible view can
        // supply these strings.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("云湖山", "湖光山色", "88")));
        // The scenic index request is the first call when the host opens on this tab.
        assertEquals("Appapi/Hotel/Scenic/index", backend.calls().get(0).path);
        // Paging starts at 1, not 0.
        assertEquals("1", backend.calls().get(0).params.get("p"));

        ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The details screen receives only the spot id.
        assertEquals("ScenicDetailsActivity {id=31}", Screens.started(screen));
    }
}
