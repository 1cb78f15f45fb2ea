/*
 * Orders two set meals. The confirmation screen loads meal s1, and the count is changed with the
 * minus and plus buttons. A remark is typed, and submit starts the pay screen with the id, count,
 * price and remarks.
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
public class RestaurantPackageConfirmOrderActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/restaurant"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void ordersTwoSetMeals() {
        Activity screen = Screens.open(a -> StartIntentManager.startRestaurantPackageConfirmOrderActivity(a, "s1"));
        assertEquals("{id=s1}", backend.calls().get(0).params.toString());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("双人套餐", "含饮品", "1", "￥168")));

        // Minus at 1 stays at 1, then two pluses and a minus land on 2; had the first minus
        // reached 0, the count would end at 1.
        Screens.click(screen, R.id.tv_less);
        Screens.click(screen, R.id.tv_add);
        Screens.click(screen, R.id.tv_add);
        Screens.click(screen, R.id.tv_less);
        // ￥336.00 is 2 × ￥168, shown with two decimals.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("2", "￥336.00")));
        ((EditText) screen.findViewById(R.id.edit_remark)).setText("靠窗");
        Screens.click(screen, R.id.tv_submit);
        assertEquals("RestaurantPackageOrderPayActivity {id=s1, num=2, price=336.00, remarks=靠窗}", Screens.started(screen));
    }
}
