package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.login.bean.LoginInfo;

import java.io.File;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DestinePeopleVerifiedActivityTest {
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
    public void firstGuestIsSaved() {
        Activity order = Screens.open(a -> StartIntentManager.startAccommodationRoomConfirmOrderActivity(a, "r9", "2030-01-09", "2030-01-10", 1));
        order.findViewById(R.id.tv_add_and_edit).performClick();
        Activity screen = Screens.next(order);
        ((EditText) screen.findViewById(R.id.edit_real_name)).setText("王五");
        screen.findViewById(R.id.layout_certificate_type).performClick();
        Screens.pick(screen);
        ((EditText) screen.findViewById(R.id.edit_certificate_number)).setText("110103");
        screen.findViewById(R.id.tv_submit).performClick();
        Screens.settle();

        StandInBackend.Call save = backend.calls().get(backend.calls().size() - 1);
        assertEquals("Appapi/V1/UserAction/check_user_update", save.path);
        assertEquals("{document_type=1, id=, id_card=110103, password=pw, real_name=王五, uid=7}", new TreeMap<>(save.params).toString());
        assertEquals("保存成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }
}
