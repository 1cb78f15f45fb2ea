/*
 * Binds each ActivitySignUpDataInfo into a row with a labeled name, sex and phone. It registers
 * the row's edit and delete views as child click targets.
 */
package com.talveno.mall.module.scenery.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.scenery.bean.ActivitySignUpDataInfo;

public class SignUpDataListAdapter extends BaseQuickAdapter<ActivitySignUpDataInfo, BaseViewHolder> {

    public SignUpDataListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitySignUpDataInfo item) {
        helper.setText(R.id.item_name, "姓名：" + item.getUsername());

        helper.setText(R.id.item_sex, "性别：" + item.getSex());

        helper.setText(R.id.item_phone, "手机号码：" + item.getPhone());

        helper.addOnClickListener(R.id.item_edit);
        helper.addOnClickListener(R.id.item_delete);

        // The check uses the whole list size at bind time: one entry hides delete, and two or more
        // show it. A row already on screen only changes when it is bound again.
        if (getData().size() == 1) {//只有一个的时候默认隐藏删除按钮
            helper.getView(R.id.item_delete).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_delete).setVisibility(View.VISIBLE);
        }

    }
}
