/*
 * Checks the house-match card flows after logging in as user 7 against the house-match data. The
 * first test goes from the card list to a card's detail and then to activation. It feeds an
 * address result back into activation, lets the date default, and expects the activation request,
 * a toast and a reload of the list and detail. The second test opens the bind screen with scanned
 * values, sees a wrong card refused, then binds after typing a new number.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.cart.bean.AddressListInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineHouseMatchCardActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/house-match"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void activatesACardWithAddressAndDate() {
        Activity cards = Screens.open(StartIntentManager::startMineHouseMatchCardActivity);
        assertTrue(Screens.texts(cards.getWindow().getDecorView()).containsAll(List.of("家庭宅配卡", "每月一箱")));
        Screens.row(cards, R.id.recycler_view, 0).performClick();
        Activity details = Screens.next(cards);
        // k1 is the first card's id, taken from the row that was clicked.
        assertEquals("k1", backend.last("Appapi/V1/User/zp_card_detail").get("id"));
        List<String> texts = Screens.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("土鸡蛋", "30枚\t\t", "x2", "NO123", "微信支付")));

        Screens.click(details, R.id.tv_activation);
        Activity activation = Screens.next(details);
        // Activating before choosing an address is refused with a toast and sends nothing, so the
        // address check comes first.
        Screens.click(activation, R.id.tv_activation);
        assertEquals("请选择收货地址", Screens.toast());
        Screens.click(activation, R.id.layout_address);
        // The address picker is not run. Its intent is taken from the queue so receiveResult can
        // answer it as if a pick had returned.
        Intent pick = shadowOf(activation).getNextStartedActivity();
        // Gson builds the address from JSON fields, and the screen is expected to read it back
        // from the "address" extra.
        AddressListInfo address = new Gson().fromJson("{\"id\":\"a2\",\"is_default\":\"0\",\"city_title\":\"杭州市\",\"address\":\"文三路2号\",\"real_name\":\"小李\",\"mobile\":\"13900000000\"}", AddressListInfo.class);
        shadowOf(activation).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", address));
        // The screen shows the picked person as real_name and mobile joined by one space.
        assertTrue(Screens.texts(activation.getWindow().getDecorView()).contains("小李 13900000000"));
        Screens.click(activation, R.id.tv_activation);
        // An address alone is not enough; the date check comes next and also blocks the request.
        assertEquals("请选择配送日期", Screens.toast());

        Screens.click(activation, R.id.layout_date);
        Screens.click(activation, R.id.tv_config);
        Screens.click(activation, R.id.tv_activation);
        // HM001 and pw1 come from the card, not from the test. The delivery day is today's
        // two-digit day, for example "05" on the 5th.
        assertEquals(Map.of("uid", "7", "password", "pw", "use_card_number", "HM001", "use_card_password", "pw1", "type", "1",
                "address_id", "a2", "delivery", new SimpleDateFormat("dd").format(new Date())), backend.last("Appapi/V1/User/heart_card_active"));
        assertEquals("激活成功", Screens.toast());
        assertTrue(activation.isFinishing());
        // Each path ends up called twice, one more than the single opening of each screen.
        // endsWith("zp_card") does not match zp_card_detail, so the two counts are separate.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.endsWith("zp_card")).count());
        assertEquals(2, backend.calls().stream().filter(c -> c.path.endsWith("zp_card_detail")).count());
    }

    @Test
    public void bindsAScannedCardAndRefusesAWrongOne() {
        // The bind screen opens with the scanned number BAD and password x already filled in.
        Activity bind = Screens.open(a -> StartIntentManager.startBindHouseMatchCardActivity(a, "BAD", "x"));
        Screens.click(bind, R.id.tv_activation);
        assertEquals("卡号或密码错误", Screens.toast());
        // After a refused bind the screen must stay open so the user can correct the number.
        assertTrue(!bind.isFinishing());

        // Only the number is retyped, so the request still carries the scanned password x.
        Screens.type(bind, R.id.edit_card_number, "HM002");
        Screens.click(bind, R.id.tv_activation);
        assertEquals(Map.of("uid", "7", "password", "pw", "use_card_number", "HM002", "use_card_password", "x", "type", "1"),
                backend.last("Appapi/V1/User/heart_card_active"));
        assertEquals("绑定成功", Screens.toast());
        // A successful bind starts the card list screen and then finishes itself.
        assertEquals(MineHouseMatchCardActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bind.isFinishing());
    }
}
