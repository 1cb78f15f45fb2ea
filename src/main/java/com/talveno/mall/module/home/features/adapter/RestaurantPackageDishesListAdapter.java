/*
 * Shows a restaurant package's food groups, each row holding a title and a nested vertical list of
 * that group's dishes. Every bind creates a fresh RestaurantPackageDishesDetailsListAdapter for
 * the row's inner RecyclerView and fills it with the group's children.
 */
package com.talveno.mall.module.home.features.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.home.features.bean.RestaurantPackageDetailsInfo;

public class RestaurantPackageDishesListAdapter extends BaseQuickAdapter<RestaurantPackageDetailsInfo.FoodBean, BaseViewHolder> {

    public RestaurantPackageDishesListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantPackageDetailsInfo.FoodBean item) {
        helper.setText(R.id.item_title, item.getTitle());

        // The inner list turns off nested scrolling so the outer list does all the scrolling.
        RecyclerView recyclerView = helper.getView(R.id.item_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // A new adapter is created on every bind, so a recycled row never shows the previous
        // group's dishes.
        RestaurantPackageDishesDetailsListAdapter listAdapter = new RestaurantPackageDishesDetailsListAdapter(R.layout.item_restaurant_package_dishes_details_list);
        recyclerView.setAdapter(listAdapter);

        // Fills the inner list with this group's dishes from getAll_child.
        listAdapter.setNewData(item.getAll_child());
    }
}
