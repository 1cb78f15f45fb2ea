/*
 * Opens the address list, edits the first address's name and taps the default-address row, then
 * checks the save request, the toast and that the edit screen closes. setUp builds a
 * StandInBackend over the cart data and logs in as user 7 before any screen opens. tearDown closes
 * the backend after each test.
 */
package com.talveno.mall.module.cart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditAddressActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // The expected values below, such as id 31 and the region codes, come from the files in
        // this directory.
        backend = new StandInBackend(new File("src/test/resources/data/cart"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void editedAddressIsSavedUnderItsId() {
        Activity addresses = Screens.open(host -> StartIntentManager.startAddressActivity(host, "0"));
        Screens.row(addresses, R.id.swipe_menu_recycler_view, 0).findViewById(R.id.item_edit).performClick();
        Screens.settle();
        Activity edit = Screens.next(addresses);
        // The edit screen must be filled from the chosen row before anything is changed.
        assertTrue(Screens.texts(edit.getWindow().getDecorView()).containsAll(
                List.of("张三", "13900000000", "浙江省杭州市上城区", "解放路1号")));

        ((EditText) edit.findViewById(R.id.edit_name)).setText("张三丰");
        // The request sent after this click carries is_default "0".
        edit.findViewById(R.id.layout_setting_default_address).performClick();
        Screens.settle();
        Screens.click(edit, "保存");

        // The save must be the second recorded request, right after the one recorded while the
        // address list opened.
        Map<String, String> sent = backend.calls().get(1).params;
        assertEquals("Appapi/Account/Account/update_address", backend.calls().get(1).path);
        // Only the name was typed, so id, province and district must still be those of the loaded
        // address.
        assertEquals("31", sent.get("id"));
        assertEquals("张三丰", sent.get("real_name"));
        assertEquals("330000", sent.get("province"));
        assertEquals("330102", sent.get("district"));
        assertEquals("0", sent.get("is_default"));
        assertEquals("保存成功", Screens.toast());
        // A successful save finishes the edit screen.
        assertTrue(edit.isFinishing());
    }
}
