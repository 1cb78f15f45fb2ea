/*
 * Binds one dish of a package: its title followed by quantity and unit in parentheses, and its
 * price prefixed with ￥.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineRestaurantOrderDetailsInfo;

public class PackageDishesDetailsListAdapter extends BaseQuickAdapter<MineRestaurantOrderDetailsInfo.FoodBean.AllChildBean, BaseViewHolder> {

    PackageDishesDetailsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRestaurantOrderDetailsInfo.FoodBean.AllChildBean item) {
        // Number and unit are joined without a space, so title "Rice", number 2 and unit "bowl"
        // show "Rice(2bowl)".
        helper.setText(R.id.item_title, item.getDish_title() + "(" + item.getNumber() + item.getDish_unit() + ")");
        helper.setText(R.id.item_price, "￥" + item.getDish_price());
    }
}
