/*
 * Tests the invoice form reached from the invoice list: creating a personal invoice, editing a
 * company one, and refusing an empty title. setUp logs in as user 7 and opens the list against the
 * cart data, so every test starts there. The request recorded while the list loads sits at index 0
 * of calls(). The create and edit tests therefore read the save at index 1. The create test also
 * expects the list to be fetched again at index 2.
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
public class ElectronicInvoiceActivityTest {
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
    public void newInvoiceIsSavedAndTheListReloaded() {
        // On the list, btn_submit opens a blank form, and Screens.next returns the activity that
        // click started.
        invoices.findViewById(R.id.btn_submit).performClick();
        Screens.settle();
        Activity invoice = Screens.next(invoices);
        // The person and detail choices show up in the request as type "2" and ticket_type "1".
        invoice.findViewById(R.id.radio_btn_person).performClick();
        invoice.findViewById(R.id.radio_btn_detail).performClick();
        ((EditText) invoice.findViewById(R.id.edit_invoice_head_text)).setText("王小二");
        invoice.findViewById(R.id.btn_determine).performClick();
        Screens.settle();

        Map<String, String> sent = backend.calls().get(1).params;
        assertEquals("Appapi/User/Invoice/set_info", backend.calls().get(1).path);
        assertEquals("2", sent.get("type"));
        // A new invoice is sent with an empty id, not with the key left out.
        assertEquals("", sent.get("id"));
        assertEquals("王小二", sent.get("name"));
        assertEquals("1", sent.get("ticket_type"));
        assertEquals("保存成功", Screens.toast());
        assertTrue(invoice.isFinishing());
        // After the form finishes, the list is requested again so it can show the new entry.
        assertEquals("Appapi/Account/Account/get_invoice", backend.calls().get(2).path);
    }

    @Test
    public void editedInvoiceIsSavedUnderItsId() {
        Screens.row(invoices, R.id.swipe_menu_recycler_view, 0).findViewById(R.id.item_edit).performClick();
        Screens.settle();
        Activity invoice = Screens.next(invoices);
        // The form must be filled with the first row's company name and tax number.
        assertTrue(Screens.texts(invoice.getWindow().getDecorView()).containsAll(List.of("田野公司", "91330100")));

        // Switching the content to category changes ticket_type to "2". The company fields are
        // sent again unchanged under id 71.
        invoice.findViewById(R.id.radio_btn_category).performClick();
        invoice.findViewById(R.id.btn_determine).performClick();
        Screens.settle();

        Map<String, String> sent = backend.calls().get(1).params;
        assertEquals("71", sent.get("id"));
        assertEquals("1", sent.get("type"));
        assertEquals("田野公司", sent.get("company_name"));
        assertEquals("91330100", sent.get("org_code"));
        assertEquals("2", sent.get("ticket_type"));
    }

    @Test
    public void emptyTitleStopsTheRequest() {
        invoices.findViewById(R.id.btn_submit).performClick();
        Screens.settle();
        Activity invoice = Screens.next(invoices);
        // Submits at once, so no title has been typed.
        invoice.findViewById(R.id.btn_determine).performClick();
        Screens.settle();

        assertEquals("请输入抬头名称", Screens.toast());
        // Only the list load is recorded, so the empty title is caught before any request goes
        // out.
        assertEquals(1, backend.calls().size());
    }
}
