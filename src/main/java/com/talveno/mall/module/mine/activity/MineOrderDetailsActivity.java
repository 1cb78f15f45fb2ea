/*
 * Shows one order's details for the logged-in user and the actions allowed by its current status.
 * initViews reads the order id from the launching intent, wires the title-bar actions, starts the
 * detail and suggested-product requests, then builds both lists. setDataInfo fills the views and
 * uses the order's status string to choose which buttons are shown. Buttons call the order
 * endpoints; on success they either post MINE_ORDER_LIST_REFRESH and reload, or close the screen.
 * Adding to the cart spans a list click, a spec dialog and ProductSpecEvent callbacks, which share
 * skuId, purchaseNum and index.
 */
package com.talveno.mall.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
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
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
import com.talveno.mall.common.dialog.PromptDialogFragment;
import com.talveno.mall.common.enumerate.PickSpecType;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.event.ProductSpecEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.im.IMUserInfoProvider;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.ClipboardUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.cart.bean.InvoiceListInfo;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.mine.adapter.MineOrderDetailsProductListAdapter;
import com.talveno.mall.module.mine.bean.OrderDetailsInfo;
import com.talveno.mall.module.universal.adapter.LikeProductListAdapter;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.talveno.mall.module.universal.bean.LikeProductListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单详情
 */
public class MineOrderDetailsActivity extends BaseAppCompatActivity {

    /**
     * View references injected by ButterKnife by resource id. Each id must exist in this screen's
     * layout, and the fields stay empty until binding has run.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R.id.tv_name_and_phone)
    TextView tvNameAndPhone;
    @BindView(R.id.product_recycler_view)
    RecyclerView productRecyclerView;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.tv_should_pay_price)
    TextView tvShouldPayPrice;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.like_product_recycler_view)
    RecyclerView likeProductRecyclerView;
    @BindView(R.id.tv_track_logistics)
    TextView tvTrackLogistics;
    @BindView(R.id.tv_remind_ship)
    TextView tvRemindShip;
    @BindView(R.id.tv_confirm_receipt)
    TextView tvConfirmReceipt;
    @BindView(R.id.tv_apply_refund)
    TextView tvApplyRefund;
    @BindView(R.id.layout_center)
    RelativeLayout layoutCenter;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.layout_actual_pay)
    LinearLayout layoutActualPay;
    @BindView(R.id.tv_default_tips)
    TextView tvDefaultTips;
    @BindView(R.id.tv_member_discount)
    TextView tvMemberDiscount;
    @BindView(R.id.tv_rebate_credit)
    TextView tvRebateCredit;
    @BindView(R.id.layout_member_discount)
    LinearLayout layoutMemberDiscount;
    @BindView(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.layout_rebate_credit)
    LinearLayout layoutRebateCredit;
    @BindView(R.id.layout_invoice)
    RelativeLayout layoutInvoice;
    @BindView(R.id.check_box_invoice)
    CheckBox checkBoxInvoice;
    @BindView(R.id.tv_red_envelope)
    TextView tvRedEnvelope;
    @BindView(R.id.layout_red_envelope)
    LinearLayout layoutRedEnvelope;

    /**
     * Order id taken from the intent extra "id". The detail, delete, confirm-receipt and invoice
     * requests use it. Cancel, pay, logistics, refund and remind use the id inside the loaded data
     * instead.
     */
    private String id;
    /**
     * Last loaded order, replaced by every successful detail response. The click handlers read it,
     * so they expect a detail response to have arrived first.
     */
    private OrderDetailsInfo data;
    private MineOrderDetailsProductListAdapter productListAdapter;
    private LikeProductListAdapter likeProductListAdapter;
    /**
     * SKU sent with the next add-to-cart call. It becomes the first SKU when a product has no spec
     * combinations; otherwise it comes from ProductSpecEvent selections.
     */
    private String skuId;
    /**
     * Quantity for add-to-cart, updated by PURCHASE_NUM events. It is not reset when a new dialog
     * opens, so the last chosen count is passed to the next dialog.
     */
    private int purchaseNum = 1;
    /**
     * Selected spec positions handed to the spec dialog. They are reset to {0, 0} before each
     * dialog and replaced by the specIndex of later ProductSpecEvents.
     */
    private Integer[] index = {0, 0};

