/*
 * Follows the profile flow from the personal center into the information screen, against the
 * account data. The test checks the shown profile, then edits the nickname on the modify screen
 * and hands that screen's result back by hand. It then changes the sex through a picker, checking
 * each edit_info request and the refreshed text.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/account"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsProfileAndSavesNickNameAndSex() {
        Activity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        center.findViewById(R.id.layout_personal_information).performClick();
        Activity info = Screens.next(center);
        List<String> texts = Screens.texts(info.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("10086", "13800000000", "老王", "男", "1990-01-01")));

        info.findViewById(R.id.layout_nick_name).performClick();
        // Peeking leaves the started intent in place for the Screens.next call below, and this
        // copy is needed later to deliver the result to the matching request.
        Intent request = shadowOf(info).peekNextStartedActivity();
        Activity modify = Screens.next(info);
        EditText name = modify.findViewById(R.id.edit_nick_name);
        assertEquals("老王", name.getText().toString());
        name.setText(" 小李 ");
        Screens.click(modify, "保存");
        assertTrue(modify.isFinishing());
        // Robolectric does not pass the finished screen's result back on its own, so it is
        // delivered here before the edit_info request is checked.
        shadowOf(info).receiveResult(request, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        Screens.settle();

        // The name was typed with spaces around it, so this expected nickname shows it is trimmed
        // before it is sent.
        assertEquals(Map.of("uid", "7", "password", "pw", "nickname", "小李"), backend.last("Appapi/Account/Account/edit_info"));
        assertTrue(Screens.texts(info.getWindow().getDecorView()).contains("小李"));

        Screens.click(info, R.id.layout_sex);
        Screens.pick(info, 1);
        // Picker index 1 becomes gender 2 in the request, and the screen then shows the matching
        // label.
        assertEquals("2", backend.last("Appapi/Account/Account/edit_info").get("gender"));
        assertTrue(Screens.texts(info.getWindow().getDecorView()).contains("女"));
    }
}
