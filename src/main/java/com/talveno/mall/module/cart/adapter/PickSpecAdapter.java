/*
 * Drives a two-row spec picker: row 0 lists every spec group as tags, and row 1 lists the values
 * of the group selected in row 0. Both rows share the two selected indices as fields. A tag click
 * updates them, rebinds the whole list so both rows redraw, then reports the pair to the
 * SpecSelectorCallback. notifyPosition lets the caller set both indices from outside, for example
 * to restore an earlier choice.
 */
package com.talveno.mall.module.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.cart.callback.SpecSelectorCallback;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PickSpecAdapter extends BaseQuickAdapter<ProductDetailsInfo.ProductBean.InfoBean.SpecBean, BaseViewHolder> {

    /**
     * Supplies the tags for both rows. It must hold an entry at firstSpecIndex, because row 1
     * reads that group's values.
     */
    private List<ProductDetailsInfo.ProductBean.SpecDataAllBean> specDataAllList;

    private int firstSpecIndex = 0;
    private int secondSpecIndex = 0;

    private SpecSelectorCallback callback;

    public PickSpecAdapter(int layoutResId, List<ProductDetailsInfo.ProductBean.InfoBean.SpecBean> data,List<ProductDetailsInfo.ProductBean.SpecDataAllBean> specDataAllList,SpecSelectorCallback callback) {
        super(layoutResId, data);
        this.callback = callback;
        this.specDataAllList = specDataAllList;
    }

    /**
     * Expects at least two entries: index[0] for the group and index[1] for its value. Neither is
     * range-checked here.
     */
    public void notifyPosition(Integer[] index){
        this.firstSpecIndex = index[0];
        this.secondSpecIndex = index[1];
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductDetailsInfo.ProductBean.InfoBean.SpecBean item) {
        // Rows are told apart by adapter position; a row past 1 gets only its title.
        int position = helper.getAdapterPosition();
        helper.setText(R.id.item_title,item.getTitle());
        TagFlowLayout mFlowLayout = helper.getView(R.id.item_tag_layout);
        if (position == 0){
            TagAdapter<ProductDetailsInfo.ProductBean.SpecDataAllBean> firstAdapter = new TagAdapter<ProductDetailsInfo.ProductBean.SpecDataAllBean>(specDataAllList) {
                @Override
                public View getView(FlowLayout parent, int position, ProductDetailsInfo.ProductBean.SpecDataAllBean s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spec_tag,
                            parent, false);
                    tv.setText(s.getSpec());
                    return tv;
                }
            };
            // A fresh TagAdapter is built on every bind, so the stored group has to be marked
            // selected again each time.
            firstAdapter.setSelectedList(firstSpecIndex);
            mFlowLayout.setAdapter(firstAdapter);
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    firstSpecIndex = position;
                    // Example: a group with three values and value index 2 is switched to a group
                    // with two values. Since 2 >= 2, the index resets to 0; a group with three or
                    // more values would keep index 2.
                    if (secondSpecIndex >= specDataAllList.get(firstSpecIndex).getSpec_val().size()){
                        secondSpecIndex = 0;
                    }
                    notifyDataSetChanged();
                    // The callback fires after the refresh is requested and receives the value
                    // index as possibly reset above.
                    callback.onSpecSelect(firstSpecIndex,secondSpecIndex);
                    return false;
                }
            });
        }else if (position == 1){
            // With one value or none, the value index is forced back to 0. In every other case the
            // previous index is kept across a change of first spec, unless it lies beyond the new
            // spec's values.
            if (specDataAllList.get(firstSpecIndex).getSpec_val().size() <= 1){
                secondSpecIndex = 0;
            }
            // Built from the currently selected group, so a change of group in row 0 changes which
            // values appear here on the next bind.
            TagAdapter<ProductDetailsInfo.ProductBean.SpecDataAllBean.SpecValBean> secondAdapter = new TagAdapter<ProductDetailsInfo.ProductBean.SpecDataAllBean.SpecValBean>(specDataAllList.get(firstSpecIndex).getSpec_val()) {
                @Override
                public View getView(FlowLayout parent, int position, ProductDetailsInfo.ProductBean.SpecDataAllBean.SpecValBean s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spec_tag,
                            parent, false);
                    tv.setText(s.getTitle());
                    return tv;
                }
            };
            secondAdapter.setSelectedList(secondSpecIndex);
            mFlowLayout.setAdapter(secondAdapter);
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    secondSpecIndex = position;
                    notifyDataSetChanged();
                    callback.onSpecSelect(firstSpecIndex,secondSpecIndex);
                    return false;
                }
            });
        }
    }
}
