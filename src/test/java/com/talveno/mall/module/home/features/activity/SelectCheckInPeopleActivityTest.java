package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.login.bean.LoginInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectCheckInPeopleActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/accommodation"));
        backend.startForApp();
        AppConfig.putLoginInfo(new Gson().fromJson("{\"id\":\"7\",\"password\":\"pw\"}", LoginInfo.class));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void chosenGuestReplacesTheOrdersGuest() {
        Activity order = Screens.open(a -> StartIntentManager.startAccommodationRoomConfirmOrderActivity(a, "r1", "2030-01-09", "2030-01-10", 1));
        click(order, R.id.tv_add_and_edit);
        Activity screen = Screens.next(order);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("张三", "110101", "李四", "110102")));
        assertEquals("{uid=7, password=pw}", backend.calls().get(backend.calls().size() - 1).params.toString());

        Screens.row(screen, R.id.recycler_view, 1).performClick();
        click(screen, R.id.btn_determine);
        assertTrue(screen.isFinishing());
        List<String> texts = Screens.texts(order.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("李四", "1人")) && !texts.contains("张三"));
        click(order, R.id.tv_submit);
        assertEquals("p2", shadowOf(order).getNextStartedActivity().getStringExtra("peopleInfo"));
    }

    @Test
    public void nothingChosenKeepsTheScreen() {
        Activity screen = Screens.open(StartIntentManager::startSelectCheckInPeopleActivity);
        click(screen, R.id.btn_determine);
        assertFalse(screen.isFinishing());
        click(screen, R.id.layout_add_people);
        assertEquals(AddCheckInPeopleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.settle();
    }
}
