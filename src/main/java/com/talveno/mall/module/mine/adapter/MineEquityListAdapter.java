/*
 * Binds each equity row: a rounded cover, the title and a content line whose source depends on the
 * item's type. Type "0" builds the content from specification titles and falls back to the title.
 * Any other type shows the minsu title.
 */
package com.talveno.mall.module.mine.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.module.mine.bean.MineEquityListInfo;

public class MineEquityListAdapter extends BaseQuickAdapter<MineEquityListInfo, BaseViewHolder> {

    public MineEquityListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, MineEquityListInfo item) {
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title, item.getTitle());
        // Type is compared as the string "0"; every other value, empty included, takes the minsu
        // branch.
        if (item.getType().equals("0")) {
            if (item.getSpec_value() != null && item.getSpec_value().getSpec_info() != null) {
                // Each spec title is followed by two tabs, so specs "Red" and "L" give
                // "Red\t\tL\t\t", with the trailing tabs kept.
                StringBuilder product_spec = new StringBuilder();
                for (MineEquityListInfo.SpecValueBean.SpecInfoBean specInfoBean : item.getSpec_value().getSpec_info()) {
                    product_spec.append(specInfoBean.getTitle());
                    product_spec.append("\t\t");
                }
                // An empty spec list leaves the builder empty, and then the title is shown
                // instead.
                helper.setText(R.id.item_content, TextUtils.isEmpty(product_spec) ? item.getTitle() : product_spec);
            } else {
                // With no spec value or no spec info list, the title fills the content line.
                helper.setText(R.id.item_content, item.getTitle());
            }
        } else {
            helper.setText(R.id.item_content, item.getMinsu_title());
        }
    }

}
