/*
 * Binds each asset entry on the mine page to a row showing its title and a details value.
 */
package com.talveno.mall.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineAssetsListInfo;

public class MineAssetsListAdapter extends BaseQuickAdapter<MineAssetsListInfo, BaseViewHolder> {

    public MineAssetsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineAssetsListInfo item) {
        // The details text is set before the title. The order does not matter, since each targets
        // its own view.
        helper.setText(R.id.item_details, item.getDetails());
        helper.setText(R.id.item_title, item.getTitle());
    }
}
