/*
 * Builds the shopping app's "mine" tab: the user's profile header, the order and service badges,
 * the partner earnings block, the asset shortcuts, a banner and a two-column product list with
 * add-to-cart. When the view is created, scroll handling is set up, the network loads start, and
 * then the three RecyclerView adapters are built; the response callbacks write into the bound
 * views, the shared fields data and userInfo, and those adapters. The page reloads when it is
 * shown again and when certain MessageEvents arrive on EventBus. Add-to-cart runs in two steps: a
 * request fetches the product's spec data and opens the spec dialog, and then the
 * ProductSpecEvents that come back set the quantity and SKU and send the final add-cart request.
 */
package com.talveno.mall.module.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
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
import com.talveno.mall.common.utils.ACache;
import com.talveno.mall.common.utils.BannerJumpHelper;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.mine.adapter.IncomeProductListAdapter;
import com.talveno.mall.module.mine.adapter.MineAssetsListAdapter;
import com.talveno.mall.module.mine.adapter.MineProductListAdapter;
import com.talveno.mall.module.mine.bean.MineAssetsListInfo;
import com.talveno.mall.module.mine.bean.MineDataInfo;
import com.talveno.mall.module.mine.bean.MinePublicWelfareFundListInfo;
import com.talveno.mall.module.mine.bean.MineServiceUnUseNumberInfo;
import com.talveno.mall.module.mine.bean.UserInfo;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lazy-loaded fragment for the "mine" page; it listens on EventBus from onCreate until onDestroy
 * and drops its network subscriptions at the DESTROY lifecycle event.
 */