    /**
     * Supplies the layout resource that holds the views bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so that ProductSpecEvent and MessageEvent reach this activity. The
        // isRegistered check avoids a second registration of the same subscriber, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent, id stays null and the requests below are sent with a null id.
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        // A white status bar with dark font keeps the status icons readable against it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Order matters here. loadData starts its requests before initRecyclerView creates the
        // adapters, so the callbacks that call setNewData depend on responses arriving after
        // initViews has returned.
        initUI();
        loadData();
        initRecyclerView();
    }

    private void initUI() {
        // The first right action asks for confirmation and then deletes the order on the server.
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromptDialogFragment.showDialog(getSupportFragmentManager(), "提示", "是否删除订单？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete request sends the login uid and password with this order's id
                        // and a fixed type of 0.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("uid", AppConfig.getLoginInfo().getId());
                        map.put("password", AppConfig.getLoginInfo().getPassword());
                        map.put("id", id);
                        map.put("type", 0);

                        // bindUntilEvent(DESTROY) disposes the request when the activity is
                        // destroyed, so the callback does not run against a finished screen.
                        HttpApi.Instance().getApiService()
                                .deleteOrder(map)
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<String> result) {
                                        // Status 1 marks success throughout this screen. On
                                        // success the order list is told to refresh before this
                                        // screen closes, because the order shown here no longer
                                        // exists.
                                        if (result.getStatus() == 1) {
                                            ToastUtils.showShort("删除订单成功");
                                            EventBus.getDefault().post(new MessageEvent(ConstantManager.MINE_ORDER_LIST_REFRESH));

                                            finish();
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                    }
                }, null);
            }
        });

        // The second right action opens the customer-service chat.
        titleBar.setRightAction2(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registers the IM user-info provider and sets the current user from the stored
                // profile, so the chat starts with that user's id, nickname and avatar.
                RongIM.setUserInfoProvider(IMUserInfoProvider.getInstance(), true);
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(AppConfig.getUserInfo().getId(),
                        AppConfig.getUserInfo().getNickname(), Uri.parse(AppConfig.getUserInfo().getUser_img())));
                // The customer-service info is built from the same profile fields. The referrer
                // value and the "service" target are passed unchanged.
                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csInfo = builder.userId(AppConfig.getUserInfo().getId()).nickName(AppConfig.getUserInfo().getNickname()).portraitUrl(AppConfig.getUserInfo().getUser_img()).referrer("10001").build();
                RongIM.getInstance().startCustomerServiceChat(that, "service", "在线客服", csInfo);
            }
        });
    }

    /**
     * Fires two independent requests, order details and the suggested-product list; neither waits
     * for the other, so either can finish first. Cancel, confirm receipt and
     * POST_EVALUATION_REFRESH call this again, which reloads both lists.
     */
    private void loadData() {
        HttpApi.Instance().getApiService()
                .getOrderDetails(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), id)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<OrderDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<OrderDetailsInfo> result) {
                        // On success the response replaces data and every view is redrawn from it.
                        // On failure the previous data and views are kept and only the server
                        // message is shown.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        HttpApi.Instance().getApiService()
                .getLikeProductList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<LikeProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<LikeProductListInfo>> result) {
                        if (result.getStatus() == 1) {
                            // This local list shadows the data field, so the loaded order is not
                            // touched; only the suggested-product adapter is updated.
                            List<LikeProductListInfo> data = result.getData();
                            likeProductListAdapter.setNewData(data);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        // Does nothing when the response carried no data. Otherwise it fills the address, product
        // list and price rows, then the status switch decides visibility.
        if (data != null) {
            tvAddress.setText(data.getAddress_info().getCity_title());
            tvDetailedAddress.setText(data.getAddress_info().getAddress());
            tvNameAndPhone.setText(data.getAddress_info().getReal_name() + "  " + data.getAddress_info().getMobile());

            productListAdapter.setNewData(data.getList());

            tvOrderNumber.setText(data.getOrder_no());
            tvOrderTime.setText(data.getAdd_time());
            tvPayType.setText(data.getPay_channel());
            // Price fields are shown exactly as received, with a ￥ prefix; no number formatting
            // happens here.
            tvPrice.setText("￥" + data.getProduct_total());
            tvFreight.setText("￥" + data.getFreight());
            tvActualPay.setText("￥" + data.getMoney_real());
            // Each discount row is hidden only when its text equals "0.00" exactly. For example,
            // "5.00" shows the row as "-￥5.00", while "0" or "0.0" would still show it. A null
            // value throws at the equals call.
            if (!data.getSuper_member_reduction().equals("0.00")) {
                layoutMemberDiscount.setVisibility(View.VISIBLE);
                tvMemberDiscount.setText("-￥" + data.getSuper_member_reduction());
            } else {
                layoutMemberDiscount.setVisibility(View.GONE);
            }
            if (!data.getCoupon_reduction().equals("0.00")) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setText("-￥" + data.getCoupon_reduction());
            } else {
                layoutCoupon.setVisibility(View.GONE);
            }
            if (!data.getRed_pack_reduction().equals("0.00")) {
                layoutRedEnvelope.setVisibility(View.VISIBLE);
                tvRedEnvelope.setText("-￥" + data.getRed_pack_reduction());
            } else {
                layoutRedEnvelope.setVisibility(View.GONE);
            }
            if (!data.getReward_money().equals("0.00")) {
                layoutRebateCredit.setVisibility(View.VISIBLE);
                tvRebateCredit.setText("-￥" + data.getReward_money());
            } else {
                layoutRebateCredit.setVisibility(View.GONE);
            }
            tvRemark.setText(data.getRemark());
            // The bottom bar repeats money_real without the ￥ prefix.
            tvShouldPayPrice.setText(data.getMoney_real());

            // The product adapter is given the order status and its title along with the items.
            productListAdapter.setStatus(data.getStatus());
            productListAdapter.setStatusTitle(data.getStatus_title());

            // The invoice entry shows only when invoice is 0. Tapping it starts the
            // make-up-invoice flow that finishes in onActivityResult.
            layoutInvoice.setVisibility(data.getInvoice() == 0 ? View.VISIBLE : View.GONE);

            // Status strings drive the bottom area. "10" shows pay and cancel with the "应付："
            // label, "20" shows remind-ship and refund, "30" shows logistics and confirm receipt,
            // and "40" and "90" hide the bottom bar. Any other status leaves visibility as it was.
            switch (data.getStatus()) {
                case "10":  // 待付款
                    layoutCenter.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvConfirmReceipt.setVisibility(View.GONE);
                    tvRemindShip.setVisibility(View.GONE);
                    tvApplyRefund.setVisibility(View.GONE);
                    titleBar.setRightVisible(View.GONE);
                    layoutActualPay.setVisibility(View.GONE);
                    tvShouldPay.setText("应付：");
                    break;
                case "20":  // 待发货
                    layoutCenter.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    tvConfirmReceipt.setVisibility(View.GONE);
                    tvRemindShip.setVisibility(View.VISIBLE);
                    tvApplyRefund.setVisibility(View.VISIBLE);
                    titleBar.setRightVisible(View.GONE);
                    layoutActualPay.setVisibility(View.VISIBLE);
                    tvShouldPay.setText("已付：");
                    break;
                case "30":  // 待收货
                    layoutCenter.setVisibility(View.VISIBLE);
                    layoutBottom.setVisibility(View.VISIBLE);
                    tvTrackLogistics.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    tvConfirmReceipt.setVisibility(View.VISIBLE);
                    tvRemindShip.setVisibility(View.GONE);
                    tvApplyRefund.setVisibility(View.GONE);

                    titleBar.setRightVisible(View.GONE);

                    layoutActualPay.setVisibility(View.VISIBLE);
                    tvShouldPay.setText("已付：");
                    break;
                case "40":  // 已完成
                    layoutCenter.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                    tvTrackLogistics.setVisibility(View.GONE);
                    // Only the "40" and "90" branches make the title-bar right action visible, so
                    // deletion is offered only for completed or cancelled orders.
                    titleBar.setRightVisible(View.VISIBLE);
                    layoutActualPay.setVisibility(View.VISIBLE);
                    tvShouldPay.setText("已付：");
                    break;
                case "90":  // 已取消
                    layoutCenter.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                    titleBar.setRightVisible(View.VISIBLE);
                    layoutActualPay.setVisibility(View.GONE);
                    tvShouldPay.setText("已付：");
                default:
                    break;
            }
        }
    }

    private void initRecyclerView() {
        // Nested scrolling is disabled on both lists, so they do not handle scroll gestures
        // themselves.
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setNestedScrollingEnabled(false);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        productListAdapter = new MineOrderDetailsProductListAdapter(R.layout.item_mine_order_product_list);
        productRecyclerView.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's type string selects the detail screen. "0" passes only product_id,
                // "1" adds product_groupon_id, "2" adds product_bargain_id and "3" adds
                // product_flash_sale_id, the last two with an empty extra string. Any other type
                // does nothing.
                switch (productListAdapter.getItem(position).getType()) {
                    case "0":   // 普通商品
                        StartIntentManager.startProductDetailsActivity(that, productListAdapter.getItem(position).getProduct_id());
                        break;
                    case "1":   // 拼团商品
                        StartIntentManager.startGroupBuyProductDetailsActivity(that, productListAdapter.getItem(position).getProduct_id(),
                                productListAdapter.getItem(position).getProduct_groupon_id());
                        break;
                    case "2":   // 砍价商品
                        StartIntentManager.startBargainProductDetailsActivity(that, productListAdapter.getItem(position).getProduct_id(),
                                productListAdapter.getItem(position).getProduct_bargain_id(), "");
                        break;
                    case "3":   // 限时秒杀商品
                        StartIntentManager.startTimedSpikeProductDetailsActivity(that, productListAdapter.getItem(position).getProduct_id(),
                                productListAdapter.getItem(position).getProduct_flash_sale_id(), "");
                        break;
                    default:
                        break;
                }
            }
        });

        likeProductRecyclerView.setHasFixedSize(true);
        likeProductRecyclerView.setNestedScrollingEnabled(false);
        // Suggested products show in a two-column grid; tapping a card opens its product page by
        // id.
        likeProductRecyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        likeProductListAdapter = new LikeProductListAdapter(R.layout.item_like_product_list);
        likeProductRecyclerView.setAdapter(likeProductListAdapter);
        likeProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startProductDetailsActivity(that, likeProductListAdapter.getItem(position).getId());
            }
        });
        // Only the add-cart child view is handled. It first asks the server for the product's spec
        // and SKU data, then opens the spec dialog instead of adding directly.
        likeProductListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_add_cart:    // 添加购物车
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("uid", AppConfig.getLoginInfo().getId());
                        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                        hashMap.put("product_id", likeProductListAdapter.getItem(position).getId());

                        HttpApi.Instance().getApiService()
                                .addCartList(hashMap)
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                        if (result.getStatus() == 1) {
                                            // Each new dialog starts from the first spec
                                            // positions.
                                            index = new Integer[]{0, 0};
                                            // With no spec combinations there is nothing to pick,
                                            // so the first SKU becomes the one to add. Otherwise
                                            // skuId waits for the dialog's selection events.
                                            // get(0) requires sku_list to have at least one entry.
                                            if (result.getData().getSpec_data_all().isEmpty())
                                                skuId = result.getData().getSku_list().get(0).getId();

                                            // The stock shown is the first SKU's storage. The
                                            // source tag passed last comes back in the ADD_CART
                                            // event, so this screen acts only on its own dialog.
                                            CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                                                    .notifyDataSet(result.getData().getSpec(),
                                                            result.getData().getSpec_data_all(),
                                                            result.getData().getImage(),
                                                            result.getData().getPrice(),
                                                            result.getData().getSku_list().get(0).getStorage(),
                                                            purchaseNum,
                                                            index,
                                                            PickSpecType.ADD_CART,
                                                            ConstantManager.LIST_ADD_CART_TYPE_MINE_ORDER_DETAILS_LIKE_LIST);
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tv_order_number, R.id.tv_pay, R.id.tv_confirm_receipt, R.id.tv_track_logistics,
            R.id.tv_apply_refund, R.id.tv_cancel, R.id.tv_remind_ship, R.id.layout_invoice})
    public void onViewClicked(View view) {
        // Handlers that read data assume a detail response has already loaded.
        switch (view.getId()) {
            case R.id.tv_order_number:
                // Tapping the order number copies its text to the clipboard.
                ClipboardUtils.setText(that, tvOrderNumber.getText().toString());
                break;
            case R.id.tv_cancel:    // 取消订单
                // Cancel and confirm receipt both post MINE_ORDER_LIST_REFRESH and call loadData
                // on success, so the order list and this page both show the new status.
                HttpApi.Instance().getApiService()
                        .cancelOrder(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), data.getId())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("取消订单成功");
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.MINE_ORDER_LIST_REFRESH));
                                    loadData();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_pay:   // 付款
                // Payment opens the pay screen with the order's id, number and money_real amount.
                StartIntentManager.startMineOrderPayActivity(that, data.getId(), data.getOrder_no(), data.getMoney_real());
                break;
            case R.id.tv_confirm_receipt:   // 确认收货
                HttpApi.Instance().getApiService()
                        .confirmReceipt(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), id)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("确认收货成功");
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.MINE_ORDER_LIST_REFRESH));
                                    loadData();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_track_logistics:   // 追踪物流
                StartIntentManager.startTrackLogisticsActivity(that, data.getId());
                break;
            case R.id.tv_apply_refund:  // 申请退款
                // Refund opens the after-sale screen with a fixed type argument of 3.
                StartIntentManager.startApplyAfterSaleActivity(that, data.getId(), 3);
                break;
            case R.id.tv_remind_ship:   // 提醒发货
                // Remind-ship only shows a toast on completion; the order is not reloaded.
                HttpApi.Instance().getApiService()
                        .orderRemindShip(data.getId(), AppConfig.getLoginInfo().getId(),
                                AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("提醒发货成功");
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.layout_invoice:
                // The chosen invoice comes back through onActivityResult, which acts only on
                // request code 0.
                StartIntentManager.startInvoiceActivity(that);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result for request code 0 whose intent carries a serializable
        // "invoice" extra. It then asks the server to attach that invoice to the order identified
        // by the field id, not by the loaded data.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data != null) {
                InvoiceListInfo infoListInfo = (InvoiceListInfo) data.getSerializableExtra("invoice");
                if (infoListInfo != null) {
                    String invoiceId = infoListInfo.getId();

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    hashMap.put("invoice_id", invoiceId);
                    hashMap.put("id", id);

                    HttpApi.Instance().getApiService()
                            .makeUpInvoice(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<String>>() {
                                @Override
                                public void doOnNext(BaseBean<String> result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort("补开发票成功");
                                        // Success only ticks the checkbox. The order is not
                                        // reloaded, so layoutInvoice stays visible until the next
                                        // loadData.
                                        checkBoxInvoice.setChecked(true);
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
            }
        }

        // The super call runs for every result, handled or not, so the base class still receives
        // it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            case PURCHASE_NUM:  // 购买数量
                purchaseNum = event.getCount();
                break;
            case ADD_CART:  // 加入购物车
                // Dialogs opened by other screens post the same event type; this from-type check
                // stops this screen from adding to the cart on their behalf.
                if (event.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_MINE_ORDER_DETAILS_LIKE_LIST)) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());

                    // The cart payload is a one-element JSON array. For example, after choosing 3
                    // pieces of SKU s1, it holds one ProductSpecDataInfo built from (3, s1).
                    ArrayList<ProductSpecDataInfo> dataInfoList = new ArrayList<>();
                    dataInfoList.add(new ProductSpecDataInfo(purchaseNum, skuId));
                    hashMap.put("spec", new Gson().toJson(dataInfoList));
                    LogUtils.e("addCart: " + new Gson().toJson(dataInfoList));

                    HttpApi.Instance().getApiService()
                            .addCart(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean>(that, true) {
                                @Override
                                public void doOnNext(BaseBean result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        // On success, CART_NUM_REFRESH lets other subscribers
                                        // update the cart count.
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            default:
                // Events without a SKU id are ignored, so both skuId and index keep their last
                // values.
                if (event.getSkuId() == null)
                    return;
                else {
                    index = event.getSpecIndex();
                    skuId = event.getSkuId();
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getEventType().equals(ConstantManager.POST_EVALUATION_REFRESH)) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so events no longer reach the destroyed activity. Requests bound with
        // bindUntilEvent(DESTROY) are disposed at the same lifecycle point.
        EventBus.getDefault().unregister(this);
    }
}
