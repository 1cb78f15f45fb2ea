/*
 * Lets the user pick a product's spec combination and purchase quantity in a bottom sheet, and
 * reports every change through EventBus ProductSpecEvent posts. A caller takes the instance
 * returned by showDialog and must call notifyDataSet before the view is created, because initUI
 * reads fromType, index, price and count from those fields. PickSpecAdapter receives this fragment
 * as its SpecSelectorCallback, so every selection comes back through onSpecSelect. onSpecSelect
 * refreshes the price, storage and spec labels and posts the chosen SKU.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;
import com.talveno.mall.common.enumerate.PickSpecType;
import com.talveno.mall.common.event.ProductSpecEvent;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.module.cart.adapter.PickSpecAdapter;
import com.talveno.mall.module.cart.callback.SpecSelectorCallback;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CartPickSpecDialogFragment extends BaseDialogFragment implements SpecSelectorCallback {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_storage)
    TextView tvStorage;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * 购买数量布局
     */
    @BindView(R.id.layout_buy_number)
    RelativeLayout layoutBuyNumber;


    @BindView(R.id.tv_less)
    TextView tvLess;//减

    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.tv_plus)
    TextView tvPlus;//加

    private String price;
    private String storage;
    /**
     * Purchase quantity shown in tvNumber. The minus button is disabled whenever it equals 1.
     */
    private int count;
    /**
     * Selected positions as {spec group, value within group}. The default picks the first value of
     * the first group, and notifyDataSet replaces the whole array.
     */
    private Integer[] index = new Integer[]{0, 0};

    private PickSpecType type;// 判断点击确定按钮执行动作
    private String imageUrl;


    private List<ProductDetailsInfo.ProductBean.InfoBean.SpecBean> specList = new ArrayList<>();
    private List<ProductDetailsInfo.ProductBean.SpecDataAllBean> specDataAllList = new ArrayList<>();
    private String fromType;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cart_select_spec;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        initUI();


    }


    private void initUI() {
        Glide.with(that)
                .load(imageUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivCover);

        tvPrice.setText(price);
        tvNumber.setText(String.valueOf(count));
        // With count 1 the minus button is disabled; with count 2 it stays enabled until one press
        // brings the count to 1.
        tvLess.setEnabled(count != 1);


        initRecyclerView();

        // fromType must be non-null here. Group-buy details hide the quantity row entirely, while
        // enterprise-procurement details only disable the minus button.
        if (fromType.equals(ConstantManager.BUY_TYPE_GROUP_BUY_PRODUCT_DETAILS)) {
            //拼购商品详情
            layoutBuyNumber.setVisibility(View.GONE);
        } else if (fromType.equals(ConstantManager.BUY_TYPE_ENTERPRISE_PROCUREMENT_PRODUCT_DETAILS)) {
            //企业采购商品详情
            tvLess.setEnabled(false);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.bottomInWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        // The adapter keeps this fragment as its callback and routes user selections to
        // onSpecSelect.
        PickSpecAdapter mAdapter = new PickSpecAdapter(R.layout.item_pick_spec_list, specList, specDataAllList, this);
        recyclerView.setAdapter(mAdapter);

        // Positions are restored in the adapter before onSpecSelect runs with the same index, so
        // on first display the labels and the posted event match the highlighted items.
        mAdapter.notifyPosition(index);
        onSpecSelect(index[0], index[1]);
    }


    /**
     * 刷新数据
     */
    public void notifyDataSet(List<ProductDetailsInfo.ProductBean.InfoBean.SpecBean> specList, List<ProductDetailsInfo.ProductBean.SpecDataAllBean> specDataAllList, String image, String price, String storage, int count, Integer[] index, PickSpecType type, String fromType) {
        // Only stores the values and redraws nothing, so it must run before onViewCreated for the
        // dialog to show them. The quantity is posted at once as a PURCHASE_NUM event, so
        // listeners start with the initial count.
        this.specList = specList;
        this.specDataAllList = specDataAllList;
        this.type = type;
        this.index = index;
        this.price = price;
        this.count = count;
        this.storage = storage;
        this.imageUrl = image;
        this.fromType = fromType;
        EventBus.getDefault().post(new ProductSpecEvent(count, PickSpecType.PURCHASE_NUM));
    }


    @OnClick({R.id.iv_close, R.id.tv_determine, R.id.tv_plus, R.id.tv_less})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_determine:
                // The dialog closes before the stock check. With storage "0" the user sees the
                // toast and no action event is posted; a null or empty storage skips the check and
                // the event is posted.
                dismissAllowingStateLoss();
                if (!TextUtils.isEmpty(storage)) {
                    if (storage.equals("0")) {
                        ToastUtils.showShort("库存不足");
                        return;
                    }
                }
                EventBus.getDefault().post(new ProductSpecEvent(type, fromType));
                break;
            case R.id.tv_plus:
                // Each press updates the label and posts the new count as a PURCHASE_NUM event;
                // for example, count 3 becomes 4 and 4 is posted.
                count++;
                tvLess.setEnabled(count != 1);
                tvNumber.setText(String.valueOf(count));
                EventBus.getDefault().post(new ProductSpecEvent(count, PickSpecType.PURCHASE_NUM));
                break;
            case R.id.tv_less:
                // Mirrors plus: 2 becomes 1, 1 is posted, and the minus button turns off.
                count--;
                tvLess.setEnabled(count != 1);
                tvNumber.setText(String.valueOf(count));
                EventBus.getDefault().post(new ProductSpecEvent(count, PickSpecType.PURCHASE_NUM));
                break;
            default:
                break;
        }
    }


    /**
     * 规格选择
     */
    @Override
    public void onSpecSelect(int pos1, int pos2) {

        try {
            // pos1 picks the spec group, whose spec_val list holds the concrete values with SKU,
            // price and storage. A missing or empty list leaves the labels as they are and posts
            // nothing.
            ProductDetailsInfo.ProductBean.SpecDataAllBean specDataAllBean = specDataAllList.get(pos1);
            List<ProductDetailsInfo.ProductBean.SpecDataAllBean.SpecValBean> specValBeans = specDataAllBean.getSpec_val();

            if (specValBeans == null || specValBeans.isEmpty()) {
                return;
            }

            String skuId = "";

            // The number of spec dimensions decides which value is read. With one dimension the
            // group's first value is used and pos2 is ignored. With two, pos2 indexes the value:
            // pos1 1 and pos2 2 read specDataAllList[1].spec_val[2] and label it with the group
            // spec followed by that value's title. Any other size leaves skuId empty and the
            // labels unchanged, but the event is still posted.
            switch (specList.size()) {
                case 1:
                    skuId = specValBeans.get(0).getSku_id();
                    storage = specValBeans.get(0).getStorage();
                    tvPrice.setText(specValBeans.get(0).getPrice());
                    tvStorage.setText("库存" + specValBeans.get(0).getStorage() + "件");
                    tvSpec.setText(specDataAllBean.getSpec());
                    break;
                case 2:
                    skuId = specValBeans.get(pos2).getSku_id();
                    storage = specValBeans.get(pos2).getStorage();
                    tvPrice.setText(specValBeans.get(pos2).getPrice());
                    tvStorage.setText("库存" + specValBeans.get(pos2).getStorage() + "件");
                    tvSpec.setText(specDataAllBean.getSpec() + specValBeans.get(pos2).getTitle());
                    break;
            }

            Integer[] index = new Integer[]{pos1, pos2};
            // Posts the displayed price and spec text, the SKU and a fresh index array, tagged
            // NO_DOING.
            EventBus.getDefault().post(new ProductSpecEvent(tvPrice.getText().toString(), tvSpec.getText().toString(), skuId, index, PickSpecType.NO_DOING));

        } catch (Exception e) {
            // An out-of-range position or any other exception clears the spec label and shows the
            // last known storage instead of crashing.
            e.printStackTrace();
            tvSpec.setText("");
            tvStorage.setText("库存" + storage + "件");
        }
    }


    /**
     * Returns the instance so the caller can call notifyDataSet right away.
     * commitAllowingStateLoss only schedules the transaction, so the view does not exist yet at
     * that point.
     */
    public static CartPickSpecDialogFragment showDialog(FragmentManager fragmentManager) {
        CartPickSpecDialogFragment dialogFragment = new CartPickSpecDialogFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, CartPickSpecDialogFragment.class.getName());
        transaction.commitAllowingStateLoss();
        return dialogFragment;
    }

}
