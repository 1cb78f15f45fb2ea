/*
 * Checks the invoice list for user 7: how its first row is drawn, and how deleting that row
 * through the swipe menu reaches the backend. setUp opens the list against the cart data, so the
 * list load is recorded first and the delete is read at index 1.
 */
package com.talveno.mall.module.cart.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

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

@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {
    private StandInBackend backend;
    private Activity invoices;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/cart"));
        backend.startForApp();
        Screens.login("7");
        invoices = Screens.open(StartIntentManager::startInvoiceActivity);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsTheInvoiceTitles() {
        // texts keeps the order of the row's strings, so this also fixes their layout order:
        // title, type, content with tax number, then the edit label.
        assertEquals(List.of("田野公司", "公司", "内容：明细     税号：91330100", "编辑"), Screens.texts(Screens.row(invoices, R.id.swipe_menu_recycler_view, 0)));
    }

    @Test
    public void swipeMenuDeletesAndReloads() {
        RecyclerView list = invoices.findViewById(R.id.swipe_menu_recycler_view);
        // The delete action is found by its label inside the first row's item view.
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView, "删除");

        StandInBackend.Call delete = backend.calls().get(1);
        assertEquals("Appapi/Account/Account/invoice_del", delete.path);
        assertEquals("71", delete.params.get("id"));
        assertEquals("删除成功", Screens.toast());
        // A successful delete is followed by a fresh list request.
        assertEquals("Appapi/Account/Account/get_invoice", backend.calls().get(2).path);
    }
}
