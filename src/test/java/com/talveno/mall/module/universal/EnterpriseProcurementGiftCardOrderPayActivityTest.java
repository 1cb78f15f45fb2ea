/*
 * Tests the gift-card procurement pay screen, opened with id "41", a price, and a minimum of "10"
 * that also prefills the quantity field. pickAddress opens the address list, taps its first row
 * and hands that screen's result back to the pay screen by hand, because Robolectric does not pass
 * results between activities on its own. One test pays with Alipay and checks the order and go_pay
 * parameters. The other walks the checks in order (method, address, empty quantity, quantity under
 * the minimum) and confirms that no order request is sent.
 */
package com.talveno.mall.module.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseProcurementGiftCardOrderPayActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/universal"));
        backend.startForApp();
        Screens.login("7");
        // "10" acts as the minimum purchase quantity: the field starts at 10, and 9 is refused
        // later.
        screen = Screens.open(a -> StartIntentManager.startEnterpriseProcurementGiftCardOrderPayActivity(a, "41", "100.00", "10"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Settling after each tap lets the toast or request it triggers be in place before the next
     * assertion.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        Screens.settle();
    }

    private void pickAddress() {
        click(R.id.layout_add_address);
        // The request is only peeked, not consumed, so Screens.next can still take the same intent
        // to open the address list, and its intent is kept to match the result below.
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        Activity addresses = Screens.next(screen);
        // Row 0 is the first address in the backend data; its id is expected later as address_id
        // "12".
        View row = ((RecyclerView) addresses.findViewById(R.id.swipe_menu_recycler_view)).getChildAt(0);
        // the swipe list wraps each row in a layout of its own
        ((ViewGroup) row.findViewById(R.id.swipe_content)).getChildAt(0).performClick();
        Screens.settle();
        // Passes the address screen's result code and intent back, as the system would when that
        // screen finishes.
        shadowOf(screen).receiveResult(request.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
    }

    @Test
    public void buysGiftCardsWithAlipayThatAnswersUnpaid() {
        pickAddress();
        // These texts come from the picked address, which shows the result was applied before
        // paying.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("默认", "杭州市", "文一路1号", "张三  13800000000")));
        ((EditText) screen.findViewById(R.id.edit_card_number)).setText("20");
        click(R.id.layout_ali_pay);
        click(R.id.tv_pay);
        Screens.wait(Duration.ofSeconds(2));

        Map<String, String> order = backend.last("Appapi/V1/EnterpriseProcurement/confrim_order");
        assertEquals("41", order.get("xl_id"));
        assertEquals("20", order.get("num"));
        assertEquals("12", order.get("address_id"));
        // This screen sends user_type "1"; the heart card screen sends "0" to the same endpoint.
        assertEquals("1", order.get("user_type"));
        Map<String, String> pay = backend.last("Appapi/V1/Index/go_pay");
        assertEquals("G2024001", pay.get("order_no"));
        // This screen sends go_pay type "4"; the other pay screens send 1, 3 and 5.
        assertEquals("4", pay.get("type"));
        assertEquals("支付失败", Screens.toast());
    }

    @Test
    public void anOrderNeedsAMethodAnAddressAndTheMinimumNumber() {
        // The quantity field is prefilled with the minimum passed at launch.
        assertEquals("10", ((EditText) screen.findViewById(R.id.edit_card_number)).getText().toString());
        click(R.id.tv_pay);
        assertEquals("请选择支付方式", Screens.toast());
        click(R.id.layout_ali_pay);
        click(R.id.tv_pay);
        assertEquals("请设置收货地址", Screens.toast());
        pickAddress();
        ((EditText) screen.findViewById(R.id.edit_card_number)).setText("");
        click(R.id.tv_pay);
        assertEquals("请设置购买数量", Screens.toast());
        ((EditText) screen.findViewById(R.id.edit_card_number)).setText("9");
        click(R.id.tv_pay);
        assertEquals("购买数量不能低于起购数量", Screens.toast());
        // None of the refused attempts reached the order endpoint; last gives null when nothing
        // was sent there.
        assertNull(backend.last("Appapi/V1/EnterpriseProcurement/confrim_order"));
    }
}
