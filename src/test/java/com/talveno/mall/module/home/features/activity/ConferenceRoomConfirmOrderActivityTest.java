/*
 * Checks the meeting-room order screen: the opening quote, package selection and total, re-quotes
 * on room count and end half-day, and the company-name check on submit. The screen defaults both
 * dates to today, so the expected strings are built from today. start_time_sxw 0 and end_time_sxw
 * 1 match the 上午 and 下午 labels shown next to the start and end dates. Each picker change sends a
 * new quote, which is the second recorded call.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.DateUtils;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConferenceRoomConfirmOrderActivityTest {
    private StandInBackend backend;
    /**
     * Read when the test instance is built, in the same format the screen sends, so it matches the
     * dates in requests and extras.
     */
    private final String today = DateUtils.getCurrentDate("yyyy-MM-dd");

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/conference"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void addedPackageRaisesTotalAndGoesToPay() {
        Activity screen = Screens.open(a -> StartIntentManager.startConferenceRoomConfirmOrderActivity(a, "cr1", "k2"));
        assertEquals("{end_date=" + today + ", end_time_sxw=1, id=cr1, num=1, package_id=k2, start_date=" + today + ", start_time_sxw=0}",
                new TreeMap<>(backend.calls().get(0).params).toString());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("多功能厅", "可容纳人数：50人",
                today + "上午", today + "下午", "1间", "上午", "￥999", "1299")));
        // The package passed in, k2, arrives checked at row 1.
        assertTrue(((CheckBox) Screens.row(screen, R.id.value_added_service_package_recycler_view, 1).findViewById(R.id.item_check)).isChecked());

        Screens.row(screen, R.id.value_added_service_package_recycler_view, 0).performClick();
        // Checking row 0 as well brings the total to 1399.00, and on submit the ids go out as
        // k2,k1, in the order they were chosen.
        assertEquals("1399.00", ((TextView) screen.findViewById(R.id.tv_bottom_total_price)).getText().toString());
        ((TextView) screen.findViewById(R.id.edit_company_name)).setText("湖畔公司");
        ((TextView) screen.findViewById(R.id.edit_phone)).setText("13800000000");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("ConferenceRoomOrderPayActivity {company=湖畔公司, end_time=" + today + ", end_time_sxw=1, id=cr1, mobile=13800000000, "
                + "num=1, package_id=k2,k1, price=1399.00, remark=, start_time=" + today + ", start_time_sxw=0}", Screens.started(screen));
    }

    @Test
    public void roomCountRequotes() {
        Activity screen = Screens.open(a -> StartIntentManager.startConferenceRoomConfirmOrderActivity(a, "cr1", "k2"));
        Screens.click(screen, R.id.layout_room_number);
        Screens.pick(screen, 1);
        // Picker index 1 means two rooms, sent as num=2 in the re-quote.
        assertEquals("2", backend.calls().get(1).params.get("num"));
    }

    @Test
    public void endHalfDayRequotesWithTheChosenPackage() {
        Activity screen = Screens.open(a -> StartIntentManager.startConferenceRoomConfirmOrderActivity(a, "cr1", "k2"));
        Screens.click(screen, R.id.layout_end_date);
        Screens.pick(screen);
        Screens.pick(screen, 0);
        // After the end-date picker, index 0 of the half-day picker sends end_time_sxw=0, and the
        // re-quote keeps package k2, which stays checked.
        assertEquals("0 k2", backend.calls().get(1).params.get("end_time_sxw") + " " + backend.calls().get(1).params.get("package_id"));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains(today + "上午"));
        assertTrue(((CheckBox) Screens.row(screen, R.id.value_added_service_package_recycler_view, 1).findViewById(R.id.item_check)).isChecked());

        screen.findViewById(R.id.tv_submit).performClick();
        // With the company name empty, submit stops at a toast and nothing starts.
        assertEquals("请填写公司名称", Screens.toast());
        assertNull(Screens.started(screen));
    }
}
