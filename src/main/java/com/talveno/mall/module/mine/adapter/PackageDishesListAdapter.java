/*
 * Binds each food group row: sets its title and fills a nested vertical list with the group's
 * child dishes, building a new inner adapter on every bind and handing it the group's all_child
 * list.
 */
package com.talveno.mall.module.mine.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineRestaurantOrderDetailsInfo;

public class PackageDishesListAdapter extends BaseQuickAdapter<MineRestaurantOrderDetailsInfo.FoodBean, BaseViewHolder> {

    public PackageDishesListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, MineRestaurantOrderDetailsInfo.FoodBean item) {
        helper.setText(R.id.item_title, item.getTitle());
        RecyclerView recyclerView = helper.getView(R.id.item_recycler_view);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the inner list does not take scroll gestures from the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // A fresh inner adapter on each bind means a recycled row never shows the previous group's
        // dishes.
        PackageDishesDetailsListAdapter packageDishesDetailsListAdapter = new PackageDishesDetailsListAdapter(R.layout.item_package_dishes_details_list);
        recyclerView.setAdapter(packageDishesDetailsListAdapter);
        packageDishesDetailsListAdapter.setNewData(item.getAll_child());
    }
}