public class MineFragment extends BaseLazyFragment {

    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.layout_title_bar_right)
    LinearLayout layoutTitleBarRight;
    @BindView(R.id.iv_title_bar_qr_code)
    ImageView ivTitleBarQrCode;
    @BindView(R.id.iv_title_bar_setting)
    ImageView ivTitleBarSetting;
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_business_users_tips)
    ImageView ivBusinessUsersTips;
    @BindView(R.id.iv_partner_tips)
    ImageView ivPartnerTips;
    @BindView(R.id.tv_public_welfare_fund_name)
    TextView tvPublicWelfareFundName;
    @BindView(R.id.tv_public_welfare_fund_level)
    TextView tvPublicWelfareFundLevel;
    @BindView(R.id.layout_mine_details)
    FrameLayout layoutMineDetails;
    @BindView(R.id.layout_partner)
    LinearLayout layoutPartner;
    @BindView(R.id.tv_total_earnings)
    TextView tvTotalEarnings;
    @BindView(R.id.tv_today_earnings)
    TextView tvTodayEarnings;
    @BindView(R.id.tv_customer_number)
    TextView tvCustomerNumber;
    @BindView(R.id.tv_week_earnings_products_online_tips)
    TextView tvWeekEarningsProductsOnlineTips;
    @BindView(R.id.tv_week_earnings_products_online_number)
    TextView tvWeekEarningsProductsOnlineNumber;
    @BindView(R.id.income_product_recycler_view)
    RecyclerView incomeProductRecyclerView;
    @BindView(R.id.mine_assets_recycler_view)
    RecyclerView mineAssetsRecyclerView;
    @BindView(R.id.tv_dot_wait_payment)
    TextView tvDotWaitPayment;
    @BindView(R.id.tv_dot_wait_ship)
    TextView tvDotWaitShip;
    @BindView(R.id.tv_dot_already_ship)
    TextView tvDotAlreadyShip;
    @BindView(R.id.tv_dot_wait_evaluation)
    TextView tvDotWaitEvaluation;
    @BindView(R.id.tv_dot_1)
    TextView tvDot1;
    @BindView(R.id.tv_dot_2)
    TextView tvDot2;
    @BindView(R.id.tv_dot_3)
    TextView tvDot3;
    @BindView(R.id.tv_dot_4)
    TextView tvDot4;
    @BindView(R.id.iv_ads_picture)
    RoundedImageView ivAdsPicture;
    @BindView(R.id.tv_exclusive_recommend)
    TextView tvExclusiveRecommend;
    @BindView(R.id.tv_recently_viewed)
    TextView tvRecentlyViewed;
    @BindView(R.id.product_recycler_view)
    RecyclerView productRecyclerView;

    /**
     * Last page summary from getMineDataInfo; setDataInfo, the banner click listener and the
     * enterprise-procurement click all read this field when they run, so they see whatever
     * response arrived most recently.
     */
    private MineDataInfo data;
    /**
     * Last profile from getUserInfo; setUserInfo reads it, and the same object is also handed to
     * AppConfig.putUserInfo.
     */
    private UserInfo userInfo;

    private MineAssetsListAdapter mineAssetsListAdapter;
    private IncomeProductListAdapter incomeProductListAdapter;
    private MineProductListAdapter mineProductListAdapter;

    /**
     * Reused list behind the asset shortcuts; setDataInfo clears and refills it with six entries
     * in a fixed order, and that order is what the click switch in initRecyclerView relies on.
     */
    private List<MineAssetsListInfo> assetsList = new ArrayList<>();

    /**
     * Selects which product list getMineProductList returns: 1 for the recommend tab and 2 for the
     * recently-viewed tab, as set by the two tab clicks in onViewClicked.
     */
    private int type = 1;               //默认为精品推荐
    /**
     * Quantity passed to the spec dialog and then sent in the add-cart spec JSON; PURCHASE_NUM
     * events overwrite it, and nothing here resets it between products.
     */
    private int purchaseNum = 1;        //购买数量
    /**
     * Selected spec indices passed to the spec dialog; each add-cart tap resets them to {0, 0},
     * and the spec-confirmed event replaces them with the dialog's choice.
     */
    private Integer[] index = {0, 0};   //记录所选规格下标

    /**
     * SKU sent with the final add-cart request; it is set from the first SKU when a product has no
     * specs, or from a spec-confirmed event that carries a non-null SKU id.
     */
    private String skuId;               //规格id

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Registers for EventBus in onCreate rather than on view creation, so events still reach the
     * fragment while it is hidden; the isRegistered check avoids registering the same instance
     * twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    /**
     * Calls loadData before initRecyclerView; the response callbacks use the adapters that
     * initRecyclerView assigns, so those adapters must exist by the time any response is handled.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initUI();

        loadData();

        initRecyclerView();
    }

    /**
     * Fades the title bar in as the page scrolls; the nickname title and the right-hand icons
     * appear only once the bar is mostly opaque.
     */
    private void initUI() {
        // 204dp is the height of the header area and 49dp is the title bar; the fade finishes once
        // the difference between them has been scrolled.
        final int imageHeight = DisplayUtils.dp2px(that, 204);
        final int titleBarHeight = DisplayUtils.dp2px(that, 49);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Negative by design: for example, at a density of 3 this is 147 - 612 = -465 px.
                float scrollTotalHeight = titleBarHeight - imageHeight;   //滚动范围

                // (S - y) / S equals 1 + y/|S|, which is never below 1 for y >= 0, so the max has
                // no effect and the result is -y/|S|; with |S| = 465, a scrollY of 232 gives about
                // -0.5.
                float alphaPercent = 1.0f - Math.max((scrollTotalHeight - scrollY) / scrollTotalHeight, 0);

                // Flips the sign, so alpha grows linearly from 0 at the top to 1 after |S| pixels
                // of scrolling; for example, a scrollY of 232 of 465 gives about 0.5.
                float alpha = Math.abs(alphaPercent);

                // Past the end of the range alpha is clamped to 1 so the argb value stays at or
                // below 255. Between 0.5 and 0.7 no branch runs, so the title keeps its previous
                // visibility and does not flicker near a single threshold. The background is then
                // set to a beige colour with an alpha of alpha*255, for example 127 at 0.5.
                if (alpha >= 1.0f) {
                    alpha = 1.0f;
                    tvTitleBarTitle.setVisibility(View.VISIBLE);
                    layoutTitleBarRight.setVisibility(View.VISIBLE);
                } else if (alpha > 0.7d) {
                    //滚动超过阈值时显示标题
                    tvTitleBarTitle.setVisibility(View.VISIBLE);
                    layoutTitleBarRight.setVisibility(View.VISIBLE);
                } else if (alpha < 0.5d) {
                    // Below half opacity the title text and the right icons are removed from the
                    // layout.
                    tvTitleBarTitle.setVisibility(View.GONE);
                    layoutTitleBarRight.setVisibility(View.GONE);
                }

                //设置不透明度
                layoutTitleBar.setBackgroundColor(Color.argb((int) (alpha * 255), 239, 207, 169));
            }
        });
    }

    /**
     * Fires three independent requests and then the product-list request, each with the stored
     * login id and password; their responses arrive in any order and each updates only its own
     * part of the page.
     */
    private void loadData() {
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so a late
        // response does not reach destroyed views.
        HttpApi.Instance()
                .getApiService()
                .getUserInfo(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UserInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<UserInfo> result) {
                        // A status of 1 marks success; any other status shows the server's message
                        // as a toast and leaves the current views as they are.
                        if (result.getStatus() == 1) {
                            userInfo = result.getData();
                            // Also stores the profile in AppConfig so other screens can read it
                            // without another request.
                            AppConfig.putUserInfo(result.getData());
                            setUserInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        // The summary response drives the badges, the partner block, the asset shortcuts and the
        // banner, all through setDataInfo.
        HttpApi.Instance()
                .getApiService()
                .getMineDataInfo(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MineDataInfo> result) {
                        // The response is stored in the field before setDataInfo runs, because
                        // setDataInfo and the later click handlers read the field rather than the
                        // response.
                        if (result.getStatus() == 1) {
                            data = result.getData();

                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        // Loads the counts shown on the four service badges tvDot1 to tvDot4.
        HttpApi.Instance()
                .getApiService()
                .getMineServiceUnUseNumber(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineServiceUnUseNumberInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MineServiceUnUseNumberInfo> result) {
                        if (result.getStatus() == 1) {
                            // This local shadows the data field, so the summary stored by the
                            // other request is not affected.
                            MineServiceUnUseNumberInfo data = result.getData();
                            // Each badge is hidden when its count is exactly "0" and otherwise
                            // shows the server string as it is, for example "3"; the same rule is
                            // repeated for jq, zs, hw and cy.
                            if (!data.getJq().equals("0")) {
                                tvDot1.setVisibility(View.VISIBLE);
                                tvDot1.setText(data.getJq());
                            } else {
                                tvDot1.setVisibility(View.GONE);
                            }
                            if (!data.getZs().equals("0")) {
                                tvDot2.setVisibility(View.VISIBLE);
                                tvDot2.setText(data.getZs());
                            } else {
                                tvDot2.setVisibility(View.GONE);
                            }
                            if (!data.getHw().equals("0")) {
                                tvDot3.setVisibility(View.VISIBLE);
                                tvDot3.setText(data.getHw());
                            } else {
                                tvDot3.setVisibility(View.GONE);
                            }
                            if (!data.getCy().equals("0")) {
                                tvDot4.setVisibility(View.VISIBLE);
                                tvDot4.setText(data.getCy());
                            } else {
                                tvDot4.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        // The product list loads last with the current tab type, so a reload keeps whichever tab
        // the user had selected.
        loadDataList();
    }

    /**
     * Also called alone on a tab switch; it replaces the adapter's whole list instead of appending
     * to it.
     */
    private void loadDataList() {
        HttpApi.Instance()
                .getApiService()
                .getMineProductList(type, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MineDataInfo> result) {
                        if (result.getStatus() == 1) {
                            // setNewData swaps in the returned list; the list comes from the
                            // getList field of a MineDataInfo response.
                            mineProductListAdapter.setNewData(result.getData().getList());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Fills the avatar, the nickname and the title-bar title; it does nothing if no profile has
     * loaded yet.
     */
    private void setUserInfo() {
        if (userInfo != null) {
            // The placeholder shows while the image loads and the error image shows if loading
            // fails, so the avatar is never blank; dontAnimate avoids a cross-fade on the circular
            // image view.
            Glide.with(that)
                    .load(userInfo.getUser_img())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .error(R.drawable.ic_default_user_avatar)
                    .dontAnimate()
                    .into(ivUserAvatar);
            tvName.setText(userInfo.getNickname());
            tvTitleBarTitle.setText(userInfo.getNickname());
        }

    }

    /**
     * Applies the whole summary in one pass; every part is skipped when no summary has arrived
     * yet.
     */
    private void setDataInfo() {
        if (data != null) {
            // Each tip icon shows only for the exact string "1"; any other value, including "0",
            // hides it.
            ivBusinessUsersTips.setVisibility(data.getIs_qyyh().equals("1") ? View.VISIBLE : View.GONE);
            ivPartnerTips.setVisibility(data.getIs_partner().equals("1") ? View.VISIBLE : View.GONE);
            // The name view is hidden when the fund name is empty, but its text is still set, so
            // the label prefix stays in the hidden view.
            tvPublicWelfareFundName.setVisibility(TextUtils.isEmpty(data.getFund_name()) ? View.GONE : View.VISIBLE);
            tvPublicWelfareFundName.setText("公益金：" + data.getFund_name());
            tvPublicWelfareFundLevel.setText("公益金等级：" + data.getFund_level());
            // Order badges change only when msgNum is present; when it is absent, the badges keep
            // whatever the last update set.
            if (data.getMsgNum() != null) {
                // An empty count hides the dot, and any other string is shown as it is. Payment
                // drives the wait-payment dot, received drives the wait-ship dot, evaluated drives
                // the already-ship dot, and sale drives the wait-evaluation dot.
                if (!TextUtils.isEmpty(data.getMsgNum().getPayment())) {
                    tvDotWaitPayment.setVisibility(View.VISIBLE);
                    tvDotWaitPayment.setText(data.getMsgNum().getPayment());
                } else {
                    tvDotWaitPayment.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getMsgNum().getReceived())) {
                    tvDotWaitShip.setVisibility(View.VISIBLE);
                    tvDotWaitShip.setText(data.getMsgNum().getReceived());
                } else {
                    tvDotWaitShip.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getMsgNum().getEvaluated())) {
                    tvDotAlreadyShip.setVisibility(View.VISIBLE);
                    tvDotAlreadyShip.setText(data.getMsgNum().getEvaluated());
                } else {
                    tvDotAlreadyShip.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.getMsgNum().getSale())) {
                    tvDotWaitEvaluation.setVisibility(View.VISIBLE);
                    tvDotWaitEvaluation.setText(data.getMsgNum().getSale());
                } else {
                    tvDotWaitEvaluation.setVisibility(View.GONE);
                }
            }

            //判断是否是合伙人，是否显示合伙人信息
            if (data.getIs_partner().equals("1")) {
                // The earnings block and the income product row are filled only for partners, so
                // for other users the income adapter keeps its previous list, hidden.
                layoutPartner.setVisibility(View.VISIBLE);

                tvTotalEarnings.setText(data.getTotal_money());
                tvTodayEarnings.setText(data.getToday_money());
                tvCustomerNumber.setText(data.getCustomer_number());

                // A count of exactly "0" shows the no-products text and hides the number;
                // otherwise the number gets a plus sign, so a count of "3" shows "+3".
                if (data.getCount().equals("0")) {
                    //无收益产品上线
                    tvWeekEarningsProductsOnlineTips.setText("本周暂无收益产品上线");
                    tvWeekEarningsProductsOnlineNumber.setVisibility(View.GONE);
                    tvWeekEarningsProductsOnlineNumber.setText("");
                } else {
                    tvWeekEarningsProductsOnlineTips.setText("本周收益产品上线");
                    tvWeekEarningsProductsOnlineNumber.setVisibility(View.VISIBLE);
                    tvWeekEarningsProductsOnlineNumber.setText("+" + data.getCount());
                }

                // Replaces the horizontal income-product list; its item click in initRecyclerView
                // reads from this adapter.
                incomeProductListAdapter.setNewData(data.getProfit_product());
            } else {
                layoutPartner.setVisibility(View.GONE);
            }

            // Cleared first so repeated reloads do not add duplicate entries; the six entries that
            // follow map to click positions 0 to 5.
            assetsList.clear();
            assetsList.add(new MineAssetsListInfo(data.getReply_money(), "回馈金"));
            assetsList.add(new MineAssetsListInfo(data.getCoupon_num(), "优惠券"));
            assetsList.add(new MineAssetsListInfo(data.getEquity_num(), "权益"));
            assetsList.add(new MineAssetsListInfo(data.getPacket_num(), "红包"));
            assetsList.add(new MineAssetsListInfo(data.getFund_money(), "晨光公益金"));
            assetsList.add(new MineAssetsListInfo(data.getCard_num(), "我的宅配"));
            // The same list instance is handed to the adapter on every reload.
            mineAssetsListAdapter.setNewData(assetsList);

            // Only the first banner is used; the image is hidden when the list is null or empty.
            if (data.getBanner_info() != null && data.getBanner_info().size() > 0) {
                ivAdsPicture.setVisibility(View.VISIBLE);
                // No placeholder is set here, only an error image, so a failed load still fills
                // the rounded view.
                Glide.with(that)
                        .load(data.getBanner_info().get(0).getSave_path())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_default_ad_picture)
                        .into(ivAdsPicture);
            } else {
                ivAdsPicture.setVisibility(View.GONE);
            }
            // The listener is set on every update and reads the data field when clicked, so a
            // click always uses the latest summary; when there is no banner the view is hidden and
            // cannot be tapped.
            ivAdsPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A url_type of "1" opens an in-app page from the module and target ids,
                    // together with the business-user flag cached in ACache; any other type opens
                    // the banner URL in a web page.
                    if (data.getBanner_info().get(0).getUrl_type().equals("1")) {
                        BannerJumpHelper.internalJump(that,
                                data.getBanner_info().get(0).getModule_id(),
                                data.getBanner_info().get(0).getUrl_id(),
                                ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                    } else {
                        StartIntentManager.startWebActivity(that, data.getBanner_info().get(0).getUrl());
                    }
                }
            });

        }
    }

    /**
     * Builds the three lists and their click handlers. Each list has nested scrolling turned off
     * so that the outer NestedScrollView handles all scrolling, and has fixed size set so that
     * data changes do not relayout the list.
     */
    private void initRecyclerView() {
        mineAssetsRecyclerView.setHasFixedSize(true);
        mineAssetsRecyclerView.setNestedScrollingEnabled(false);
        mineAssetsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.HORIZONTAL, false));
        // Assigned to the field that setDataInfo later fills.
        mineAssetsListAdapter = new MineAssetsListAdapter(R.layout.item_mine_assets_list);
        mineAssetsRecyclerView.setAdapter(mineAssetsListAdapter);
        mineAssetsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The positions follow the order in which setDataInfo adds entries to assetsList,
                // so adding, removing or reordering an entry there means changing these cases to
                // match.
                switch (position) {
                    case 0:
                        //回馈金
                        StartIntentManager.startMineRewardActivity(that);
                        break;
                    case 1:
                        //优惠券
                        StartIntentManager.startMineCouponActivity(that);
                        break;
                    case 2:
                        //权益
                        StartIntentManager.startMineEquityActivity(that);
                        break;
                    case 3:
                        //红包
                        StartIntentManager.startMineRedEnvelopeActivity(that);
                        break;
                    // Unlike the other shortcuts, this one asks the server first, passing 1 as the
                    // last argument, and chooses the destination from the reply.
                    case 4:
                        //公益金
                        HttpApi.Instance()
                                .getApiService()
                                .getMinePublicWelfareFundList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), 1)
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<MinePublicWelfareFundListInfo>>() {
                                    @Override
                                    public void doOnNext(BaseBean<MinePublicWelfareFundListInfo> result) {
                                        if (result.getStatus() == 1) {
                                            MinePublicWelfareFundListInfo data = result.getData();

                                            // An is_fund of 0 means no fund has been chosen and
                                            // opens the fund picker; any other value opens the
                                            // details page for the fund id cached in ACache.
                                            int isFund = data.getIs_fund();    //判断用户公益金状态

                                            if (isFund == 0) {
                                                //用户尚未拥有任何公益金，需要选择一种公益金
                                                StartIntentManager.startMinePublicWelfareFundActivity(that);
                                            } else {
                                                //用户已经选择一种公益金，跳转到用户公益金界面
                                                String publicWelfareFundId = ACache.get(that).getAsString(ConstantManager.PUBLIC_WELFARE_FUND_ID);
                                                StartIntentManager.startMinePublicWelfareFundDetailsActivity(that, publicWelfareFundId);
                                            }
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                        break;
                    case 5:
                        //我的宅配
                        StartIntentManager.startMineHouseMatchActivity(that);
                        break;
                }
            }
        });

        // Horizontal row of income products; its data is set in setDataInfo only for partners.
        incomeProductRecyclerView.setHasFixedSize(true);
        incomeProductRecyclerView.setNestedScrollingEnabled(false);
        incomeProductRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.HORIZONTAL, false));
        incomeProductListAdapter = new IncomeProductListAdapter(R.layout.item_income_product_list);
        incomeProductRecyclerView.setAdapter(incomeProductListAdapter);
        incomeProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page with the item's product id and profit amount;
                // requireNonNull throws if no item exists at the position, instead of passing null
                // on.
                StartIntentManager.startIncomeProductDetailsActivity(that, Objects.requireNonNull(incomeProductListAdapter.getItem(position)).getProduct_id(), Objects.requireNonNull(incomeProductListAdapter.getItem(position)).getProfit_amount());
            }
        });

        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setNestedScrollingEnabled(false);
        // Two-column grid for the recommend and recently-viewed products loaded by loadDataList.
        productRecyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        mineProductListAdapter = new MineProductListAdapter(R.layout.item_mine_product_list);
        productRecyclerView.setAdapter(mineProductListAdapter);
        mineProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the item itself opens product details, and a tap on its cart button is
                // handled by the child-click listener below.
                StartIntentManager.startProductDetailsActivity(that, mineProductListAdapter.getData().get(position).getProduct_id());
            }
        });
        // Step one of add-to-cart: it fetches the product's spec data and opens the picker, and
        // the cart is changed only after the dialog posts events back.
        mineProductListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the cart button inside an item is handled; taps on other child views are
                // ignored.
                if (view.getId() == R.id.item_add_cart) {
                    // The request sends the login uid, the password and the tapped product's id.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uid", AppConfig.getLoginInfo().getId());
                    map.put("password", AppConfig.getLoginInfo().getPassword());
                    map.put("product_id", mineProductListAdapter.getData().get(position).getProduct_id());

                    HttpApi.Instance()
                            .getApiService()
                            .addCartList(map)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        // The spec selection restarts at the first option for each
                                        // product, so a choice made for a previous product is not
                                        // carried over.
                                        index = new Integer[]{0, 0};
                                        // A product with no spec groups never sends a
                                        // spec-confirmed event, so its first SKU is taken here;
                                        // when specs exist, skuId is left for the dialog's event
                                        // to set.
                                        if (result.getData().getSpec_data_all().isEmpty()) {
                                            //规格为空
                                            skuId = result.getData().getSku_list().get(0).getId();
                                        }
                                        // The stock shown is the first SKU's. The tag
                                        // LIST_ADD_CART_TYPE_MINE marks events from this dialog,
                                        // and the ADD_CART handler below acts only on that tag.
                                        CartPickSpecDialogFragment
                                                .showDialog(getChildFragmentManager())
                                                .notifyDataSet(result.getData().getSpec(),
                                                        result.getData().getSpec_data_all(),
                                                        result.getData().getImage(),
                                                        result.getData().getPrice(),
                                                        result.getData().getSku_list().get(0).getStorage(),
                                                        purchaseNum,
                                                        index,
                                                        PickSpecType.ADD_CART,
                                                        ConstantManager.LIST_ADD_CART_TYPE_MINE);
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * A single handler for every static tap target; two ids can share a destination, as the header
     * and title-bar copies of the QR code and settings icons do.
     */
    @OnClick({R.id.layout_user_info, R.id.iv_qr_code, R.id.iv_title_bar_qr_code, R.id.iv_setting, R.id.iv_title_bar_setting, R.id.layout_super_member, R.id.tv_view_all_earnings_products, R.id.tv_view_earnings_details, R.id.tv_address, R.id.tv_mine_collection, R.id.tv_gift_card, R.id.tv_enterprise_procurement, R.id.tv_house_match_card, R.id.layout_wait_payment, R.id.layout_wait_ship, R.id.layout_already_ship, R.id.layout_wait_evaluation, R.id.layout_refund_and_after_sale, R.id.tv_view_all_order, R.id.tv_catering_order, R.id.tv_accommodation_order, R.id.tv_conference_order, R.id.tv_scenic_order, R.id.tv_group_order, R.id.tv_help_and_customer_service, R.id.tv_exclusive_recommend, R.id.tv_recently_viewed, R.id.tv_business_cooperation})
    public void onViewClicked(View view) {
        // Most cases just open a screen; the exceptions are enterprise procurement, which depends
        // on loaded data, and the two tabs, which change state and reload the list.
        switch (view.getId()) {
            case R.id.layout_user_info:
                //用户信息部分
                StartIntentManager.startPersonalCenterActivity(that);
                break;
            case R.id.iv_qr_code:
            case R.id.iv_title_bar_qr_code:
                //二维码
                StartIntentManager.startMineQrCodeActivity(that);
                break;
            case R.id.iv_setting:
            case R.id.iv_title_bar_setting:
                //设置
                StartIntentManager.startSettingActivity(that);
                break;
            case R.id.layout_super_member:
                //超级会员
                StartIntentManager.startSuperMemberActivity(that);
                break;
            case R.id.tv_view_all_earnings_products:
                //查看所有收益产品
                StartIntentManager.startAllIncomeProductActivity(that);
                break;
            case R.id.tv_view_earnings_details:
                //查看收益明细
                StartIntentManager.startMineIncomeDetailsActivity(that);
                break;
            // Opens the address list with the argument "0".
            case R.id.tv_address:
                //收货地址
                StartIntentManager.startAddressActivity(that, "0");
                break;
            case R.id.tv_mine_collection:
                //我的收藏
                StartIntentManager.startMineCollectionActivity(that);
                break;
            case R.id.tv_gift_card:
                //礼品卡
                StartIntentManager.startMineGiftCardActivity(that);
                break;
            // Does nothing until the summary has loaded; "0" opens the not-certified page, "1"
            // opens the verified page, and any other value is ignored.
            case R.id.tv_enterprise_procurement:
                //企业采购
                if (data != null) {
                    if (data.getIs_qyyh().equals("0")) {
                        //未认证->企业采购未认证界面
                        StartIntentManager.startEnterpriseProcurementNotCertifiedActivity(that);
                    } else if (data.getIs_qyyh().equals("1")) {
                        //已认证->企业采购已认证界面
                        StartIntentManager.startEnterpriseProcurementVerifiedActivity(that);
                    }
                }
                break;
            case R.id.tv_house_match_card:
                //宅配卡
                StartIntentManager.startMineHouseMatchCardActivity(that);
                break;
            // The order list opens filtered by a status string: "10" for wait payment, "20" for
            // wait ship, "30" for already ship and "40" for wait evaluation.
            case R.id.layout_wait_payment:
                //待付款
                StartIntentManager.startMineOrderActivity(that, "10");
                break;
            case R.id.layout_wait_ship:
                //待发货
                StartIntentManager.startMineOrderActivity(that, "20");
                break;
            case R.id.layout_already_ship:
                //已发货
                StartIntentManager.startMineOrderActivity(that, "30");
                break;
            case R.id.layout_wait_evaluation:
                //待评价
                StartIntentManager.startMineOrderActivity(that, "40");
                break;
            case R.id.layout_refund_and_after_sale:
                //退款及售后
                StartIntentManager.startAfterSaleServiceActivity(that);
                break;
            // An empty status string opens the order list without a status filter.
            case R.id.tv_view_all_order:
                //全部订单
                StartIntentManager.startMineOrderActivity(that, "");
                break;
            case R.id.tv_catering_order:
                //餐饮订单
                StartIntentManager.startMineRestaurantOrderActivity(that);
                break;
            case R.id.tv_accommodation_order:
                //住宿订单
                StartIntentManager.startMineAccommodationOrderActivity(that);
                break;
            case R.id.tv_conference_order:
                //会议订单
                StartIntentManager.startMineConferenceOrderActivity(that);
                break;
            case R.id.tv_scenic_order:
                //景区订单
                StartIntentManager.startMineScenicOrderActivity(that);
                break;
            case R.id.tv_group_order:
                //团购订单
                StartIntentManager.startMineGroupBuyOrderActivity(that);
                break;
            case R.id.tv_help_and_customer_service:
                //帮助与客服
                StartIntentManager.startHelpAndCustomerServiceActivity(that);
                break;
            // The two tabs are exclusive: the chosen tab gets the orange background and white
            // text, and the other loses its background and turns dark grey.
            case R.id.tv_exclusive_recommend:
                //精品推荐
                tvExclusiveRecommend.setBackgroundResource(R.drawable.shape_orange_round_14_bg);
                tvExclusiveRecommend.setTextColor(Color.parseColor("#ffffff"));
                tvRecentlyViewed.setBackgroundResource(0);
                tvRecentlyViewed.setTextColor(Color.parseColor("#333333"));
                // The type is set before the reload, because loadDataList reads the field when it
                // builds the request.
                type = 1;
                loadDataList();
                break;
            case R.id.tv_recently_viewed:
                //最近浏览
                tvExclusiveRecommend.setBackgroundResource(0);
                tvExclusiveRecommend.setTextColor(Color.parseColor("#333333"));
                tvRecentlyViewed.setBackgroundResource(R.drawable.shape_orange_round_14_bg);
                tvRecentlyViewed.setTextColor(Color.parseColor("#ffffff"));
                // Type 2 asks the server for the recently-viewed list.
                type = 2;
                loadDataList();
                break;
            case R.id.tv_business_cooperation:
                //商务合作
                StartIntentManager.startBusinessCooperationActivity(that);
                break;
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread; it reloads the whole
     * page for a user-info refresh, an order-count refresh or a fund-selection refresh, and
     * ignores all other event types.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Event types are compared with equals, so a different string instance with the same text
        // still matches.
        if (event.getEventType().equals(ConstantManager.USER_INFO_REFRESH)
                || event.getEventType().equals(ConstantManager.MINE_ORDER_NUMBER_REFRESH)
                || event.getEventType().equals(ConstantManager.SELECT_PUBLIC_WELFARE_FUND_REFRESH)) {
            loadData();
        }
    }

    /**
     * 规格弹框处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            case ADD_CART:
                // The ADD_CART event is handled only when it carries this fragment's tag, so the
                // same dialog used elsewhere does not add to the cart from here.
                if (event.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_MINE)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uid", AppConfig.getLoginInfo().getId());
                    map.put("password", AppConfig.getLoginInfo().getPassword());

                    //规格参数
                    ArrayList<ProductSpecDataInfo> list = new ArrayList<>();
                    // The spec is a one-item JSON array built from the current purchaseNum and
                    // skuId, so the PURCHASE_NUM and spec-confirmed events must arrive before
                    // ADD_CART for their values to be sent.
                    list.add(new ProductSpecDataInfo(purchaseNum, skuId));
                    // Gson serialises the list into the "spec" form field, and the same JSON is
                    // written to the error log.
                    map.put("spec", new Gson().toJson(list));
                    LogUtils.e("addCart: " + new Gson().toJson(list));
                    HttpApi.Instance()
                            .getApiService()
                            .addCart(map)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean>(that, true) {
                                @Override
                                public void doOnNext(BaseBean result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        // After a successful add, CART_NUM_REFRESH is posted so
                                        // that cart-count views elsewhere can update; a failure
                                        // shows only the server message.
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            // Quantity changes from the dialog are stored and used by the next add-cart request.
            case PURCHASE_NUM:
                //选择购买数量
                purchaseNum = event.getCount();
                break;
            default:
                //用户选择规格确定之后
                if (event.getSkuId() == null) {
                    // Any other event type without a SKU id is ignored, which keeps the SKU picked
                    // for a product with no specs.
                    return;
                }
                // The indices and SKU are stored so that a later ADD_CART event sends this SKU.
                index = event.getSpecIndex();
                skuId = event.getSkuId();
        }
    }

    /**
     * With show and hide fragment switching, coming back to this tab calls this method instead of
     * a view recreation, so the refresh happens here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads; hiding the tab starts no requests.
        if (!hidden) {
            //显示的时候刷新一次数据
            loadData();
        }
    }

    /**
     * Unregisters here to match the registration in onCreate, so events posted after destruction
     * no longer reach this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, which is where the bindUntilEvent(DESTROY) subscriptions are
        // ended.
        EventBus.getDefault().unregister(this);
    }

}
