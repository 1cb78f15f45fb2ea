package com.talveno.mall.module.cart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.gridpasswordview.GridPasswordView;
import com.talveno.mall.module.universal.PaySuccessActivity;
import com.talveno.mall.module.universal.ProductOrderPayActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    private StandInBackend backend;
    private Activity confirm;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/cart"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsDefaultAddressProductsAndPrices() {
        open("11,12");

        List<String> texts = Screens.texts(confirm.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("浙江省杭州市上城区", "解放路1号", "张三  13900000000",
                "高山茶", "x2", "请选择优惠券", "可用1张", "￥21.00", "￥6.00", "27.00")));
        // The ids go to Order/confirm exactly as the cart passed them.
        assertEquals("11,12", last("Appapi/Order/Order/confirm").get("id"));
    }

    @Test
    public void invoiceAndPayOpenThePayScreenWithTheOrder() {
        open("11,12");
        click(R.id.layout_invoice);
        Activity invoices = Screens.next(confirm);
        // Row 0 of the invoice list is invoice 71, sent on as isInvoice 1 with invoiceId 71.
        tapRow(invoices, R.id.swipe_menu_recycler_view, 0);
        back(invoices);
        assertTrue(((CheckBox) confirm.findViewById(R.id.check_box_invoice)).isChecked());

        click(R.id.layout_keep_pay);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ProductOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("27.00", pay.getStringExtra("price"));
        assertEquals("11,12", pay.getStringExtra("cartIds"));
        assertEquals("31", pay.getStringExtra("addressId"));
        // -1 as default makes a missing extra fail distinctly from 0.
        assertEquals(1, pay.getIntExtra("isInvoice", -1));
        assertEquals("71", pay.getStringExtra("invoiceId"));
    }

    @Test
    public void rewardNeedsThePayPasswordAndGoesWithTheOrder() {
        open("11,12");
        // Robolectric's activity has a focused view only when told; the closing dialog reads it
        shadowOf(confirm).setCurrentFocus(confirm.findViewById(R.id.edit_remark));
        click(R.id.layout_reward);
        Dialog dialog = Screens.dialog();
        ((GridPasswordView) dialog.findViewById(R.id.grid_password_view)).setPassword("123456");
        Screens.settle();

        assertFalse(dialog.isShowing());
        assertTrue(((CheckBox) confirm.findViewById(R.id.check_box_reward)).isChecked());
        // Choosing reward makes the screen ask Order/confirm again with is_reward=1; the password
        // goes on to the pay screen.
        assertEquals("1", last("Appapi/Order/Order/confirm").get("is_reward"));
        click(R.id.layout_keep_pay);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(1, pay.getIntExtra("isReward", -1));
        assertEquals("123456", pay.getStringExtra("payPassword"));
    }

    @Test
    public void chosenCouponIsSentAndItsReductionShown() {
        open("11,12");
        click(R.id.layout_coupon);
        Activity coupons = Screens.next(confirm);
        assertTrue(Screens.texts(coupons.findViewById(R.id.recycler_view)).contains("满20可用"));
        // Row 0 is coupon 41, usable from 20; its 5 off turns 27.00 into 22.00 to pay.
        tapRow(coupons, R.id.recycler_view, 0);
        back(coupons);

        assertEquals("41", last("Appapi/Order/Order/confirm").get("coupon_id"));
        assertEquals("-￥5(已使用优惠券优惠)", text(R.id.tv_coupon_info));
        assertEquals("22.00", text(R.id.tv_should_pay_price));
    }

    @Test
    public void chosenAddressStaysWhenARedEnvelopeIsPicked() {
        open("11,12");
        click(R.id.layout_address);
        Activity addresses = Screens.next(confirm);
        // Address row 1 is id 32; picking a red envelope reloads the order, and the chosen address
        // must survive that reload instead of returning to default 31.
        tapRow(addresses, R.id.swipe_menu_recycler_view, 1);
        back(addresses);
        click(R.id.layout_red_envelope);
        Activity envelopes = Screens.next(confirm);
        tapRow(envelopes, R.id.recycler_view, 0);
        back(envelopes);

        assertEquals("天河路3号", text(R.id.tv_detailed_address));
        click(R.id.layout_keep_pay);
        assertEquals("32", shadowOf(confirm).getNextStartedActivity().getStringExtra("addressId"));
    }

    @Test
    public void chosenRedEnvelopeIsSent() {
        open("11,12");
        click(R.id.layout_red_envelope);
        Activity envelopes = Screens.next(confirm);
        assertTrue(Screens.texts(envelopes.findViewById(R.id.recycler_view)).contains("新人红包"));
        tapRow(envelopes, R.id.recycler_view, 0);
        back(envelopes);

        // Row 0 of the envelope list is red envelope 51.
        assertEquals("51", last("Appapi/Order/Order/confirm").get("red_pack_id"));
    }

    @Test
    public void chosenEquityCardsAreSentAndTheirReductionShown() {
        open("11,12");
        click(R.id.layout_equity_card);
        Activity cards = Screens.next(confirm);
        // Opening the card screen asks quanyi with the order's sku ids as indexed parameters.
        assertEquals("901", last("Appapi/Order/Order/quanyi").get("sku_id[0]"));
        tapRow(cards, R.id.recycler_view, 0);
        // Selecting a card takes effect first; the determine button then finishes the screen with
        // it.
        Screens.settle();
        cards.findViewById(R.id.btn_determine).performClick();
        back(cards);

        // Card 61 is sent in indexed form and reduces the order by ￥10.00.
        assertEquals("61", last("Appapi/Order/Order/confirm").get("quanyi_ids[0]"));
        assertEquals("-￥10.00", text(R.id.tv_equity_card_info));
    }

    @Test
    public void buyNowSendsTheSpecAndPassesItToPay() {
        String spec = "[{\"sku\":\"902\",\"num\":1}]";
        // Buying directly passes no cart ids and a spec of sku 902 with num 1, which Order/buy_now
        // receives and prices at 20.00.
        confirm = Screens.open(detail -> StartIntentManager.startConfirmOrderActivity(detail, ConstantManager.FROM_PRODUCT_DETAILS, "", spec, "", -1, true));
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("野生菌"));
        assertEquals(spec, last("Appapi/Order/Order/buy_now").get("spec"));

        click(R.id.layout_keep_pay);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ConstantManager.FROM_PRODUCT_DETAILS, pay.getStringExtra("type"));
        assertEquals(spec, pay.getStringExtra("specJson"));
        assertEquals("20.00", pay.getStringExtra("price"));
    }

    @Test
    public void freeOrderNeedsAnAddressThenIsGeneratedAtOnce() {
        // Cart id 14 needs no payment: without an address, continuing only shows a toast.
        open("14");
        click(R.id.layout_keep_pay);
        assertEquals("请添加收货地址", Screens.toast());

        click(R.id.layout_add_address);
        Activity addresses = Screens.next(confirm);
        tapRow(addresses, R.id.swipe_menu_recycler_view, 1);
        back(addresses);
        assertEquals("天河路3号", text(R.id.tv_detailed_address));
        assertEquals("32", last("Appapi/Order/Order/confirm").get("address_id"));

        // With address 32 chosen, continuing calls Order/generate and opens PaySuccessActivity for
        // order 801 directly, with no pay screen.
        click(R.id.layout_keep_pay);
        Map<String, String> sent = last("Appapi/Order/Order/generate");
        assertEquals("14", sent.get("id"));
        assertEquals("32", sent.get("address_id"));
        Intent success = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("801", success.getStringExtra("id"));
    }

    /** Opens the screen as the cart's settlement does. */
    private void open(String cartIds) {
        // Uses the cart's start values, with the given ids and the other arguments fixed as shown.
        confirm = Screens.open(cart -> StartIntentManager.startConfirmOrderActivity(cart, ConstantManager.FROM_CART, cartIds, "", "", -1, true));
    }

    /** Hands the result that picker finished with back to the order screen. */
    private void back(Activity picker) {
        // The picker must have finished, or its result is not final yet.
        assertTrue(picker.isFinishing());
        // The picker's own launch intent lets Robolectric match the result to the request that
        // started it.
        shadowOf(confirm).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.settle();
    }

    private void click(int id) {
        confirm.findViewById(id).performClick();
        Screens.settle();
    }

    private String text(int id) {
        return ((TextView) confirm.findViewById(id)).getText().toString();
    }

    private static void tapRow(Activity activity, int id, int position) {
        // Does not settle; callers settle themselves or through back.
        Screens.row(activity, id, position).performClick();
    }

    /**
     * Keeps the parameters of the latest call to the path, or null when there was none.
     */
    private Map<String, String> last(String path) {
        Map<String, String> params = null;
        for (StandInBackend.Call call : backend.calls()) {
            if (call.path.equals(path)) {
                params = call.params;
            }
        }
        return params;
    }
}
