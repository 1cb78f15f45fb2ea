/*
 * Drives the second sign-up step for activity 2, opened as uid 7 with one person already entered.
 * fill taps a view that opens the person-data screen for a result. It fills that screen, confirms,
 * and hands the result code and intent back to the sign-up screen. Adding a person raises the
 * total from 30 to 60.00. The pay step then receives the count, the total and all people as JSON.
 * Editing row 0 replaces that person and keeps the total.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignUpSecondStepActivityTest {
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenery"));
        backend.startForApp();
        Screens.login("7");
        screen = Screens.open(a -> StartIntentManager.startSignUpSecondStepActivity(a, "2", "王芳", "女", "138"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private List<String> texts() {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    private String total() {
        // The total is read as displayed text, so its formatting is checked along with its value.
        return ((TextView) screen.findViewById(R.id.tv_pay_price)).getText().toString();
    }

    /** Fills the data screen that view opens and hands its answer back, as the system does. */
    private void fill(View view, String name) {
        view.performClick();
        // The request is peeked, which leaves the recorded start in place for Screens.next.
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        Activity data = Screens.next(screen);
        ((EditText) data.findViewById(R.id.edit_name)).setText(name);
        data.findViewById(R.id.layout_sex).performClick();
        Screens.settle();
        // Index 0 is the first sex option, which appears as 男 on the sign-up screen.
        Screens.pick(data, 0);
        ((EditText) data.findViewById(R.id.edit_phone)).setText("139");
        data.findViewById(R.id.tv_determine).performClick();
        // The result is delivered by hand, since Robolectric does not pass a finished screen's
        // result back to its caller by itself.
        shadowOf(screen).receiveResult(request.intent, shadowOf(data).getResultCode(), shadowOf(data).getResultIntent());
        Screens.settle();
    }

    @Test
    public void addedPersonRaisesTotalAndGoesToPay() {
        assertTrue(texts().toString(), texts().containsAll(List.of("采摘节", "￥30", "姓名：王芳", "性别：女", "手机号码：138")));
        // With one person the total reads "30". After a person is added it reads "60.00" (30 × 2
        // shown with two decimals), so only recalculated totals carry decimals.
        assertEquals("30", total());

        fill(screen.findViewById(R.id.tv_add_information), "李雷");
        assertTrue(texts().containsAll(List.of("姓名：王芳", "姓名：李雷", "性别：男")));
        assertEquals("60.00", total());

        screen.findViewById(R.id.tv_keep_pay).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpThirdStepActivity.class.getName(), pay.getComponent().getClassName());
        // num counts every person: the first one plus the added one.
        assertEquals(2, pay.getIntExtra("num", 0));
        assertEquals("60.00", pay.getStringExtra("price"));
        // The JSON keeps the order of entry and uses the keys username, sex and phone.
        assertEquals("[{\"username\":\"王芳\",\"sex\":\"女\",\"phone\":\"138\"},{\"username\":\"李雷\",\"sex\":\"男\",\"phone\":\"139\"}]",
                pay.getStringExtra("json"));
    }

    @Test
    public void editedPersonReplacesTheOld() {
        // item_edit in row 0 opens the same data screen for the first person.
        fill(Screens.row(screen, R.id.recycler_view, 0).findViewById(R.id.item_edit), "王小芳");
        assertTrue(texts().contains("姓名：王小芳"));
        assertFalse(texts().contains("姓名：王芳"));
        // Editing leaves the count at one, so the total still reads 30 as first shown.
        assertEquals("30", total());
    }
}
