package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleServiceActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/after-sale"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void entriesOpenRecordsAndRefundLists() {
        Activity screen = Screens.open(StartIntentManager::startAfterSaleServiceActivity);
        screen.findViewById(R.id.layout_after_sales_records).performClick();
        // Settling after each click runs pending work, so the started screen is read only after
        // the click has been handled.
        Screens.settle();
        assertEquals("AfterSaleRecordActivity {}", Screens.started(screen));
        screen.findViewById(R.id.layout_only_refund).performClick();
        Screens.settle();
        assertEquals("OrderAfterSaleActivity {type=0}", Screens.started(screen));
        // The third read expects null, which checks that the two clicks started no other screen.
        assertEquals(null, Screens.started(screen));
    }
}
