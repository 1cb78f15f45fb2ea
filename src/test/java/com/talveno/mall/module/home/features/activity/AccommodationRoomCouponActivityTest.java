package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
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
public class AccommodationRoomCouponActivityTest {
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
    public void chosenCouponRepricesTheOrder() {
        Activity order = Screens.open(a -> StartIntentManager.startAccommodationRoomConfirmOrderActivity(a, "r1", "2030-01-09", "2030-01-10", 1));
        order.findViewById(R.id.layout_coupon).performClick();
        Activity screen = Screens.next(order);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("住宿券", "20", "满200减20")));

        Screens.row(screen, R.id.recycler_view, 0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("c1", shadowOf(screen).getResultIntent().getStringExtra("id"));
        shadowOf(order).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.settle();
        StandInBackend.Call reload = backend.calls().get(backend.calls().size() - 1);
        assertEquals("Appapi/Hotel/index/confirm_order c1", reload.path + " " + reload.params.get("coupon_id"));
    }
}
