/*
 * Shows one group buy's details. It reads the group buy id from the launching intent, requests the
 * details and a liked-products list, and fills four lists plus a status header from the responses.
 * The status field selects the header: 1 runs a countdown that is stopped in onStop and restarted
 * in onRestart from the time elapsed since loading, while 2 and 3 hide the countdown and turn the
 * invite button into a link to more group buys. Adding a liked product to the cart goes through
 * the spec dialog, whose EventBus events update the shared skuId, index and purchaseNum fields
 * before the final add-cart request reads them. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.talveno.mall.module.home.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
import com.talveno.mall.common.dialog.GroupBuyActivityRuleDialogFragment;
import com.talveno.mall.common.dialog.ShareDialogFragment;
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
import com.talveno.mall.common.views.CountdownTextView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.home.other.adapter.GroupBuyDetailsProductListAdapter;
import com.talveno.mall.module.home.other.adapter.GroupBuyDetailsRecommendProductListAdapter;
import com.talveno.mall.module.home.other.adapter.GroupBuyTeamMemberListAdapter;
import com.talveno.mall.module.home.other.bean.GroupBuyDetailsInfo;
import com.talveno.mall.module.universal.adapter.LikeProductListAdapter;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.talveno.mall.module.universal.bean.LikeProductListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼团详情
 */
public class GroupBuyDetailsActivity extends BaseAppCompatActivity {

    /**
     * The views below are assigned from the layout by the binding class and set back to null when
     * it unbinds, so code that may run after unbinding has to null-check them, as onStop and
     * onRestart do for countdownTextView.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.product_recycler_view)
    RecyclerView productRecyclerView;
    @BindView(R.id.layout_count_down)
    LinearLayout layoutCountDown;
    @BindView(R.id.count_down_text_view)
    CountdownTextView countdownTextView;
    @BindView(R.id.tv_invite_friend_number)
    TextView tvInviteFriendNumber;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFriend;
    @BindView(R.id.tv_group_buy_order)
    TextView tvGroupBuyOrder;
    @BindView(R.id.tv_group_buy_rule)
    TextView tvGroupBuyRule;
    @BindView(R.id.team_member_recycler_view)
    RecyclerView teamMemberRecyclerView;
    @BindView(R.id.recommend_product_recycler_view)
    RecyclerView recommendProductRecyclerView;
    @BindView(R.id.like_product_recycler_view)
    RecyclerView likeProductRecyclerView;

    /**
     * The adapters are created in initRecyclerView and filled by loadData's callbacks and
     * setDataInfo; they stay null until initRecyclerView has run.
     */
    private GroupBuyDetailsProductListAdapter productListAdapter;
    private LikeProductListAdapter likeProductListAdapter;
    private GroupBuyTeamMemberListAdapter groupBuyTeamMemberListAdapter;
    private GroupBuyDetailsRecommendProductListAdapter recommendProductListAdapter;

    /**
     * Group buy id from the launching intent's "id" extra, null if the extra is absent; it is sent
     * with the details request and passed on to the order details screen.
     */
    private String id;

    /**
     * Last successful details response, null until one arrives; while it is null the invite click
     * does nothing and onRestart skips the countdown.
     */
    private GroupBuyDetailsInfo data;
    /**
     * SystemClock.elapsedRealtime() taken when the countdown was first started; onRestart turns
     * the difference from it into elapsed seconds.
     */
    private long loadedAt;
    /**
     * SKU sent by the add-cart request: the first SKU when a product has no spec data, otherwise
     * the one from the latest spec selection event.
     */
    private String skuId;
    /**
     * Quantity used both as the spec dialog's initial count and in the add-cart request; starts at
     * 1 and is replaced by each PURCHASE_NUM event.
     */
    private int purchaseNum = 1;
    /**
     * Spec selection indices passed to the spec dialog; reset for each product and replaced by the
     * indices from the latest selection event.
     */
    private Integer[] index = new Integer[]{0, 0};

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_buy_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so registration happens
        // only when this instance is not yet registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A null intent leaves id null, and the details request is still sent with it.
        Intent intent = getIntent();
        if (intent != null)
            id = intent.getStringExtra("id");

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Both requests are issued before initRecyclerView creates the adapters; their callbacks
        // use those adapters, so no response may be delivered before initViews returns.
        loadData();

