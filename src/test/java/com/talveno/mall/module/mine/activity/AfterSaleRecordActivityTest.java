/*
 * Checks the after-sale record list as user 7: the first row shows the request number, amount,
 * type and status, and tapping it opens AfterSaleOrderProgressActivity with that record's id, 61.
 */
package com.talveno.mall.module.mine.activity;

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
public class AfterSaleRecordActivityTest {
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
    public void recordOpensItsProgress() {
        Activity screen = Screens.open(StartIntentManager::startAfterSaleRecordActivity);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // Labels are matched together with their prefixes, so each displayed string must equal
        // these values exactly.
        assertTrue(texts.toString(), texts.containsAll(List.of("申请单号：S61", "￥30.00", "售后类型：仅退款", "状态：处理中")));
        // The tap goes to the row itself rather than to a button inside it.
        Screens.row(screen, R.id.recycler_view, 0).performClick();
        assertEquals("AfterSaleOrderProgressActivity {id=61}", Screens.started(screen));
    }
}
