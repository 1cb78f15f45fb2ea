/*
 * Binds saved invoice headers into rows, choosing the name and label by type. The edit button is
 * reported through the child-click listener.
 */
package com.talveno.mall.module.cart.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.cart.bean.InvoiceListInfo;

public class InvoiceListAdapter extends BaseQuickAdapter<InvoiceListInfo, BaseViewHolder> {
    public InvoiceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceListInfo item) {
        // Type "1" selects the company name and the "公司" label; any other type uses the personal
        // name.
        helper.setText(R.id.item_name,item.getType().equals("1")? item.getCompany_name():item.getName());
        helper.setText(R.id.item_tips,item.getType().equals("1")? "公司":"个人");
        helper.setText(R.id.item_content,"内容："+(item.getTicket_type().equals("1")? "明细":"产品大类")+"     税号："+item.getOrg_code());
        helper.addOnClickListener(R.id.item_edit);

    }
}
