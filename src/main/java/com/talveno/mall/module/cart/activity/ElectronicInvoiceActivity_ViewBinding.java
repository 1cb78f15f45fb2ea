/*
 * Binds ElectronicInvoiceActivity's view fields and its confirm click, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id in source, where ButterKnife throws if a view is missing or of the
 * wrong type, and it wires btn_determine to onViewClicked. unbind nulls every field and removes
 * the click listener; calling it a second time throws IllegalStateException.
 */
package com.talveno.mall.module.cart.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveno.mall.R;
import com.talveno.mall.common.views.TitleBar;

public class ElectronicInvoiceActivity_ViewBinding implements Unbinder {
  private ElectronicInvoiceActivity target;

  /**
   * Kept so unbind can remove the confirm button's click listener.
   */
  private View viewBtnDetermine;

  public ElectronicInvoiceActivity_ViewBinding(ElectronicInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ElectronicInvoiceActivity_ViewBinding(final ElectronicInvoiceActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editInvoiceHeadText = Utils.findRequiredViewAsType(source, R.id.edit_invoice_head_text, "field 'editInvoiceHeadText'", EditText.class);
    target.editInvoiceTaxNumber = Utils.findRequiredViewAsType(source, R.id.edit_invoice_tax_number, "field 'editInvoiceTaxNumber'", EditText.class);
    target.radioGroupTitle = Utils.findRequiredViewAsType(source, R.id.radio_group_title, "field 'radioGroupTitle'", RadioGroup.class);
    target.radioGroupContent = Utils.findRequiredViewAsType(source, R.id.radio_group_content, "field 'radioGroupContent'", RadioGroup.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.radioBtnPerson = Utils.findRequiredViewAsType(source, R.id.radio_btn_person, "field 'radioBtnPerson'", RadioButton.class);
    target.radioBtnCompany = Utils.findRequiredViewAsType(source, R.id.radio_btn_company, "field 'radioBtnCompany'", RadioButton.class);
    target.radioBtnDetail = Utils.findRequiredViewAsType(source, R.id.radio_btn_detail, "field 'radioBtnDetail'", RadioButton.class);
    target.radioBtnCategory = Utils.findRequiredViewAsType(source, R.id.radio_btn_category, "field 'radioBtnCategory'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_determine, "method 'onViewClicked'");
    viewBtnDetermine = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectronicInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.titleBar = null;
    target.editInvoiceHeadText = null;
    target.editInvoiceTaxNumber = null;
    target.radioGroupTitle = null;
    target.radioGroupContent = null;
    target.layoutBottom = null;
    target.radioBtnPerson = null;
    target.radioBtnCompany = null;
    target.radioBtnDetail = null;
    target.radioBtnCategory = null;

    viewBtnDetermine.setOnClickListener(null);
    viewBtnDetermine = null;
  }
}
