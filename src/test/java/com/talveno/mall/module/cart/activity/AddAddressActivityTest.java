package com.talveno.mall.module.cart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
    private StandInBackend backend;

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
    public void newAddressWithPickedAreaIsSavedAndTheListReloaded() {
        Activity addresses = Screens.open(host -> StartIntentManager.startAddressActivity(host, "0"));
        addresses.findViewById(R.id.button_add_address).performClick();
        Screens.settle();
        // Screens.next returns the activity that addresses started, here the add screen.
        Activity add = Screens.next(addresses);

        ((EditText) add.findViewById(R.id.edit_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13500000000");
        ((EditText) add.findViewById(R.id.edit_address)).setText("观前街4号");
        // Switches default on, which the save sends as is_default=1.
        add.findViewById(R.id.layout_setting_default_address).performClick();
        Screens.settle();
        add.findViewById(R.id.layout_positioning).performClick();
        Screens.settle();
        // the second province; its first city and district follow
        Screens.pick(add, 1);
        // The label joins the names of province, city and district with no separator.
        assertEquals("江苏省南京市玄武区", ((TextView) add.findViewById(R.id.tv_positioning)).getText().toString());

        Screens.click(add, "保存");

        // Call 1 is the save, after the list load at 0; the picked area goes as three codes.
        Map<String, String> sent = backend.calls().get(1).params;
        assertEquals("赵六", sent.get("real_name"));
        assertEquals("13500000000", sent.get("mobile"));
        assertEquals("320000", sent.get("province"));
        assertEquals("320100", sent.get("city"));
        assertEquals("320102", sent.get("district"));
        assertEquals("观前街4号", sent.get("address"));
        assertEquals("1", sent.get("is_default"));
        assertEquals("保存成功", Screens.toast());
        // A successful save finishes the add screen, and the list screen then asks for its
        // addresses again as call 2.
        assertTrue(add.isFinishing());
        assertEquals("Appapi/Account/Account/member_address_list", backend.calls().get(2).path);
    }
}
