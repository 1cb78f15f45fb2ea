/*
 * Binds cart entries into rows with cover, title, spec or short description, price, unit, quantity
 * and a checkbox. Checkbox changes go as (checked, position) to the one registered listener.
 * Checked state lives on each CartListInfo. setChecked and setAllChecked change that state at
 * once, but the list refreshes only when a 100 ms timer fires. toggleSelected keeps a separate
 * list of selected positions.
 */
package com.talveno.mall.module.cart.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.module.cart.bean.CartListInfo;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CartListAdapter extends BaseQuickAdapter<CartListInfo, BaseViewHolder>{
    /**
     * Holds positions rather than items. Each position appears at most once, because
     * toggleSelected removes a present value instead of adding it again.
     */
    private final List<Integer> selectedIndices = new ArrayList<>();

    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public void toggleSelected(int position) {
        if (selectedIndices.contains(position)) {
            // The value is boxed so that List.remove(Object) drops the value itself; remove(int)
            // would take position 3 as an index and remove the fourth entry.
            selectedIndices.remove(Integer.valueOf(position));
        } else {
            selectedIndices.add(position);
        }
    }

    public CartListAdapter(int layoutResId, List<CartListInfo> data) {
        super(layoutResId, data);
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(boolean isChecked, int position);
    }

    /**
     * This may be null, and convert checks it before calling.
     */
    private OnSelectChangedListener onSelectChangedListener;
    public void setChangedListener(OnSelectChangedListener onChangedListener) {
        this.onSelectChangedListener = onChangedListener;
    }

    public void setChecked(int position,boolean isChecked){
        mData.get(position).setChecked(isChecked);

        // notifyDataSetChanged runs when the 100 ms timer emits, through RxSchedulers'
        // transformer, so the rows redraw after this method has returned rather than inside it.
        Flowable.timer(100, TimeUnit.MILLISECONDS)
        .compose(RxSchedulers.<Long>transformer())
        .subscribe(new BaseSubscriber<Long>() {
            @Override
            public void doOnNext(Long aLong) {
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Sets every entry, then uses the same delayed refresh as setChecked.
     */
    public void setAllChecked(boolean isChecked){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(isChecked);
        }

        Flowable.timer(100, TimeUnit.MILLISECONDS)
        .compose(RxSchedulers.<Long>transformer())
        .subscribe(new BaseSubscriber<Long>() {
            @Override
            public void doOnNext(Long aLong) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListInfo item) {
        Glide.with(mContext)
                .load(item.getProduct_image())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.item_cover));
        helper.setText(R.id.item_title,item.getProduct_title());
        // Falls back to the short description when the spec text is null or empty.
        helper.setText(R.id.item_spec, TextUtils.isEmpty(item.getSpec_with_num())? item.getProduct_simple_desc():item.getSpec_with_num());
        helper.setText(R.id.item_price,item.getProduct_price());
        // A unit such as "kg" shows as "/kg"; with no unit nothing is shown.
        helper.setText(R.id.item_unit,TextUtils.isEmpty(item.getUnit())?"":"/"+item.getUnit());
        helper.setChecked(R.id.item_check, item.isChecked());
        helper.setText(R.id.item_number,String.valueOf(item.getProduct_num()));
        // The minus button is disabled at quantity 1. Plus and minus clicks go to the child-click
        // listener.
        helper.setEnabled(R.id.item_less,item.getProduct_num() == 1? false:true);
        helper.addOnClickListener(R.id.item_plus, R.id.item_less);
        CheckBox checkBox = helper.getView(R.id.item_check);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onSelectChangedListener != null){
                    onSelectChangedListener.onSelectChanged(isChecked, helper.getAdapterPosition());
                }
            }
        });

    }
}
