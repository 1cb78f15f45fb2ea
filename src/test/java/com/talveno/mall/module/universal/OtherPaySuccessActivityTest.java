/*
 * Tests the success screen shown after paying an order of another kind. Opened for a scenic order,
 * it shows the sum with a yuan sign. Its view-order button starts the scenic order details screen
 * with the id and order number as extras, then finishes. No login is stored, and no request is
 * checked.
 */
package com.talveno.mall.module.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherPaySuccessActivityTest {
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
    public void opensTheOrderOfItsKind() {
        Activity screen = Screens.open(a -> StartIntentManager.startOtherPaySuccessActivity(a, "31", "S2024001", "80.00", ConstantManager.PAY_TYPE_SCENIC));
        // The sum passed as "80.00" is shown as one text with the ￥ prefix.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("￥80.00"));

        screen.findViewById(R.id.tv_view_order).performClick();
        Screens.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The class is matched by suffix only, so the package of the details screen is not pinned
        // here.
        assertTrue(next.getComponent().getClassName().endsWith("MineScenicOrderDetailsActivity"));
        assertEquals("31", next.getStringExtra("id"));
        assertEquals("S2024001", next.getStringExtra("order_no"));
        assertTrue(screen.isFinishing());
    }
}