        initRecyclerView();
    }

    /**
     * Fires two independent requests: the group buy details and the liked-products list. Each is
     * bound to the DESTROY event, so a response that arrives after the activity is destroyed is
     * dropped instead of reaching released views. A status of 1 counts as success; any other
     * status shows the server message as a toast and leaves the screen unchanged.
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getGroupBuyDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<GroupBuyDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<GroupBuyDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            // Stored before setDataInfo runs so the click handler and onRestart
                            // later read the same response.
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        HttpApi.Instance().getApiService().getLikeProductList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<LikeProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<LikeProductListInfo>> result) {
                        if (result.getStatus() == 1) {
                            // This local list shadows the data field; the stored details response
                            // is not changed here.
                            List<LikeProductListInfo> data = result.getData();
                            likeProductListAdapter.setNewData(data);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Pushes the stored response into the views and does nothing while data is null. Status 1
     * starts the countdown from offset 0 and shows the join texts; 2 (success) and 3 (time up)
     * hide the countdown and tips and relabel the invite button; any other status only updates the
     * shared rows below.
     */
    private void setDataInfo() {
        if (data != null) {
            productListAdapter.setNewData(data.getList());

            if (data.getStatus() == 1) {
                // The bare "%s" format puts the countdown value into the text with no prefix or
                // suffix.
                countdownTextView.init("%s", data.getProduct_groupon_end_time());
                countdownTextView.start(0);
                // Recorded right after starting so onRestart can tell how far the countdown has
                // run. Example: loaded at 10,000 ms and restarted at 75,500 ms gives (75,500 -
                // 10,000) / 1000 = 65 seconds, the half second dropped by integer division.
                loadedAt = SystemClock.elapsedRealtime();

                tvInviteFriendNumber.setText(data.getJoin_title());
                tvTips.setText(data.getJoin_title_tips());
            } else if (data.getStatus() == 2) {
                layoutCountDown.setVisibility(View.GONE);

                // Reads "Congratulations, the group buy succeeded".
                tvInviteFriendNumber.setText("恭喜拼团成功");
                tvTips.setVisibility(View.GONE);

                // The label "view more group buy products" matches what onViewClicked does for
                // statuses 2 and 3.
                tvInviteFriend.setText("查看更多拼团产品");
            } else if (data.getStatus() == 3) {
                layoutCountDown.setVisibility(View.GONE);

                // Reads "The group buy time is up".
                tvInviteFriendNumber.setText("拼团时间已到");
                tvTips.setVisibility(View.GONE);

                tvInviteFriend.setText("查看更多拼团产品");
            }

            groupBuyTeamMemberListAdapter.setNewData(data.getJoin_list());
            // The order row shows the title of the first product in the list.
            tvGroupBuyOrder.setText(data.getList().get(0).getProduct_title());
            tvGroupBuyRule.setText(data.getGroupon_rule_title());
            recommendProductListAdapter.setNewData(data.getGoods());
        }


    }

    /**
     * Sets up the four lists: products in a vertical list, team members in a horizontal list, and
     * recommended and liked products in two-column grids. Product and liked items open the product
     * details screen with the item's product id, while recommended items open the group-buy
     * product details with both their id and their group-buy id.
     */
    private void initRecyclerView() {
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setNestedScrollingEnabled(false);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        productListAdapter = new GroupBuyDetailsProductListAdapter(R.layout.item_group_buy_details_product_list);
        productRecyclerView.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull turns a missing item at the clicked position into a
                // NullPointerException here rather than a null id being passed on.
                StartIntentManager.startProductDetailsActivity(that, Objects.requireNonNull(productListAdapter.getItem(position)).getProduct_id());
            }
        });

        teamMemberRecyclerView.setHasFixedSize(true);
        teamMemberRecyclerView.setNestedScrollingEnabled(false);
        teamMemberRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.HORIZONTAL, false));
        groupBuyTeamMemberListAdapter = new GroupBuyTeamMemberListAdapter(R.layout.item_team_member_list);
        teamMemberRecyclerView.setAdapter(groupBuyTeamMemberListAdapter);

        recommendProductRecyclerView.setHasFixedSize(true);
        recommendProductRecyclerView.setNestedScrollingEnabled(false);
        recommendProductRecyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        recommendProductListAdapter = new GroupBuyDetailsRecommendProductListAdapter(R.layout.item_group_buy_details_recommend_product_list);
        recommendProductRecyclerView.setAdapter(recommendProductListAdapter);
        recommendProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startGroupBuyProductDetailsActivity(that, Objects.requireNonNull(recommendProductListAdapter.getItem(position)).getId(), Objects.requireNonNull(recommendProductListAdapter.getItem(position)).getProduct_groupon_id());
            }
        });

        likeProductRecyclerView.setHasFixedSize(true);
        likeProductRecyclerView.setNestedScrollingEnabled(false);
        likeProductRecyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        likeProductListAdapter = new LikeProductListAdapter(R.layout.item_like_product_list);
        likeProductRecyclerView.setAdapter(likeProductListAdapter);
        likeProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startProductDetailsActivity(that, Objects.requireNonNull(likeProductListAdapter.getItem(position)).getId());
            }
        });
        likeProductListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add-cart child view reacts; other child clicks on a liked item are
                // ignored. The request fetches the product's spec data, which then seeds the spec
                // dialog.
                if (view.getId() == R.id.item_add_cart) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    hashMap.put("product_id", Objects.requireNonNull(likeProductListAdapter.getItem(position)).getId());

                    HttpApi.Instance().getApiService().addCartList(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        // Resets the preselection to the first option of each spec
                                        // for the newly chosen product.
                                        index = new Integer[]{0, 0};
                                        // With no spec data there is nothing for the dialog to
                                        // select, so the first SKU is taken directly; otherwise
                                        // skuId waits for a selection event.
                                        if (result.getData().getSpec_data_all().isEmpty())
                                            skuId = result.getData().getSku_list().get(0).getId();

                                        // The dialog is seeded with the current purchaseNum, the
                                        // first spec preselected and the first SKU's storage.
                                        CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                                                .notifyDataSet(result.getData().getSpec(), result.getData().getSpec_data_all(), result.getData().getImage(), result.getData().getPrice(), result.getData().getSku_list().get(0).getStorage(), purchaseNum, index, PickSpecType.ADD_CART, ConstantManager.LIST_ADD_CART_TYPE_GROUP_BUY_DETAILS_LIKE_LIST);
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
     * Handles the three bound click targets. Before details load the invite button does nothing;
     * for statuses 2 and 3 it posts VIEW_MORE_GROUP_BUY_PRODUCT and closes this screen, and for
     * any other status it opens the share dialog.
     */
    @OnClick({R.id.tv_invite_friend, R.id.layout_group_buy_order, R.id.layout_group_buy_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_friend:
                if (data != null) {
                    if (data.getStatus() == 2 || data.getStatus() == 3) {
                        //查看更多拼团产品
                        EventBus.getDefault().post(new MessageEvent(ConstantManager.VIEW_MORE_GROUP_BUY_PRODUCT));
                        finish();
                    } else {
                        ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Built when a share option is tapped, reading share_data from the
                                // stored response at that moment.
                                OnekeyShare oks = new OnekeyShare();
                                oks.setTitle(data.getShare_data().getDescription());
                                oks.setText(data.getShare_data().getDescription());
                                oks.setImageUrl(data.getShare_data().getIcon());
                                oks.setUrl(data.getShare_data().getWebpageURL());
                                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                                    @Override
                                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                        // Only the WeChat platform is turned into a mini program
                                        // share, pointing at the configured mini program id and
                                        // the response's path; otherwise the title, text, image
                                        // and URL set above are used.
                                        if (platform.getName().equals(Wechat.NAME)) {
                                            paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                            paramsToShare.setWxMiniProgramType(2);
                                            paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                            paramsToShare.setWxPath(data.getShare_data().getPath());
                                        }
                                    }
                                });

                                // Fixes the target platform to WeChat, so the WeChat branch of the
                                // callback above is the one that applies.
                                oks.setPlatform(Wechat.NAME);

                                oks.show(that);
                            }
                        });
                    }
                }
                break;
            case R.id.layout_group_buy_order:
                // Opens the order details with the same group buy id used to load this screen.
                StartIntentManager.startGroupBuyOrderDetailsActivity(that, id);
                break;
            case R.id.layout_group_buy_rule:
                GroupBuyActivityRuleDialogFragment.showDialog(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Receives spec dialog events on the main thread. Selection and quantity events update skuId,
     * index and purchaseNum, and an ADD_CART event then sends them. Example: picking a spec and a
     * quantity of 3 stores that SKU and 3, and the following ADD_CART sends one entry with count 3
     * and that SKU.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ProductSpecEvent event) {
        switch (event.getType()) {
            case ADD_CART:
                // EventBus delivers each event to every registered subscriber, so ADD_CART is
                // acted on only when it comes from the dialog this screen opened for its liked
                // list.
                if (event.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_GROUP_BUY_DETAILS_LIKE_LIST)) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());

                    ArrayList<ProductSpecDataInfo> list = new ArrayList<>();
                    ProductSpecDataInfo info = new ProductSpecDataInfo(purchaseNum, skuId);
                    list.add(info);
                    // The spec field carries a JSON array holding a single entry of quantity and
                    // SKU.
                    hashMap.put("spec", new Gson().toJson(list));

                    LogUtils.e("addCart: " + new Gson().toJson(list));

                    HttpApi.Instance().getApiService().addCart(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean>(that, true) {
                                @Override
                                public void doOnNext(BaseBean result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        // Tells other subscribers to refresh the cart count after
                                        // a successful add.
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }

                break;
            case PURCHASE_NUM:
                purchaseNum = event.getCount();
                break;
            default:
                // A selection event without a SKU leaves both fields unchanged, so index and skuId
                // always come from the same event.
                if (event.getSkuId() == null) return;
                index = event.getSpecIndex();
                skuId = event.getSkuId();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown while the screen is hidden; onRestart starts it again.
        if (countdownTextView != null)
            countdownTextView.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the countdown stopped in onStop while the group buy is still running.
        if (countdownTextView != null && data != null && data.getStatus() == 1) {
            countdownTextView.init("%s", data.getProduct_groupon_end_time());
            // The offset is the whole seconds since the details loaded, not since onStop, so it
            // covers both the visible and the hidden time.
            countdownTextView.start((SystemClock.elapsedRealtime() - loadedAt) / 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no further events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
