/*
 * Drives the order-confirmation screen for either a cart checkout or a direct purchase from a
 * product page, chosen by the "type" extra. Each load posts the current selections (address,
 * coupon, red pack, reward use, equity cards) to one of two settlement endpoints, keeps the
 * returned SettlementDataInfo in the data field, and setDataInfo renders it. Child screens report
 * picks back through onActivityResult, which stores the new id and reloads. An address pick only
 * refreshes freight and the payable amount. On pay, a payable of exactly "0" creates the order
 * here; any other amount is passed, with every selection, to the pay screen.
 */
package com.talveno.mall.module.cart.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.InputPasswordDialog;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.common.views.gridpasswordview.GridPasswordView;
import com.talveno.mall.module.cart.adapter.ConfirmOrderProductListAdapter;
import com.talveno.mall.module.cart.bean.AddressListInfo;
import com.talveno.mall.module.cart.bean.GenerateOrderInfo;
import com.talveno.mall.module.cart.bean.InvoiceListInfo;
import com.talveno.mall.module.universal.bean.SettlementDataInfo;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 商品订单结算
 */
public class ConfirmOrderActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_member_discount)
    RelativeLayout layoutMemberDiscount;
    @BindView(R.id.view_line_member_discount)
    View viewLineMemberDiscount;
    @BindView(R.id.layout_coupon)
    RelativeLayout layoutCoupon;
    @BindView(R.id.view_line_coupon)
    View viewLineCoupon;
    @BindView(R.id.layout_red_envelope)
    RelativeLayout layoutRedEnvelope;
    @BindView(R.id.layout_equity_card)
    RelativeLayout layoutEquityCard;
    @BindView(R.id.view_line_red_envelope)
    View viewLineRedEnvelope;
    @BindView(R.id.view_line_equity_card)
    View viewLineEquityCard;
    @BindView(R.id.layout_reward)
    RelativeLayout layoutReward;
    @BindView(R.id.view_line_reward)
    View viewLineReward;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.tv_member_discount_price)
    TextView tvMemberDiscountPrice;
    @BindView(R.id.tv_coupon_info)
    TextView tvCouponInfo;
    @BindView(R.id.tv_red_envelope_info)
    TextView tvRedEnvelopeInfo;
    @BindView(R.id.tv_equity_card_info)
    TextView tvEquityCardInfo;
    @BindView(R.id.tv_reward_price)
    TextView tvRewardPrice;
    @BindView(R.id.tv_return_reward)
    TextView tvReturnReward;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_should_pay_price)
    TextView tvShouldPayPrice;
    @BindView(R.id.check_box_reward)
    CheckBox checkBoxReward;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R.id.tv_default_tips)
    TextView tvDefaultTips;
    @BindView(R.id.tv_name_and_phone)
    TextView tvNameAndPhone;
    @BindView(R.id.layout_address)
    RelativeLayout layoutAddress;
    @BindView(R.id.layout_add_address)
    RelativeLayout layoutAddAddress;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.check_box_invoice)
    CheckBox checkBoxInvoice;

    /**
     * Last settlement snapshot from loadData; null until the first successful response, and the
     * pay button refuses to proceed while it is null. It is also what the coupon, red pack and
     * equity card screens are opened with.
     */
    private SettlementDataInfo data;
    /**
     * Address currently used for the order; setDataInfo fills it from the server's default only
     * while it is still null, so an address the user picked survives later reloads.
     */
    private AddressListInfo addressInfo;
    private ConfirmOrderProductListAdapter listAdapter;

    private String type;//区分是从购物车结算  还是 商品详情点击立即购买结算
    private String cartIds;//购物车选中商品id
    private String specJson;//商品规格json

    /**
     * These ids start as empty strings, so requests made before the user picks anything send empty
     * values rather than omitting the keys.
     */
    private String couponId = "";//优惠券id
    private String addressId = "";//收货地址id
    private String redPackId = "";//红包id
    private String invoiceId = "";//发票信息id
    private String payPassword = "";//支付密码，使用回馈金才传
    private boolean isCheckReward = false;//是否使用回馈金
    private boolean isCheckInvoice = false;//是否使用发票
    /**
     * Payable amount as a string, assigned by setDataInfo and by refreshFreight; the pay click
     * compares it against "0" and forwards it to the next screen.
     */
    private String price;//商品应付金额
    /**
     * Stays null until an equity card result arrives; every request expands it into indexed
     * "quanyi_ids[i]" keys.
     */
    private ArrayList<String> equityCardIds;//使用权益卡id
    /**
     * Once true, setDataInfo shows the equity card reduction amount instead of the "available n"
     * count; it is set when the row is tapped and never cleared.
     */
    private boolean isClickEquityCard = false;//是否点击了权益卡

    private String productGroupBuyId;//商品团购id
    /**
     * Defaults to -1 when the extra is absent; it is only forwarded to the pay screen.
     */
    private int isProductGroupBuy;//是否团购
    /**
     * Defaults to true, so callers that do not pass the extra get all discount rows shown.
     */
    private boolean isShowDiscountLayout;//是否显示优惠布局

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Every extra is read before loadData runs, because the request branch and its parameters
        // depend on type, cartIds and specJson.
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            cartIds = intent.getStringExtra("cartIds");
            specJson = intent.getStringExtra("specJson");
            productGroupBuyId = intent.getStringExtra("productGroupBuyId");
            isProductGroupBuy = intent.getIntExtra("isProductGroupBuy", -1);
            isShowDiscountLayout = intent.getBooleanExtra("isShowDiscountLayout", true);
        }

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        // The adapter is created right after the request is issued; setDataInfo calls
        // listAdapter.setNewData, so the adapter must exist by the time a response is handled.
        initUI();
        loadData();
        initRecyclerView();
    }

    private void initUI() {
        // A positive height means the soft keyboard is showing, so the bottom pay bar is hidden;
        // when it closes, a 200 ms timer restores the bar rather than showing it at once.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            if (height > 0) {
                layoutBottom.setVisibility(View.GONE);
            } else {
                Flowable.timer(200, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulers.transformer())
                        .subscribe(new BaseSubscriber<Long>() {
                            @Override
                            public void doOnNext(Long result) {
                                layoutBottom.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });

        //发票
        checkBoxInvoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only records the state; the flag is read when the order is created or handed to the
            // pay screen, and no reload happens on change.
            isCheckInvoice = isChecked;
        });

        //回馈金
        checkBoxReward.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This listener also fires for programmatic setChecked calls in the reward click
            // handler, which keeps isCheckReward in step before loadData builds its request.
            isCheckReward = isChecked;
        });
    }

    /**
     * Requests a full settlement and re-renders the whole page; it is called on start and after
     * each coupon, red pack, equity card or reward change.
     */
    private void loadData() {
        // FROM_CART sends the selected cart ids under "id"; every other type is treated as a
        // product-page purchase and sends the spec JSON under "spec".
        if (type.equals(ConstantManager.FROM_CART)) {//购物车

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", AppConfig.getLoginInfo().getId());
            hashMap.put("password", AppConfig.getLoginInfo().getPassword());
            hashMap.put("id", cartIds);
            hashMap.put("address_id", addressId);
            hashMap.put("coupon_id", couponId);
            hashMap.put("red_pack_id", redPackId);
            // The boolean is sent as 1 or 0; for example, after the reward password is entered,
            // isCheckReward is true and "is_reward" becomes 1.
            hashMap.put("is_reward", isCheckReward == true ? 1 : 0);

            // Each id gets its own indexed key; with two cards, the map gains "quanyi_ids[0]" and
            // "quanyi_ids[1]".
            if (equityCardIds != null && equityCardIds.size() > 0) {
                for (int i = 0; i < equityCardIds.size(); i++) {
                    hashMap.put("quanyi_ids[" + i + "]", equityCardIds.get(i));
                }
            }

            HttpApi.Instance().getApiService().cartConfirmOrder(hashMap).compose(RxSchedulers.transformer())
                    .subscribe(new BaseSubscriber<BaseBean<SettlementDataInfo>>(that, true) {

                        @Override
                        public void doOnNext(BaseBean<SettlementDataInfo> result) {
                            // Status 1 is the only success case; the field is replaced and the
                            // page is redrawn. Any other status only shows the server message and
                            // leaves the previous snapshot on screen.
                            if (result.getStatus() == 1) {
                                data = result.getData();
                                setDataInfo();
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        } else {
            // Same parameters as the cart branch, except "spec" replaces "id"; the result handling
            // is identical.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", AppConfig.getLoginInfo().getId());
            hashMap.put("password", AppConfig.getLoginInfo().getPassword());
            hashMap.put("spec", specJson);
            hashMap.put("coupon_id", couponId);
            hashMap.put("red_pack_id", redPackId);
            hashMap.put("is_reward", isCheckReward == true ? 1 : 0);
            hashMap.put("address_id", addressId);

            if (equityCardIds != null && equityCardIds.size() > 0) {
                for (int i = 0; i < equityCardIds.size(); i++) {
                    hashMap.put("quanyi_ids[" + i + "]", equityCardIds.get(i));
                }
            }

            HttpApi.Instance().getApiService().productDetailsConfirmOrder(hashMap).compose(RxSchedulers.transformer())
                    .subscribe(new BaseSubscriber<BaseBean<SettlementDataInfo>>(that, true) {

                        @Override
                        public void doOnNext(BaseBean<SettlementDataInfo> result) {
                            if (result.getStatus() == 1) {
                                data = result.getData();
                                setDataInfo();
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        }
    }

    //刷新运费
    private void refreshFreight() {
        // Sends the same request as loadData but only updates the freight and payable views and
        // price, leaving the product list, discount rows and address display as they are.
        if (type.equals(ConstantManager.FROM_CART)) {//购物车

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", AppConfig.getLoginInfo().getId());
            hashMap.put("password", AppConfig.getLoginInfo().getPassword());
            hashMap.put("id", cartIds);
            hashMap.put("address_id", addressId);
            hashMap.put("coupon_id", couponId);
            hashMap.put("red_pack_id", redPackId);
            hashMap.put("is_reward", isCheckReward == true ? 1 : 0);

            if (equityCardIds != null && equityCardIds.size() > 0) {
                for (int i = 0; i < equityCardIds.size(); i++) {
                    hashMap.put("quanyi_ids[" + i + "]", equityCardIds.get(i));
                }
            }

            HttpApi.Instance().getApiService().cartConfirmOrder(hashMap).compose(RxSchedulers.transformer())
                    .subscribe(new BaseSubscriber<BaseBean<SettlementDataInfo>>(that, true) {

                        @Override
                        public void doOnNext(BaseBean<SettlementDataInfo> result) {
                            if (result.getStatus() == 1) {
                                // This local shadows the data field, so the stored snapshot (and
                                // what the coupon or red pack screens receive) is not replaced by
                                // this response.
                                SettlementDataInfo data = result.getData();
                                // The payable text and the price used for payment are taken from
                                // the same money_real value, so both stay consistent after an
                                // address change.
                                price = data.getMoney_real();
                                tvFreight.setText("￥" + data.getFreight());
                                tvShouldPayPrice.setText(data.getMoney_real());
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", AppConfig.getLoginInfo().getId());
            hashMap.put("password", AppConfig.getLoginInfo().getPassword());
            hashMap.put("spec", specJson);
            hashMap.put("coupon_id", couponId);
            hashMap.put("red_pack_id", redPackId);
            hashMap.put("is_reward", isCheckReward == true ? 1 : 0);
            hashMap.put("address_id", addressId);

            if (equityCardIds != null && equityCardIds.size() > 0) {
                for (int i = 0; i < equityCardIds.size(); i++) {
                    hashMap.put("quanyi_ids[" + i + "]", equityCardIds.get(i));
                }
            }

            HttpApi.Instance().getApiService().productDetailsConfirmOrder(hashMap).compose(RxSchedulers.transformer())
                    .subscribe(new BaseSubscriber<BaseBean<SettlementDataInfo>>(that, true) {

                        @Override
                        public void doOnNext(BaseBean<SettlementDataInfo> result) {
                            if (result.getStatus() == 1) {
                                SettlementDataInfo data = result.getData();
                                price = data.getMoney_real();
                                tvFreight.setText("￥" + data.getFreight());
                                tvShouldPayPrice.setText(data.getMoney_real());
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        }
    }

    private void initRecyclerView() {
        // The list is laid out with nested scrolling off and a vertical LinearLayoutManager; the
        // adapter starts empty and is filled by setDataInfo.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));

        listAdapter = new ConfirmOrderProductListAdapter(R.layout.item_confirm_order_product_list);
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Renders the data field onto every section of the page. Discount row visibility is set first,
     * then refined per field, so the order of these blocks matters.
     */
    private void setDataInfo() {
        if (data != null) {

            // All five discount rows and their divider lines are shown or hidden together here;
            // the member discount row may be hidden again below when its reduction is "0".
            if (isShowDiscountLayout) {
                layoutMemberDiscount.setVisibility(View.VISIBLE);
                layoutCoupon.setVisibility(View.VISIBLE);
                layoutRedEnvelope.setVisibility(View.VISIBLE);
                layoutEquityCard.setVisibility(View.VISIBLE);
                layoutReward.setVisibility(View.VISIBLE);

                viewLineMemberDiscount.setVisibility(View.VISIBLE);
                viewLineCoupon.setVisibility(View.VISIBLE);
                viewLineRedEnvelope.setVisibility(View.VISIBLE);
                viewLineEquityCard.setVisibility(View.VISIBLE);
                viewLineReward.setVisibility(View.VISIBLE);
            } else {
                layoutMemberDiscount.setVisibility(View.GONE);
                layoutCoupon.setVisibility(View.GONE);
                layoutRedEnvelope.setVisibility(View.GONE);
                layoutEquityCard.setVisibility(View.GONE);
                layoutReward.setVisibility(View.GONE);

                viewLineMemberDiscount.setVisibility(View.GONE);
                viewLineCoupon.setVisibility(View.GONE);
                viewLineRedEnvelope.setVisibility(View.GONE);
                viewLineEquityCard.setVisibility(View.GONE);
                viewLineReward.setVisibility(View.GONE);
            }

            // An empty or missing address list, or a list with no entry whose is_default is "1"
            // while nothing is chosen yet, shows the add-address prompt instead.
            List<AddressListInfo> address = data.getAddress();
            if (address != null && address.size() > 0) {
                for (int i = 0; i < address.size(); i++) {
                    // Only the first default entry is taken, and only while addressInfo is null; a
                    // user-picked address is kept and redrawn from the stored object.
                    if (addressInfo == null && address.get(i).getIs_default().equals("1")) {
                        addressInfo = address.get(i);
                    }
                }
                if (addressInfo != null) {//有默认地址情况
                    layoutAddAddress.setVisibility(View.GONE);
                    layoutAddress.setVisibility(View.VISIBLE);

                    // addressId is set here so later settlement requests carry the displayed
                    // address.
                    addressId = addressInfo.getId();
                    tvAddress.setText(addressInfo.getCity_title());
                    tvDetailedAddress.setText(addressInfo.getAddress());
                    tvNameAndPhone.setText(addressInfo.getReal_name() + "  " + addressInfo.getMobile());
                } else {//无默认地址
                    layoutAddAddress.setVisibility(View.VISIBLE);
                    layoutAddress.setVisibility(View.GONE);
                }
            } else {//空地址数据
                layoutAddAddress.setVisibility(View.VISIBLE);
                layoutAddress.setVisibility(View.GONE);
            }

            // The product list is replaced by the list from the latest response on every render.
            listAdapter.setNewData(data.getList());

            /*
             * 首先判断是否显示 "超级会员"
             * 判断"super_member_reduction"字段,如果为0,则不用显示,如果不为0则显示
             * */
            if (isShowDiscountLayout) {
                // The reduction is compared as the exact string "0"; any other value, for example
                // "5.00", shows the row with the text "-￥5.00".
                if (data.getSuper_member_reduction().equals("0")) {
                    layoutMemberDiscount.setVisibility(View.GONE);
                    viewLineMemberDiscount.setVisibility(View.GONE);
                } else {
                    layoutMemberDiscount.setVisibility(View.VISIBLE);
                    viewLineMemberDiscount.setVisibility(View.VISIBLE);

                    tvMemberDiscountPrice.setText("-￥" + data.getSuper_member_reduction());
                }
            }

            /*
             * 判断是否输出"请选择优惠券"或价格
             * 判断"coupon_reduction"字段,如果为0,则输出 "请选择优惠券",如果不为0，则显示具体价格
             * */
            tvCouponInfo.setText(data.getCoupon_reduction().equals("0") ? "请选择优惠券" : "-￥" + data.getCoupon_reduction() + "(已使用优惠券优惠)");

            /*
             * 判断是否输出"请选择红包"或价格
             * 判断"red_pack_reduction"字段,如果为0,则输出 "请选择红包",如果不为0，则显示具体价格
             * */
            tvRedEnvelopeInfo.setText(data.getRed_pack_reduction().equals("0") ? "请选择红包" : "-￥" + data.getRed_pack_reduction() + "(已使用红包优惠)");

            /*
             * 判断是否输出"请选择权益卡"或价格
             * 默认"quanyi_number"字段,如果为0,则输出 "请选择权益卡",如果不为0，则显示"可用n张"
             * 点击过之后，按照quanyi_reduction的价格显示
             * */
            if (isClickEquityCard) tvEquityCardInfo.setText("-￥" + data.getQuanyi_reduction());
            else
                tvEquityCardInfo.setText(data.getQuanyi_number().equals("0") ? "请选择权益卡" : "可用" + data.getQuanyi_number() + "张");

            /*
             * 判断回馈金是否为空
             * */
            tvRewardPrice.setText("￥" + (TextUtils.isEmpty(data.getBalance()) ? "0.00" : data.getBalance()));
            // The color check reads back the text just rendered, so an empty balance (shown as
            // "￥0.00") gets the grey color and anything else gets the red one.
            if (tvRewardPrice.getText().toString().equals("￥0.00")) {//没有回馈金颜色处理
                tvRewardPrice.setTextColor(Color.parseColor("#999999"));
            } else {//有回馈金
                tvRewardPrice.setTextColor(Color.parseColor("#E83A3A"));
            }

            // Product total and freight get a currency prefix, but the payable text is shown as
            // returned, and the same value becomes price.
            tvProductPrice.setText("￥" + data.getTotal());
            tvFreight.setText("￥" + data.getFreight());
            price = data.getMoney_real();
            tvShouldPayPrice.setText(data.getMoney_real());

            /*
             * 判断赠送返馈金
             * */
            if (!TextUtils.isEmpty(data.getCan_remoney())) {
                // When can_remoney is empty, this block is skipped and the row keeps whatever
                // visibility it had before.
                if (data.getCan_remoney().equals("0")) {//不显示金额
                    tvReturnReward.setVisibility(View.GONE);
                } else {//显示金额
                    tvReturnReward.setVisibility(View.VISIBLE);
                    tvReturnReward.setText("可返回馈金:￥" + data.getCan_remoney());
                }
            }
        }
    }

    @OnClick({R.id.layout_coupon, R.id.layout_red_envelope
            , R.id.layout_invoice, R.id.layout_equity_card, R.id.layout_keep_pay, R.id.layout_reward, R.id.layout_address, R.id.layout_add_address})
    public void onViewClicked(View view) {
        // The coupon, red pack and equity card screens receive the current data snapshot; the
        // invoice and address screens do not.
        switch (view.getId()) {
            case R.id.layout_coupon://优惠券
                StartIntentManager.startCouponActivity(that, data);
                break;
            case R.id.layout_red_envelope://红包
                StartIntentManager.startRedEnvelopeActivity(that, data);
                break;
            case R.id.layout_invoice://发票
                StartIntentManager.startInvoiceActivity(that);
                break;
            case R.id.layout_equity_card://权益卡
                // The flag is set before the screen opens, so the next render after a reload shows
                // the reduction amount for this row.
                isClickEquityCard = true;
                StartIntentManager.startProductEquityCardActivity(that, data);
                break;
            case R.id.layout_keep_pay://支付
                // A non-null data also means setDataInfo has already run and assigned price from
                // it, which the checks below rely on.
                if (data == null) {
                    ToastUtils.showShort("订单异常,无法支付");
                    return;
                }

                // An address is required on both payment paths; its id, not addressId, is what
                // gets sent.
                if (addressInfo == null) {
                    ToastUtils.showShort("请添加收货地址");
                    return;
                }

                // Only the exact string "0" takes the free-order path; for example "12.50" goes to
                // the pay screen, and so does "0.00".
                if (price.equals("0")) {//如果费用消耗为0,则直接跳转"支付成功"页面
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    hashMap.put("address_id", addressInfo.getId());
                    hashMap.put("is_reward", isCheckReward == true ? 1 : 0);//是否使用回馈金
                    hashMap.put("is_invoice", isCheckInvoice == true ? 1 : 0);//是否使用发票
                    hashMap.put("invoice_id", invoiceId);//发票信息id
                    hashMap.put("coupon_id", couponId);//优惠券id
                    hashMap.put("red_pack_id", redPackId);//红包id
                    // payPassword is whatever was last entered in the reward dialog, or empty if
                    // the dialog was never completed.
                    hashMap.put("pay_password", payPassword);//支付密码，使用回馈金才传

                    // Equity card ids are expanded into indexed keys, matching the settlement
                    // requests.
                    if (equityCardIds != null && equityCardIds.size() > 0) {
                        for (int i = 0; i < equityCardIds.size(); i++) {
                            hashMap.put("quanyi_ids[" + i + "]", equityCardIds.get(i));
                        }
                    }

                    // The cart endpoint gets the cart ids and the product endpoint gets the spec;
                    // if type matches neither constant, no request is sent.
                    if (type.equals(ConstantManager.FROM_CART)) {//我的购物车
                        hashMap.put("id", cartIds);

                        HttpApi.Instance().getApiService().cartGenerateOrder(hashMap).compose(RxSchedulers.transformer())
                                .subscribe(new BaseSubscriber<BaseBean<GenerateOrderInfo>>(that, true) {

                                    @Override
                                    public void doOnNext(BaseBean<GenerateOrderInfo> result) {
                                        if (result.getStatus() == 1) {
                                            // On success, the pay success screen gets the new
                                            // order id and the zero price, and this screen is
                                            // closed so the user cannot return to a used checkout.
                                            StartIntentManager.startPaySuccessActivity(that, result.getData().getId(), price);
                                            finish();
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });

                    } else if (type.equals(ConstantManager.FROM_PRODUCT_DETAILS)) {//商品购买
                        hashMap.put("spec", specJson);

                        HttpApi.Instance().getApiService().generateOrder(hashMap).compose(RxSchedulers.transformer())
                                .subscribe(new BaseSubscriber<BaseBean<GenerateOrderInfo>>(that, true) {

                                    @Override
                                    public void doOnNext(BaseBean<GenerateOrderInfo> result) {
                                        if (result.getStatus() == 1) {
                                            StartIntentManager.startPaySuccessActivity(that, result.getData().getId(), price);
                                            finish();
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                    }
                } else {//费用消耗不为0
                    // All the current selections, including both price and the displayed payable
                    // text, are forwarded so the pay screen can create the order itself.
                    StartIntentManager.startProductOrderPayActivity(that, type, price, specJson, cartIds
                            , productGroupBuyId, isProductGroupBuy, tvShouldPayPrice.getText().toString()
                            , addressInfo.getId(), isCheckInvoice == true ? 1 : 0, invoiceId, couponId, redPackId
                            , isCheckReward == true ? 1 : 0, payPassword, equityCardIds);
                }
                break;
            case R.id.layout_reward://回馈金
                // The check matches the text set in setDataInfo; an empty balance renders as
                // exactly "￥0.00", so tapping the row only shows a toast.
                if (tvRewardPrice.getText().toString().equals("￥0.00")) {
                    ToastUtils.showShort("暂无回馈金可使用");
                    return;
                }
                // Tapping an already checked row clears the check (which sets isCheckReward to
                // false through the listener) and reloads, so the server recalculates without the
                // reward.
                if (checkBoxReward.isChecked()) {//把勾去掉
                    checkBoxReward.setChecked(false);
                    loadData();
                    return;
                }
                // Checking the reward requires a password; the box is not checked unless
                // onInputFinish receives a non-empty value.
                InputPasswordDialog.showPasswordDialog(that, new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String psw) {

                    }

                    @Override
                    public void onInputFinish(String psw) {
                        // The password is stored first so it is kept for order creation; an empty
                        // value leaves the box unchecked and no reload happens.
                        payPassword = psw;
                        if (!TextUtils.isEmpty(payPassword)) {
                            // Checking the box before loadData matters: the listener sets
                            // isCheckReward, so the reload sends "is_reward" as 1.
                            checkBoxReward.setChecked(true);
                            InputPasswordDialog.dismissPasswordDialog();
                            //隐藏软键盘
                            KeyboardUtils.hideSoftInput(that);
                            loadData();
                        }
                    }
                }).setOnDismissListener(dialog -> {
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The dialog can be dismissed without a finished password, so the keyboard is
                    // hidden here as well as after input.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                });

                break;
            case R.id.layout_address://收货地址
            case R.id.layout_add_address://添加收货地址
                // Both the address row and the add-address prompt open the same screen with the
                // same argument; the pick comes back as request code 1.
                StartIntentManager.startAddressActivity(that, "1");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code; the stored selections
        // stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {//选择发票
                if (data != null) {
                    InvoiceListInfo invoice = (InvoiceListInfo) data.getSerializableExtra("invoice");
                    if (invoice != null) {
                        // Checking the box fires the invoice listener, which sets isCheckInvoice
                        // to true together with the new invoice id.
                        checkBoxInvoice.setChecked(true);
                        invoiceId = invoice.getId();
                    }
                }
            } else if (requestCode == 1) {//选择地址
                if (data != null) {
                    // The picked address replaces addressInfo, so setDataInfo keeps it on later
                    // reloads instead of going back to the server default.
                    addressInfo = (AddressListInfo) data.getSerializableExtra("address");
                    layoutAddAddress.setVisibility(View.GONE);
                    layoutAddress.setVisibility(View.VISIBLE);

                    addressId = addressInfo.getId();
                    // Only here is the default tag updated; the value "1" shows it and any other
                    // value hides it.
                    tvDefaultTips.setVisibility(addressInfo.getIs_default().equals("1") ? View.VISIBLE : View.GONE);//"1"为默认地址
                    tvAddress.setText(addressInfo.getCity_title());
                    tvDetailedAddress.setText(addressInfo.getAddress());
                    tvNameAndPhone.setText(addressInfo.getReal_name() + "  " + addressInfo.getMobile());

                    // Only freight and payable depend on the address, so a lighter refresh is used
                    // instead of a full loadData.
                    refreshFreight();
                }
            } else if (requestCode == 2) {//选择优惠券
                if (data != null) {
                    // A new coupon id needs a full reload, because the coupon reduction, payable
                    // and other rows may all change.
                    couponId = data.getStringExtra("id");

                    loadData();
                }
            } else if (requestCode == 3) {//选择红包
                if (data != null) {
                    redPackId = data.getStringExtra("id");

                    loadData();
                }
            } else if (requestCode == 4) {//选择权益卡
                if (data != null) {
                    // The returned list replaces the previous selection entirely and is sent as
                    // indexed keys on the reload.
                    equityCardIds = data.getStringArrayListExtra("equityCardIds");
                    loadData();
                }
            }
        }

        // The parent implementation is called for every result, after the codes above have been
        // handled.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
