/*
 * Drives the scenic ticket confirmation screen for spot 31. It checks the price request sent when
 * the screen opens, the totals shown, the re-query after adding an adult ticket, and the payment
 * screen started on submit. setUp builds a new StandInBackend from the scenic data folder for each
 * test and tearDown closes it, so call indexes start at 0 in every test.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
public class ScenicConfirmOrderActivityTest {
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
    public void addsAnAdultTicketAndGoesToPay() {
        Activity screen = Screens.open(a -> StartIntentManager.startScenicConfirmOrderActivity(a, "31", true, false));
        // The price query is the first recorded call. With only the adult ticket checked (true,
        // false), it asks for one adult and zero children.
        assertEquals("{id=31, adult_num=1, children_num=0}", backend.calls().get(0).params.toString());
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        // 88 appears twice, once as the bracketed unit price and once as the total. The
        // child-ticket text must be absent because the child ticket was not chosen.
        assertTrue(texts.toString(), texts.contains("(￥88)") && texts.contains("￥88") && !texts.contains("儿童票"));

        Screens.click(screen, R.id.tv_adult_add);
        // Each tap on the adult plus button sends a new price query, so the second call carries
        // adult_num 2. The total then shows 176, which is 2 × 88.
        assertEquals("2", backend.calls().get(1).params.get("adult_num"));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("￥176"));

        ((EditText) screen.findViewById(R.id.edit_remark)).setText("上午到");
        screen.findViewById(R.id.tv_submit).performClick();
        // The pay screen gets the spot id, both counts, the total from the last query, and the
        // typed remark as extras.
        assertEquals("ScenicOrderPayActivity {adult_num=2, children_num=0, id=31, price=176, remarks=上午到}", Screens.started(screen));
    }
}
