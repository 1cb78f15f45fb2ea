package com.talveno.mall.module.cart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.cart.bean.AddressListInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
    private StandInBackend backend;
    private Activity addresses;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/cart"));
        backend.startForApp();
        Screens.login("7");
        // opened from the user's own area
        addresses = Screens.open(host -> StartIntentManager.startAddressActivity(host, "0"));
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsTheAddressesWithTheDefaultMarked() {
        // Name and phone share one label, joined by three spaces; only the default row carries the
        // extra "默认" text.
        assertEquals(List.of("张三   13900000000", "默认", "浙江省杭州市上城区解放路1号", "编辑"), Screens.texts(row(0)));
        assertEquals(List.of("王五   13600000000", "广东省广州市天河路3号", "编辑"), Screens.texts(row(1)));
        // Call 0 is the list load and carries the logged-in uid.
        assertEquals("7", backend.calls().get(0).params.get("uid"));
    }

    @Test
    public void rowAndEditButtonOpenTheEditScreen() {
        // Row 1 is address 32 and row 0 address 31, whether the whole row or only the edit button
        // is clicked.
        row(1).performClick();
        Screens.settle();
        assertEquals("32", edited().getId());

        row(0).findViewById(R.id.item_edit).performClick();
        Screens.settle();
        assertEquals("31", edited().getId());
    }

    @Test
    public void swipeMenuDeletesAndReloads() {
        RecyclerView list = addresses.findViewById(R.id.swipe_menu_recycler_view);
        // Screens.click finds the view labelled 删除 inside that row's swipe menu and clicks it.
        Screens.click(list.findViewHolderForAdapterPosition(1).itemView, "删除");

        StandInBackend.Call delete = backend.calls().get(1);
        assertEquals("Appapi/Account/Account/del_address", delete.path);
        assertEquals("32", delete.params.get("id"));
        assertEquals("删除成功", Screens.toast());
        assertEquals("Appapi/Account/Account/member_address_list", backend.calls().get(2).path);
    }

    private AddressListInfo edited() {
        // Taking the next started intent consumes it, so each call sees only the newest start.
        Intent intent = shadowOf(addresses).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("EditAddressActivity"));
        return (AddressListInfo) intent.getSerializableExtra("info");
    }

    private View row(int position) {
        // Uses the shared lookup of a row by list id and adapter position.
        return Screens.row(addresses, R.id.swipe_menu_recycler_view, position);
    }
}
