/*
 * Exercises the check-in guest list for logged-in user 7. It covers adding a guest, editing guest
 * p2, and tapping the certificate type field when the type list failed to load. Saving either form
 * sends check_user_update, then check_user_list again. The tests detect the reload as a second
 * list call and check that the form screen finishes.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectCheckInPeopleActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/accommodation"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void addedGuestReloadsTheList() {
        // The add flow records list, certificate types, update and list again, in the order
        // asserted below.
        Activity screen = Screens.open(StartIntentManager::startSelectCheckInPeopleActivity);
        Screens.click(screen, R.id.layout_add_people);
        Activity add = Screens.next(screen);
        Screens.click(add, R.id.tv_save);
        // With no real name, saving stops at validation with this toast and sends no update yet.
        assertEquals("请输入真实姓名", Screens.toast());

        ((EditText) add.findViewById(R.id.edit_real_name)).setText("王五");
        Screens.click(add, R.id.layout_certificate_type);
        // Picks the certificate type at index 1, which the update below sends as document_type 2.
        Screens.pick(add, 1);
        ((EditText) add.findViewById(R.id.edit_certificate_number)).setText("E123");
        Screens.type(add, R.id.edit_phone, "13800000000");
        Screens.click(add, R.id.tv_save);
        assertEquals("[check_user_list, certificates_type, check_user_update, check_user_list]",
                backend.calls().stream().map(c -> c.path.substring(21)).collect(Collectors.toList()).toString());
        // Call 2 is the update. A new guest goes out with an empty id, and uid and password come
        // from the session set by Screens.login.
        assertEquals("{document_type=2, id=, id_card=E123, mobile=13800000000, password=pw, real_name=王五, uid=7}",
                new TreeMap<>(backend.calls().get(2).params).toString());
        assertEquals("保存成功", Screens.toast());
        // A successful save finishes the add screen, which returns the user to the list that has
        // just been reloaded.
        assertTrue(add.isFinishing());
    }

    @Test
    public void editedGuestReloadsTheList() {
        Activity screen = Screens.open(StartIntentManager::startSelectCheckInPeopleActivity);
        // The edit button inside row 1 opens the editor for the guest whose id is p2, as the
        // update below shows.
        Screens.row(screen, R.id.recycler_view, 1).findViewById(R.id.item_edit).performClick();
        Activity edit = Screens.next(screen);
        assertEquals("EditCheckInPeopleActivity", edit.getClass().getSimpleName());
        Screens.type(edit, R.id.edit_real_name, "李四");
        Screens.click(edit, R.id.layout_certificate_type);
        Screens.pick(edit, 0);
        Screens.type(edit, R.id.edit_certificate_number, "110102");
        Screens.type(edit, R.id.edit_phone, "13900000000");
        Screens.click(edit, R.id.tv_save);

        // backend.last returns the params of the most recent update to that path. Editing sends
        // the existing guest id instead of an empty one.
        assertEquals("p2", backend.last("Appapi/V1/UserAction/check_user_update").get("id"));
        assertEquals("13900000000", backend.last("Appapi/V1/UserAction/check_user_update").get("mobile"));
        // Two list loads: one when the screen opened and one after the edited guest was saved.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.endsWith("check_user_list")).count());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void certificateTypesThatDidNotLoadOpenNoPicker() {
        // Makes the certificate type request fail with status 500 before any screen opens, so the
        // add form has no types to offer.
        backend.refuse("Appapi/V1/UserAction/certificates_type", 500);
        Activity screen = Screens.open(StartIntentManager::startSelectCheckInPeopleActivity);
        Screens.click(screen, R.id.layout_add_people);
        Activity add = Screens.next(screen);
        ViewGroup content = add.findViewById(android.R.id.content);
        // The child count of the content view is taken before the tap. An unchanged count
        // afterwards is the test's evidence that no picker was added.
        int views = content.getChildCount();
        Screens.click(add, R.id.layout_certificate_type);
        assertEquals(views, content.getChildCount());
    }
}
