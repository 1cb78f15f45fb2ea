/*
 * Follows a restaurant's detail screen to a set meal and its booking, and checks the screen for a
 * restaurant without data. The restaurant request sends the id and page 1. Tapping a set-meal row
 * loads the meal by id; its screen lists the dishes with their prices and the address split into
 * region and street. The booking button then starts the order screen with only the meal id.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
public class RestaurantDetailsActivityTest {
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
    public void opensSetMealAndBooksIt() {
        Activity screen = Screens.open(a -> StartIntentManager.startRestaurantDetailsActivity(a, "e1"));
        // Printed unsorted, so the key order is part of the expectation.
        assertEquals("{id=e1, p=1}", backend.calls().get(0).params.toString());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("湖畔餐厅", "浙江杭州西湖 湖畔路4号")));
        View row = Screens.row(screen, R.id.recycler_view, 1);
        assertTrue(Screens.texts(row).containsAll(List.of("双人套餐", "含饮品", "168", "198")));

        row.performClick();
        Activity meal = Screens.next(screen);
        // The second recorded call loads the tapped meal by its id, s1.
        assertEquals("s1", backend.calls().get(1).params.get("id"));
        assertTrue(Screens.texts(meal.getWindow().getDecorView()).containsAll(List.of("双人套餐", "周末通用", "168", "198",
                "热菜", "西湖醋鱼(1份)", "￥88", "浙江 杭州 西湖", "湖畔路4号")));
        meal.findViewById(R.id.tv_destine).performClick();
        assertEquals("RestaurantPackageConfirmOrderActivity {id=s1}", Screens.started(meal));
    }

    @Test
    public void restaurantWithoutDataShowsTheMessage() {
        Activity screen = Screens.open(a -> StartIntentManager.startRestaurantDetailsActivity(a, "e2"));
        // The data for e2 has no restaurant, so the screen shows a toast and stays open instead of
        // finishing.
        assertEquals("暂无餐厅信息", Screens.toast());
        assertFalse(screen.isFinishing());
    }
}
