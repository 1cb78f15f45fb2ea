/*
 * Drives the first sign-up step for activity 2, which uses no backend. Name and phone are typed,
 * and sex is chosen in a picker opened from its row. A filled form starts the second step with the
 * id and all three values. Missing fields are checked in order name, sex, phone; each stops with
 * its own toast and starts nothing.
 */
package com.talveno.mall.module.scenery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.common.manager.StartIntentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpFirstStepActivityTest {
    private Activity screen;

    @Before
    public void setUp() {
        screen = Screens.open(a -> StartIntentManager.startSignUpFirstStepActivity(a, "2"));
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Settling lets the picker or toast posted by the click appear before the next step.
        Screens.settle();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void filledFormGoesToSecondStep() {
        type(R.id.edit_name, "王芳");
        click(R.id.layout_sex);
        // Option index 1 comes out as 女 below; index 0 comes out as 男 in
        // SignUpSecondStepActivityTest.
        Screens.pick(screen, 1);
        type(R.id.edit_phone, "13800000000");
        click(R.id.tv_next);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignUpSecondStepActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("王芳", intent.getStringExtra("name"));
        assertEquals("女", intent.getStringExtra("sex"));
        assertEquals("13800000000", intent.getStringExtra("phone"));
    }

    @Test
    public void missingFieldStopsAtIt() {
        // Each further tap has one more field filled, so each toast proves that the check before
        // it passed.
        click(R.id.tv_next);
        assertEquals("请填写姓名", Screens.toast());
        type(R.id.edit_name, "王芳");
        click(R.id.tv_next);
        assertEquals("请选择性别", Screens.toast());
        click(R.id.layout_sex);
        Screens.pick(screen, 0);
        click(R.id.tv_next);
        assertEquals("请填写手机号码", Screens.toast());
        // A null result means none of the three failed taps recorded a start.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
