/*
 * Exercises the room order confirmation screen: the opening quote request, the date and room-count
 * pickers, the guest, coupon and equity-card pickers, and the checks that block submission. Each
 * test logs in as user 7, so requests carry uid=7 and password=pw. The backend replays JSON files
 * from a per-test copy of the accommodation data. Pickers are separate screens: the test taps a
 * row, and for coupon and card pickers hands the result back with returnResult; the screen then
 * re-quotes, and the last recorded call shows what it sent.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.blankj.utilcode.util.FileUtils;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccommodationRoomConfirmOrderActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Per-test copy of the data folder; the TemporaryFolder rule deletes it after each test.
     */
    private File data;
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // A copy, so that a test can change what the backend answers.
        data = folder.newFolder();
        FileUtils.copy(new File("src/test/resources/data/accommodation"), data);
        backend = new StandInBackend(data);
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void booksTwoRoomsForThreeNights() {
        Activity screen = open("r1");
        // The confirm_order call is found by path rather than by index, so other requests made on
        // opening don't shift it; an empty coupon_id means no coupon has been picked.
        assertEquals("{check_time=2030-01-09, coupon_id=, id=r1, number=1, out_time=2030-01-10, password=pw, uid=7}",
                new TreeMap<>(backend.calls().stream().filter(c -> c.path.endsWith("confirm_order")).findFirst().get().params).toString());
        // ￥279 and the closing 279 are ￥299 less the ￥20 coupon the screen applied without a pick,
        // with one coupon counted as usable.
        assertTrue(texts(screen).containsAll(List.of("湖景大床房", "2030-01-09", "2030-01-10", "1间", "1人", "张三", "￥299", "￥279",
                "-￥20(已使用最大优惠券优惠)", "可用1张", "免费取消", "279")));

        Screens.click(screen, R.id.layout_out_date);
        // Index 2 in the check-out picker gives a check-out three days after check-in; index 1 in
        // the room picker gives 2 rooms.
        Screens.pick(screen, 2);
        Screens.click(screen, R.id.layout_room_number);
        Screens.pick(screen, 1);
        assertTrue(texts(screen).containsAll(List.of("2030-01-12", "2间", "￥837.00")));
        ((EditText) screen.findViewById(R.id.edit_remark)).setText("晚到");
        Screens.click(screen, R.id.tv_submit);
        // peopleInfo p1 is the guest from the first quote, and price is the total the screen shows
        // after the new dates and room count.
        assertEquals("AccommodationRoomOrderPayActivity {checkInDate=2030-01-09, checkOutDate=2030-01-12, couponId=, id=r1, num=2, "
                + "peopleInfo=p1, price=837.00, remark=晚到}", Screens.started(screen));
    }

    @Test
    public void noGuestOrNoNightStopsTheOrder() {
        // The quote for r9 lists no guest.
        Activity screen = open("r9");
        Screens.click(screen, R.id.tv_submit);
        assertEquals("请添加入住人", Screens.toast());
        Screens.click(screen, R.id.layout_out_date);
        // Index 0 in the check-out picker gives a check-out no later than check-in.
        Screens.pick(screen, 0);
        Screens.click(screen, R.id.tv_submit);
        // Both checks fail on this second submit and the date message shows, so the night check
        // runs before the guest check.
        assertEquals("离店时间必须大于入住时间", Screens.toast());
        assertNull(Screens.started(screen));
    }

    @Test
    public void chosenGuestReplacesTheGuest() {
        Activity screen = open("r1");
        Screens.click(screen, R.id.tv_add_and_edit);
        Activity guests = Screens.next(screen);
        assertTrue(texts(guests).containsAll(List.of("张三", "110101", "李四", "110102")));
        assertEquals("{uid=7, password=pw}", last().params.toString());

        Screens.row(guests, R.id.recycler_view, 1).performClick();
        Screens.click(guests, R.id.btn_determine);
        assertTrue(guests.isFinishing());
        // The guest list updates the order screen without a returnResult call, unlike the coupon
        // and card pickers.
        assertTrue(texts(screen).containsAll(List.of("李四", "1人")) && !texts(screen).contains("张三"));
        // a coupon re-quotes the order, and the chosen guest stays
        Screens.click(screen, R.id.layout_coupon);
        Activity coupons = Screens.next(screen);
        Screens.row(coupons, R.id.recycler_view, 0).performClick();
        returnResult(screen, coupons);
        Screens.click(screen, R.id.tv_submit);
        // After the coupon re-quote, the submitted guest id is still the chosen p2.
        assertEquals("p2", shadowOf(screen).getNextStartedActivity().getStringExtra("peopleInfo"));
    }

    @Test
    public void firstGuestIsVerifiedAndQuoted() throws Exception {
        Activity screen = open("r9");
        Screens.click(screen, R.id.tv_add_and_edit);
        Activity verify = Screens.next(screen);
        // Once the guest is saved, the backend's quote holds it.
        Path quote = new File(data, "Appapi/Hotel/index/confirm_order/id=r9.json").toPath();
        Files.write(quote, new String(Files.readAllBytes(quote), StandardCharsets.UTF_8)
                .replace("\"check\":[]", "\"check\":[{\"id\":\"p3\",\"real_name\":\"王五\"}]").getBytes(StandardCharsets.UTF_8));
        ((EditText) verify.findViewById(R.id.edit_real_name)).setText("王五");
        Screens.click(verify, R.id.layout_certificate_type);
        Screens.pick(verify);
        ((EditText) verify.findViewById(R.id.edit_certificate_number)).setText("110103");
        Screens.click(verify, R.id.tv_submit);

        assertEquals("{document_type=1, id=, id_card=110103, password=pw, real_name=王五, uid=7}",
                new TreeMap<>(backend.last("Appapi/V1/UserAction/check_user_update")).toString());
        assertEquals("保存成功", Screens.toast());
        assertTrue(verify.isFinishing());
        // Two quotes: the one made on opening and the one after the guest is saved.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.endsWith("confirm_order")).count());
        assertTrue(texts(screen).containsAll(List.of("王五", "1人")));
        Screens.click(screen, R.id.tv_submit);
        assertEquals("p3", shadowOf(screen).getNextStartedActivity().getStringExtra("peopleInfo"));
    }

    @Test
    public void chosenCouponRepricesTheOrder() {
        Activity screen = open("r1");
        Screens.click(screen, R.id.layout_coupon);
        Activity coupons = Screens.next(screen);
        assertTrue(texts(coupons).containsAll(List.of("住宿券", "20", "满200减20")));

        Screens.row(coupons, R.id.recycler_view, 0).performClick();
        assertTrue(coupons.isFinishing());
        returnResult(screen, coupons);
        // The last call's path and coupon id show that picking the coupon triggered a new quote
        // with c1.
        assertEquals("Appapi/Hotel/index/confirm_order c1", last().path + " " + last().params.get("coupon_id"));
    }

    @Test
    public void chosenEquityCardRepricesTheOrder() {
        Activity screen = open("r1");
        Screens.click(screen, R.id.layout_equity_card);
        Activity cards = Screens.next(screen);
        assertEquals("{password=pw, room_id=r1, uid=7}", new TreeMap<>(last().params).toString());
        assertTrue(texts(cards).contains("湖景房权益卡"));

        Screens.row(cards, R.id.recycler_view, 0).performClick();
        Screens.click(cards, R.id.btn_determine);
        returnResult(screen, cards);
        // Chosen cards are sent under indexed keys, quanyi_ids[0] for the first.
        assertEquals("q1", last().params.get("quanyi_ids[0]"));
        // 249 is the 279 shown before, less the ￥30 card deduction.
        assertTrue(texts(screen).containsAll(List.of("-￥30", "249")));
    }

    private Activity open(String id) {
        return Screens.open(a -> StartIntentManager.startAccommodationRoomConfirmOrderActivity(a, id, "2030-01-09", "2030-01-10", 1));
    }

    private StandInBackend.Call last() {
        return backend.calls().get(backend.calls().size() - 1);
    }

    private static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /**
     * Robolectric does not hand a finished screen's result to its caller, so the picker's intent,
     * result code and result data are fed in by hand; settle then runs the work that result
     * queues, such as the re-quote.
     */
    private static void returnResult(Activity screen, Activity picker) {
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.settle();
    }
}
