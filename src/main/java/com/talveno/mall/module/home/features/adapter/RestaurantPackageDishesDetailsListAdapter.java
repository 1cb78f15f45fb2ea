/*
 * Lists the dishes inside one food group of a restaurant package, each with its portion count and
 * price.
 */
package com.talveno.mall.module.home.features.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.RestaurantPackageDetailsInfo;

public class RestaurantPackageDishesDetailsListAdapter extends BaseQuickAdapter<RestaurantPackageDetailsInfo.FoodBean.AllChildBean, BaseViewHolder> {

    /**
     * Package-private constructor, so only classes in this package can create it, such as the
     * dish-group adapter.
     */
    RestaurantPackageDishesDetailsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantPackageDetailsInfo.FoodBean.AllChildBean item) {
        // Example: title "Soup" with number 2 is shown as "Soup(2份)".
        helper.setText(R.id.item_name, item.getTitle() + "(" + item.getNumber() + "份)");
        helper.setText(R.id.item_price, "￥" + item.getPrice());
    }
}
