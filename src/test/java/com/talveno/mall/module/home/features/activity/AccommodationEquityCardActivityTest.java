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
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccommodationEquityCardActivityTest {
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
    public void chosenCardRepricesTheOrder() {
        Activity order = Screens.open(a -> StartIntentManager.startAccommodationRoomConfirmOrderActivity(a, "r1", "2030-01-09", "2030-01-10", 1));
        order.findViewById(R.id.layout_equity_card).performClick();
        Activity screen = Screens.next(order);
        assertEquals("{password=pw, room_id=r1, uid=7}", new TreeMap<>(backend.calls().get(backend.calls().size() - 1).params).toString());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("湖景房权益卡"));

        Screens.row(screen, R.id.recycler_view, 0).performClick();
        screen.findViewById(R.id.btn_determine).performClick();
        assertEquals(List.of("q1"), shadowOf(screen).getResultIntent().getStringArrayListExtra("equityCardIds"));
        shadowOf(order).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.settle();
        assertEquals("q1", backend.calls().get(backend.calls().size() - 1).params.get("quanyi_ids[0]"));
        assertTrue(Screens.texts(order.getWindow().getDecorView()).containsAll(List.of("-￥30", "249")));
    }
}
