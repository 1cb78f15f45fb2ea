/*
 * Shows the signed-in user's shopping cart. It fetches the cart, splits entries into active ones
 * and expired ones whose sku storage is "0", and then fetches a grid of recommended products.
 * Users can swipe-delete single entries, change quantities, and tick entries into
 * purchaseCartList, whose total calculateSumMoney recomputes after every change. The ticked
 * entries can then be deleted in one request or sent on to order confirmation. Adding a
 * recommended product first opens a spec picker dialog, whose choices come back as
 * ProductSpecEvent posts before the add request is sent, and each successful change posts
 * CART_NUM_REFRESH.
 */
package com.talveno.mall.module.cart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseLazyFragment;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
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
import com.talveno.mall.common.utils.AmountUtils;
import com.talveno.mall.module.cart.adapter.CartListAdapter;
import com.talveno.mall.module.cart.adapter.ExpiredCartListAdapter;
import com.talveno.mall.module.cart.bean.CartListInfo;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.universal.adapter.LikeProductListAdapter;
import com.talveno.mall.module.universal.bean.AddCartDataInfo;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.talveno.mall.module.universal.bean.LikeProductListInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:购物车
 */
public class CartFragment extends BaseLazyFragment {

    /**
     * Fields injected by ButterKnife from the ids in fragment_cart; they are only read from
     * finishCreateView onward.
     */
    @BindView(R.id.swipe_menu_recycler_view)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    /**
     * Its listener in initUI drives every row's tick state, and the row listener also sets it in
     * code, which fires that same listener.
     */
    @BindView(R.id.check_box_select_all)
    CheckBox checkBoxSelectAll;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Lists entries whose storage is "0", with its own adapter and the tvExpiredTips header above
     * it.
     */
    @BindView(R.id.expired_swipe_menu_recycler_view)
    SwipeMenuRecyclerView expiredSwipeMenuRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Made visible only when both cartList and expiredCartList are empty, after a load or a
     * delete.
     */
    @BindView(R.id.layout_cart_empty)
    LinearLayout layoutCartEmpty;
    /**
     * Holds the total and the settlement button; hidden whenever cartList is empty, even if
     * expired entries remain.
     */
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.tv_expired_tips)
    TextView tvExpiredTips;
    @BindView(R.id.tv_like_tips)
    TextView tvLikeTips;

    /**
     * The two cart adapters are built over cartList and expiredCartList themselves, so those lists
     * are changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private CartListAdapter cartListAdapter;
    private ExpiredCartListAdapter expiredCartListAdapter;
    /**
     * Created without a list; its data is swapped wholesale with setNewData when recommendations
     * arrive.
     */
    private LikeProductListAdapter likeProductListAdapter;

    /**
     * Quantity used by the next like-list add to cart; starts at 1, is handed to the spec dialog
     * as its starting count, and is updated by PURCHASE_NUM events.
     */
    private int purchaseNum = 1;
    // 规格选中下标
    private Integer[] index = {0, 0};
    /**
     * Active entries in display order; adapter positions index straight into this list.
     */
    private List<CartListInfo> cartList = new ArrayList<>();
    private List<CartListInfo> expiredCartList = new ArrayList<>();
    /**
     * The ticked entries, taken from cartList.get, so they are the same objects; the total, batch
     * delete and settlement read only this list.
     */
    private List<CartListInfo> purchaseCartList = new ArrayList<>();

    /**
     * Sku to add from the like list: set directly when the product has no spec combinations,
     * otherwise from the default branch of the spec event handler.
     */
    private String skuId;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_cart;
    }

    /**
     * Registration happens here, not in the view callbacks, so spec and message events are
     * received for the fragment's whole life until onDestroy, even while hidden; the isRegistered
     * guard avoids the exception EventBus throws on a second register.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * loadData's callback uses the adapters that initRecyclerView creates, so this order relies on
     * the response being delivered after this method has returned.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initUI();
        loadData();
        refreshLayout();
        initRecyclerView();
    }

    private void initUI() {
        // Ticking the box selects every row. Unticking clears all rows only when
        // getSelectedIndices() is as large as the data, i.e. the box itself was unticked while
        // everything was selected; when one row is unticked first, the counts differ and the other
        // rows keep their ticks.
        checkBoxSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cartListAdapter.setAllChecked(true);
            } else {
                if (cartListAdapter.getSelectedIndices().size() == cartListAdapter.getData().size()) {
                    cartListAdapter.setAllChecked(false);
                }
            }
        });
    }

    /**
     * Fetches the cart using the uid and password from AppConfig's login info. On status 1 both
     * lists are rebuilt in place and the visibility of each section is set. The recommendation
     * request is then chained, so it only starts after a successful cart load. Any other status
     * only shows the message and leaves the lists as they were.
     */
    private void loadData() {
        HttpApi.Instance().getApiService()
                .getCartList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<List<CartListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<CartListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<CartListInfo> data = result.getData();
                            cartList.clear();
                            expiredCartList.clear();
                            // Hidden first and shown again inside the loop as soon as one expired
                            // entry appears, so it ends visible only if at least one exists.
                            tvExpiredTips.setVisibility(View.GONE);
                            for (CartListInfo info : data) {
                                // A string comparison: only exactly "0" marks an entry expired,
                                // and other text such as "00" keeps it active. For example,
                                // storages "5", "0" and "2" give two active entries and one
                                // expired entry.
                                if (!info.getSku_storage().equals("0")) {
                                    cartList.add(info);
                                } else {
                                    // 失效商品
                                    tvExpiredTips.setVisibility(View.VISIBLE);
                                    expiredCartList.add(info);
                                }
                            }

                            // Both adapters already hold these lists, so a notify is enough to
                            // redraw them.
                            cartListAdapter.notifyDataSetChanged();
                            expiredCartListAdapter.notifyDataSetChanged();

                            // 购物车有商品时才显示删除按钮和底部栏
                            if (cartList.size() > 0) {
                                tvDelete.setVisibility(View.VISIBLE);
                                layoutBottom.setVisibility(View.VISIBLE);
                            } else {
                                tvDelete.setVisibility(View.GONE);
                                layoutBottom.setVisibility(View.GONE);
                            }

                            // 没有数据时
                            if (cartList.size() > 0 || expiredCartList.size() > 0) {
                                layoutCartEmpty.setVisibility(View.GONE);
                            } else {
                                layoutCartEmpty.setVisibility(View.VISIBLE);
                            }

                            // Runs only on a successful cart load; on a failed load the
                            // recommendation grid is not refreshed.
                            loadDataList();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the recommendation grid, bound until the fragment's DESTROY event. Null or empty data
     * only hides the header; the adapter keeps whatever items it showed before.
     */
    private void loadDataList() {
        HttpApi.Instance().getApiService()
                .getLikeProductList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<LikeProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<LikeProductListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<LikeProductListInfo> data = result.getData();
                            if (data != null && data.size() > 0) {
                                tvLikeTips.setVisibility(View.VISIBLE);
                                likeProductListAdapter.setNewData(data);
                            } else {
                                tvLikeTips.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sets up the active, expired and recommended lists together with their adapters and
     * listeners; the two swipe lists share the same menu design.
     */
    private void initRecyclerView() {
        swipeMenuRecyclerView.setHasFixedSize(true);
        swipeMenuRecyclerView.setNestedScrollingEnabled(false);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        // Every row gets a single delete item on its right-hand side, 225 pixels wide and as tall
        // as the row.
        swipeMenuRecyclerView.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {

            SwipeMenuItem deleteItem = new SwipeMenuItem(that);
            deleteItem.setText("删除");
            deleteItem.setBackground(R.color.red);
            deleteItem.setWidth(225);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setTextColor(Color.parseColor("#ffffff"));
            swipeRightMenu.addMenuItem(deleteItem);
        });
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(menuBridge -> {
            // The menu is closed before the request, so the row is not left open while the list
            // changes under it.
            menuBridge.closeMenu();
            int adapterPosition = menuBridge.getAdapterPosition();

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", AppConfig.getLoginInfo().getId());
            hashMap.put("password", AppConfig.getLoginInfo().getPassword());
            // The id is read before the request so the callback can find the entry in
            // purchaseCartList by id; the position is captured at tap time and reused when the
            // response arrives.
            String id = cartList.get(adapterPosition).getId();
            hashMap.put("id", id);
            HttpApi.Instance().getApiService()
                    .deleteCart(hashMap)
                    .compose(RxSchedulers.transformer())
                    .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                        @Override
                        public void doOnNext(BaseBean<String> result) {
                            if (result.getStatus() == 1) {
                                ToastUtils.showShort(result.getMsg());
                                // For example, with cart [A, B, C] and only B ticked, deleting B
                                // at position 1 leaves [A, C], an empty selection and a total of
                                // ￥0.00.
                                cartList.remove(adapterPosition);
                                // purchaseCartList is a separate list, so the deleted entry is
                                // searched for there by id, and the total is recomputed from what
                                // remains.
                                for (int i = 0; i < purchaseCartList.size(); i++) {
                                    if (purchaseCartList.get(i).getId().equals(id)) {
                                        purchaseCartList.remove(purchaseCartList.get(i));
                                    }
                                }

                                calculateSumMoney(purchaseCartList);
                                cartListAdapter.notifyDataSetChanged();
                                // Only hides here, because a single delete can only shrink the
                                // list.
                                if (cartList.size() == 0) {
                                    tvDelete.setVisibility(View.GONE);
                                    layoutBottom.setVisibility(View.GONE);
                                }
                                // 没有数据时
                                if (cartList.size() > 0 || expiredCartList.size() > 0) {
                                    layoutCartEmpty.setVisibility(View.GONE);
                                } else {
                                    layoutCartEmpty.setVisibility(View.VISIBLE);
                                }

                                // Lets every EventBus subscriber refresh the cart count after the
                                // server confirms the change.
                                EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        });
        cartListAdapter = new CartListAdapter(R.layout.item_cart_list, cartList);
        swipeMenuRecyclerView.setAdapter(cartListAdapter);
        // Minus and plus compute the new count from the entry's current product_num, and editCart
        // sends it; the local count changes only after the server accepts it. No bound is applied
        // here: at 1, minus sends 0, and the result is whatever the server returns. Other child
        // ids send the count unchanged.
        cartListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int num = cartList.get(position).getProduct_num();
            String id = cartList.get(position).getId();
            switch (view.getId()) {
                case R.id.item_less:
                    num--;
                    break;
                case R.id.item_plus:
                    num++;
                    break;
            }

            editCart(id, num, position);
        });
        // Entries flagged "1" for flash sale open the timed-sale details page with their
        // flash-sale id and sku; all others open the plain product page.
        cartListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (cartList.get(position).getIs_product_flash_sale().equals("1")) {
                StartIntentManager.startTimedSpikeProductDetailsActivity(that, cartList.get(position).getProduct_id(), cartList.get(position).getProduct_flash_sale_id(), cartList.get(position).getSku_id());
            } else {
                StartIntentManager.startProductDetailsActivity(that, cartList.get(position).getProduct_id());
            }
        });
        // Updates the adapter's own selection state first, then mirrors the change into
        // purchaseCartList. Ticking the last unticked row turns select-all on; for example, with 3
        // rows and 2 ticked, ticking the third makes both sizes 3. Unticking any row turns
        // select-all off, and the initUI listener then leaves the other rows alone.
        cartListAdapter.setChangedListener((selected, position) -> {
            cartListAdapter.toggleSelected(position);
            cartListAdapter.setChecked(position, selected);
            if (selected) {
                purchaseCartList.add(cartList.get(position));
                if (cartList.size() == purchaseCartList.size()) {
                    checkBoxSelectAll.setChecked(true);
                }
            } else {
                // remove(Object) matches by equals against the entry taken from cartList, which is
                // the same object that was added on ticking.
                purchaseCartList.remove(cartList.get(position));
                checkBoxSelectAll.setChecked(false);
                if (cartList.size() == purchaseCartList.size()) {
                    checkBoxSelectAll.setChecked(false);
                }
            }
            // Recomputed on every toggle, so the displayed total always follows purchaseCartList.
            calculateSumMoney(purchaseCartList);
        });

        // Expired rows get the same swipe delete and tap-to-open handling but no quantity or
        // selection listeners, so they never enter purchaseCartList or the total.
        expiredSwipeMenuRecyclerView.setHasFixedSize(true);
        expiredSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        expiredSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        expiredSwipeMenuRecyclerView.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {

            SwipeMenuItem deleteItem = new SwipeMenuItem(that);
            deleteItem.setText("删除");
            deleteItem.setBackground(R.color.red);
            deleteItem.setWidth(225);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setTextColor(Color.parseColor("#ffffff"));
            swipeRightMenu.addMenuItem(deleteItem);
        });

        // Deleting an expired entry only touches expiredCartList; the selection and total are left
        // alone because expired entries are never selected.
        expiredSwipeMenuRecyclerView.setSwipeMenuItemClickListener(menuBridge -> {
            menuBridge.closeMenu();
            int adapterPosition = menuBridge.getAdapterPosition();

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", AppConfig.getLoginInfo().getId());
            hashMap.put("password", AppConfig.getLoginInfo().getPassword());
            String id = expiredCartList.get(adapterPosition).getId();
            hashMap.put("id", id);
            HttpApi.Instance().getApiService()
                    .deleteCart(hashMap)
                    .compose(RxSchedulers.transformer())
                    .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                        @Override
                        public void doOnNext(BaseBean<String> result) {
                            if (result.getStatus() == 1) {
                                ToastUtils.showShort(result.getMsg());
                                expiredCartList.remove(adapterPosition);
                                expiredCartListAdapter.notifyDataSetChanged();
                                // The expired header goes away with the last expired entry.
                                if (expiredCartList.size() == 0) {
                                    tvExpiredTips.setVisibility(View.GONE);
                                }
                                // 没有数据时
                                if (cartList.size() > 0 || expiredCartList.size() > 0) {
                                    layoutCartEmpty.setVisibility(View.GONE);
                                } else {
                                    layoutCartEmpty.setVisibility(View.VISIBLE);
                                }

                                EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        });

        expiredCartListAdapter = new ExpiredCartListAdapter(R.layout.item_expired_cart_list, expiredCartList);
        expiredSwipeMenuRecyclerView.setAdapter(expiredCartListAdapter);
        expiredCartListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (expiredCartList.get(position).getIs_product_flash_sale().equals("1")) {
                StartIntentManager.startTimedSpikeProductDetailsActivity(that, expiredCartList.get(position).getProduct_id(), expiredCartList.get(position).getProduct_flash_sale_id(), expiredCartList.get(position).getSku_id());
            } else {
                StartIntentManager.startProductDetailsActivity(that, expiredCartList.get(position).getProduct_id());
            }
        });

        // Recommended products are shown in a two-column grid.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        likeProductListAdapter = new LikeProductListAdapter(R.layout.item_like_product_list);
        recyclerView.setAdapter(likeProductListAdapter);
        // requireNonNull throws if the adapter has no item at the tapped position.
        likeProductListAdapter.setOnItemClickListener((adapter, view, position) -> StartIntentManager.startProductDetailsActivity(that, Objects.requireNonNull(likeProductListAdapter.getItem(position)).getId()));
        // The add button does not add anything directly. It first fetches the product's spec data
        // with addCartList and opens the picker dialog, and the actual add happens in the ADD_CART
        // branch of the ProductSpecEvent handler once the dialog reports back.
        likeProductListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_add_cart) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("product_id", Objects.requireNonNull(likeProductListAdapter.getItem(position)).getId());
                HttpApi.Instance().getApiService()
                        .addCartList(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                if (result.getStatus() == 1) {
                                    // The spec selection is reset to its first options on every
                                    // open, so a previous product's choice does not carry over.
                                    index = new Integer[]{0, 0};
                                    // Without spec combinations the product's first sku is used as
                                    // skuId. Otherwise skuId waits for a selection event. Both
                                    // this line and the dialog call read sku_list.get(0), so a
                                    // non-empty sku list is a precondition.
                                    if (result.getData().getSpec_data_all().isEmpty()) {
                                        skuId = result.getData().getSku_list().get(0).getId();
                                    }

                                    // The like-list type constant tags the dialog, so the handler
                                    // can tell its ADD_CART event apart from those of dialogs
                                    // opened elsewhere. The stock shown is the first sku's.
                                    CartPickSpecDialogFragment.showDialog(getChildFragmentManager())
                                            .notifyDataSet(result.getData().getSpec(), result.getData().getSpec_data_all(), result.getData().getImage(), result.getData().getPrice(), result.getData().getSku_list().get(0).getStorage(), purchaseNum, index, PickSpecType.ADD_CART, ConstantManager.LIST_ADD_CART_TYPE_CART_LIKE_LIST);
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Resets the selection: select-all unticked, purchaseCartList emptied, and the total redrawn.
     * calculateSumMoney on the empty list overwrites the plain text with its padded "￥0.00"
     * format.
     */
    private void refreshLayout() {
        checkBoxSelectAll.setChecked(false);
        tvTotalPrice.setText("￥0.00");
        purchaseCartList.clear();
        calculateSumMoney(purchaseCartList);
    }

    /**
     * Sends the new quantity for one entry. On success it stores the quantity on the entry at the
     * click-time position and on any selected entry with the same id, then recomputes the total,
     * redraws the list and posts CART_NUM_REFRESH.
     */
    private void editCart(String id, int num, int position) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", AppConfig.getLoginInfo().getId());
        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
        hashMap.put("id", id);
        hashMap.put("num", num);
        HttpApi.Instance().getApiService()
                .editCart(hashMap)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        if (result.getStatus() == 1) {
                            cartList.get(position).setProduct_num(num);
                            for (int i = 0; i < purchaseCartList.size(); i++) {
                                if (purchaseCartList.get(i).getId().equals(cartList.get(position).getId())) {
                                    purchaseCartList.get(i).setProduct_num(num);
                                }
                            }

                            calculateSumMoney(purchaseCartList);
                            cartListAdapter.notifyDataSetChanged();

                            EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Multiplies price by quantity for each entry and sums the results, using AmountUtils string
     * arithmetic starting from "0.00". For example, a 12.50 item ×2 and a 3.00 item ×1 add up to
     * 28. An empty list leaves the "0.00" seed. The parameter shadows the field, and callers pass
     * that field.
     */
    private void calculateSumMoney(List<CartListInfo> purchaseCartList) {
        String sumMoney = "0.00";
        for (int i = 0; i < purchaseCartList.size(); i++) {
            CartListInfo cart = purchaseCartList.get(i);
            String sum = AmountUtils.moneyMul(cart.getProduct_price(), String.valueOf(cart.getProduct_num()));
            sumMoney = AmountUtils.moneyAdd(sum, sumMoney);
        }
        LogUtils.e("calculateSumMoney: " + sumMoney);
        // The total is padded with trailing spaces after the formatted amount.
        tvTotalPrice.setText(String.format("￥%s          ", sumMoney));
    }

    /**
     * Handles batch delete and settlement for the ticked entries; both refuse to act on an empty
     * selection.
     */
    @OnClick({R.id.tv_settlement, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                if (purchaseCartList.isEmpty()) {
                    ToastUtils.showShort("请选择要删除的产品");
                    return;
                }

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());

                // Ids are sent as indexed form keys; for example, two ticked entries give id[0]
                // and id[1].
                for (int i = 0; i < purchaseCartList.size(); i++) {
                    hashMap.put("id[" + i + "]", purchaseCartList.get(i).getId());
                }

                HttpApi.Instance().getApiService()
                        .deleteCart(hashMap)
                        .compose(RxSchedulers.transformer())
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    // On success the selection is cleared and the whole cart is
                                    // reloaded, rather than the removed rows being patched
                                    // locally.
                                    purchaseCartList.clear();
                                    refreshLayout();
                                    loadData();

                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });

                break;
            case R.id.tv_settlement:
                if (purchaseCartList.isEmpty()) {
                    ToastUtils.showShort("请选择您要购买的产品");
                    return;
                }

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < purchaseCartList.size(); i++) {
                    // Each id goes through parseInt, so every id must be a numeric string or a
                    // NumberFormatException is thrown; "12", "007" becomes "12,7".
                    sb.append(Integer.parseInt(purchaseCartList.get(i).getId()));
                    if (i != purchaseCartList.size() - 1) {
                        sb.append(",");
                    }
                }

                // Order confirmation receives the comma-joined ids with the cart as source; the
                // remaining arguments are fixed for this path.
                StartIntentManager.startConfirmOrderActivity(that, ConstantManager.FROM_CART, sb.toString(), "", "", -1, true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            case PURCHASE_NUM:
                // 购买数量
                purchaseNum = event.getCount();
                break;
            case ADD_CART:


                // Only events from dialogs that this fragment's like list opened lead to a
                // request.
                if (event.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_CART_LIKE_LIST)) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());


                    ArrayList<ProductSpecDataInfo> list = new ArrayList<>();
                    // The spec payload is a one-element JSON array holding purchaseNum and the
                    // currently chosen skuId.
                    ProductSpecDataInfo dataInfo = new ProductSpecDataInfo(purchaseNum, skuId);
                    list.add(dataInfo);

                    hashMap.put("spec", new Gson().toJson(list));
                    LogUtils.e("addCart: " + new Gson().toJson(list));

                    HttpApi.Instance().getApiService()
                            .addCart(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartDataInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AddCartDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());

                                        // refreshLayout runs right away, while loadData's response
                                        // arrives later and rebuilds the lists.
                                        loadData();
                                        refreshLayout();

                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            default:
                // An event without a sku leaves the previous index and skuId in place.
                if (event.getSkuId() == null) {
                    return;
                }
                index = event.getSpecIndex();
                skuId = event.getSkuId();

                break;
        }
    }

    /**
     * Without a thread mode, EventBus delivers this on the posting thread. Only the
     * payment-success type triggers a reload; CART_NUM_REFRESH events posted by this class also
     * arrive here and are ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getEventType().equals(ConstantManager.CART_ORDER_PAY_SUCCESS_REFRESH)) {
            loadData();
            refreshLayout();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
            refreshLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
