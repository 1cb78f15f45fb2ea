/*
 * Shows a bottom sheet of products from the "list" argument. A row tap opens the product detail,
 * and a row's add-cart button starts a two-step add. First the product's spec data is fetched and
 * a CartPickSpecDialogFragment opens as a child. Then ProductSpecEvent messages on the default
 * EventBus update purchaseNum, index and skuId. An ADD_CART event tagged for this sheet posts the
 * chosen sku and quantity to the cart. Registration in onCreate and removal in onDestroy bound the
 * window in which events arrive.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;
import com.talveno.mall.common.enumerate.PickSpecType;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.event.ProductSpecEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.scenery.adapter.MentionedTextProductListAdapter;
import com.talveno.mall.module.scenery.bean.SceneryDetailsInfo;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MentionedTextProductDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_all_join_cart)
    TextView tvAllJoinCart;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MentionedTextProductListAdapter listAdapter;
    private ArrayList<SceneryDetailsInfo.ProImageBean> list;
    /**
     * Quantity for the next add. It starts at 1, is passed to the picker as its starting count,
     * and is replaced by each PURCHASE_NUM event.
     */
    private int purchaseNum = 1;
    /**
     * Sku sent with ADD_CART. It is taken from the first sku when the product has no spec
     * combinations; otherwise a spec-pick event sets it.
     */
    private String skuId;
    /**
     * Selected spec positions given to the picker. They are reset to {0, 0} on each product fetch
     * and replaced by spec-pick events.
     */
    private Integer[] index = {0, 0};
    /**
     * Caller's handler for the add-all button. When it is null, the button only closes the sheet.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mentioned_text_product;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            list = bundle.getParcelableArrayList("list");
        }

        // The caller's handler runs first, and the sheet is dismissed afterwards.
        tvAllJoinCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        initRecyclerView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.bottomInWindowAnim);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new MentionedTextProductListAdapter(R.layout.item_mentioned_text_product_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setNewData(list);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startProductDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId());
            }
        });

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add-cart child view is handled. Clicks on other child views match no
                // case and do nothing.
                switch (view.getId()) {
                    case R.id.item_add_cart:
                        HashMap<String, Object> hashMap = new HashMap<>();
                        // The request carries the user id and password held by AppConfig, plus the
                        // tapped product's id.
                        hashMap.put("uid", AppConfig.getLoginInfo().getId());
                        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                        hashMap.put("product_id", Objects.requireNonNull(listAdapter.getItem(position)).getId());
                        HttpApi.Instance().getApiService()
                                .addCartList(hashMap)
                                .compose(RxSchedulers.<BaseBean<AddCartListDataInfo>>transformer())
                                .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                        // Status 1 means success. Any other status shows the
                                        // server's message and opens no picker.
                                        if (result.getStatus() == 1) {
                                            // Each newly fetched product starts with the first
                                            // option of each spec selected.
                                            index = new Integer[]{0, 0};
                                            // With no spec combinations, the first entry of
                                            // sku_list is taken as skuId right away. With
                                            // combinations, skuId keeps its previous value until a
                                            // spec-pick event replaces it.
                                            if (result.getData().getSpec_data_all().isEmpty()) {
                                                skuId = result.getData().getSku_list().get(0).getId();
                                            }
                                            // Opens the picker as a child of this fragment. It
                                            // receives the first sku's storage, the current
                                            // quantity and selection, and this sheet's source tag,
                                            // so the picker's later ADD_CART event can be matched
                                            // below.
                                            CartPickSpecDialogFragment.showDialog(getChildFragmentManager()).notifyDataSet(result.getData().getSpec(),
                                                    result.getData().getSpec_data_all(), result.getData().getImage(), result.getData().getPrice(),
                                                    result.getData().getSku_list().get(0).getStorage(), purchaseNum, index, PickSpecType.ADD_CART, ConstantManager.LIST_ADD_CART_TYPE_MENTIONED_TEXT_PRODUCT);
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                        break;
                }
            }
        });
    }

    /**
     * The listener is stored on the instance rather than in the bundle. Only the list is restored
     * if the system recreates the fragment.
     */
    public static MentionedTextProductDialogFragment showDialog(FragmentManager fragmentManager, List<SceneryDetailsInfo.ProImageBean> list, View.OnClickListener onClickListener) {
        MentionedTextProductDialogFragment dialogFragment = new MentionedTextProductDialogFragment();
        Bundle bundle = new Bundle();
        // The cast requires an ArrayList at runtime and throws ClassCastException for other List
        // types.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        dialogFragment.setArguments(bundle);
        dialogFragment.setOnClickListener(onClickListener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, MentionedTextProductDialogFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
        return dialogFragment;
    }


    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        // Delivered on the main thread for any ProductSpecEvent posted while this fragment is
        // registered. PURCHASE_NUM is applied whatever its source, but ADD_CART checks the source
        // tag first.
        switch (event.getType()) {
            case PURCHASE_NUM:
                purchaseNum = event.getCount();
                break;
            case ADD_CART:
                // ADD_CART events carrying another source tag are ignored by this sheet.
                if (event.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_MENTIONED_TEXT_PRODUCT)) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    ArrayList<ProductSpecDataInfo> list = new ArrayList<>();
                    // The spec payload is a one-element JSON array of the current quantity and
                    // skuId. For example, after a PURCHASE_NUM event with count 2, it carries 2
                    // and the last chosen sku.
                    list.add(new ProductSpecDataInfo(purchaseNum, skuId));
                    hashMap.put("spec", new Gson().toJson(list));
                    LogUtils.e("addCart: " + new Gson().toJson(list));
                    HttpApi.Instance().getApiService()
                            .addCart(hashMap)
                            .compose(RxSchedulers.<BaseBean>transformer())
                            .subscribe(new BaseSubscriber<BaseBean>(that, true) {
                                @Override
                                public void doOnNext(BaseBean result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        // After a successful add, a MessageEvent tells other
                                        // subscribers to refresh the cart count.
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            default:
                // Any other event type is treated as a spec pick. One without a sku leaves the
                // previous index and skuId unchanged.
                if (event.getSkuId() == null)
                    return;
                index = event.getSpecIndex();
                skuId = event.getSkuId();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, the bus would keep a reference to
        // the destroyed fragment and keep calling it.
        EventBus.getDefault().unregister(this);
    }
}
