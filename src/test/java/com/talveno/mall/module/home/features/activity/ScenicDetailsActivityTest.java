/*
 * Opens the scenic spot details for id 31 in setUp and checks both what the screen shows and how
 * the ticket choice gates booking. Both tests start from the screen as setUp leaves it. Their
 * results show that the adult ticket starts selected and that tapping a ticket row toggles it.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class ScenicDetailsActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenic"));
        backend.startForApp();
        screen = Screens.open(a -> StartIntentManager.startScenicDetailsActivity(a, "31"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsSpotAndBooksBothTickets() {
        assertTrue(Screens.texts(screen.getWindow().getDecorView())
                .containsAll(List.of("云湖山", "88", "44", "浙江 杭州 西湖", "湖畔路1号")));
        // The detail request is the first recorded call and carries the spot id the screen was
        // opened with.
        assertEquals("31", backend.calls().get(0).params.get("id"));

        // The adult ticket is already selected, so selecting the child ticket as well makes both
        // flags true in the started confirmation screen.
        Screens.click(screen, R.id.layout_child_ticket);
        Screens.click(screen, R.id.btn_destine);
        assertEquals("ScenicConfirmOrderActivity {id=31, isCheckAdult=true, isCheckChild=true}", Screens.started(screen));
    }

    @Test
    public void noTicketChosenStopsBooking() {
        // Tapping the preselected adult ticket clears it, leaving no ticket chosen. Booking then
        // shows a toast and starts no screen.
        Screens.click(screen, R.id.layout_adult_ticket);
        Screens.click(screen, R.id.btn_destine);
        assertEquals("请选择门票", Screens.toast());
        assertNull(Screens.started(screen));
    }
}
