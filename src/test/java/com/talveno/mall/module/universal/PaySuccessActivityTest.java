/*
 * Tests the success screen shown after paying a product order, opened with order id "88", sum
 * "50.00" and no stored login. On opening, it shows the sum and requests get_image from the
 * backend. Each of its two buttons finishes the screen and starts another, which click checks and
 * returns.
 */
package com.talveno.mall.module.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.main.MainActivity;
import com.talveno.mall.module.mine.activity.MineOrderDetailsActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/universal"));
        backend.startForApp();
        screen = Screens.open(a -> StartIntentManager.startPaySuccessActivity(a, "88", "50.00"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Settles so the click's work completes, requires the screen to be finishing, and returns the
     * intent it started, or null if it started none.
     */
    private Intent click(int id) {
        screen.findViewById(id).performClick();
        Screens.settle();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsThePaidSumAndOpensTheOrder() {
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("￥50.00"));
        assertNotNull(backend.last("Appapi/Home/Home/get_image"));

        Intent next = click(R.id.tv_view_order);
        assertEquals(MineOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The order id reaches the details screen under the "id" extra.
        assertEquals("88", next.getStringExtra("id"));
    }

    @Test
    public void goesBackToTheHomePage() {
        Intent next = click(R.id.tv_go_home);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // An index of 0 asks MainActivity for its first tab; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(0, next.getIntExtra("index", -1));
    }
}
