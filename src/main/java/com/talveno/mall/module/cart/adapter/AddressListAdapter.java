/*
 * Binds each saved address into a list row with name and phone, city plus street, and a default
 * badge. The row's edit button is reported through the adapter's child-click listener.
 */
package com.talveno.mall.module.cart.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.cart.bean.AddressListInfo;

public class AddressListAdapter extends BaseQuickAdapter<AddressListInfo, BaseViewHolder> {
    public AddressListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListInfo item) {
        helper.setText(R.id.item_name_and_phone,item.getReal_name()+"   "+item.getMobile());
        helper.setText(R.id.item_address,item.getCity_title()+item.getAddress());
        // Only the value "0" hides the default badge, and any other string shows it. A null value
        // would throw here.
        helper.getView(R.id.item_default_tips).setVisibility(item.getIs_default().equals("0")? View.GONE:View.VISIBLE);
        helper.addOnClickListener(R.id.item_edit);
    }
}
