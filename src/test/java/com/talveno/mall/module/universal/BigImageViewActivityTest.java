/*
 * Opens the full-screen image viewer at position 1 of three image names. The test checks that the
 * page counter reads position plus one over the count, that the counter follows page changes, and
 * that tapping a page closes the screen. The backend is started, but no request is checked.
 */
package com.talveno.mall.module.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigImageViewActivityTest {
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
    public void pagesThroughTheImagesAndClosesOnATap() {
        Activity screen = Screens.open(a -> StartIntentManager.startBigImageViewActivity(a, 1, new ArrayList<>(List.of("e1.png", "e2.png", "e3.png"))));
        TextView index = screen.findViewById(R.id.tv_image_index);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Starting at index 1 shows "2/3": the counter is the zero-based index plus one, over the
        // list size.
        assertEquals("2/3", index.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        Screens.settle();
        assertEquals("3/3", index.getText().toString());

        // This is the first child view the pager holds, which need not be the current page, so a
        // tap on any page is expected to finish the screen.
        pager.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
