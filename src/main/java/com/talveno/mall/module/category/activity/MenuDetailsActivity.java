/*
 * Shows one recipe, identified by the "id" extra of the launching intent: it loads the details,
 * fills the header, text fields, like and favorite toggles and three lists (ingredients, cooking
 * steps, related recipes), and fetches the cart count for the badges. Scrolling fades the toolbar
 * background in and switches between two top-bar layouts, which is why back, cart and share each
 * have two buttons. Like and favorite clicks post to the server and then fetch the details again
 * to set only the clicked toggle. Adding one ingredient to the cart takes a round trip: the
 * add-cart-list response opens the spec picker dialog, and ProductSpecEvent posts arrive in
 * onEventMainThread, which records the quantity, spec index and sku id in fields and sends the
 * add-cart request on ADD_CART. EventBus registration starts in onCreate and ends in onDestroy, so
 * events reach the handler only while the screen exists.
 */
package com.talveno.mall.module.category.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
import com.talveno.mall.common.dialog.MenuProductDialogFragment;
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
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.module.category.adapter.CookingStepsListAdapter;
import com.talveno.mall.module.category.adapter.IngredientsListAdapter;
import com.talveno.mall.module.category.adapter.RelatedMenuListAdapter;
import com.talveno.mall.module.category.bean.MenuDetailsInfo;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.universal.bean.AddCartDataInfo;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 菜单详情
 */
public class MenuDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.tv_dot_toolbar)
    TextView tvDotToolbar;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_difficulty)
    TextView tvDifficulty;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.check_like)
    CheckBox checkLike;
    @BindView(R.id.check_favorite)
    CheckBox checkFavorite;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_ingredients_number)
    TextView tvIngredientsNumber;
    @BindView(R.id.ingredients_recycler_view)
    RecyclerView ingredientsRecyclerView;
    @BindView(R.id.tv_step_number)
    TextView tvStepNumber;
    @BindView(R.id.cooking_steps_recycler_view)
    RecyclerView cookingStepsRecyclerView;
    @BindView(R.id.related_menu_recycler_view)
    RecyclerView relatedMenuRecyclerView;
    /**
     * Recipe id read from the intent in initViews. It stays null when the intent is missing and is
     * then sent as null in every details, like, favorite and whole-recipe cart request.
     */
    private String id;
    private IngredientsListAdapter ingredientsListAdapter;
    private CookingStepsListAdapter cookingStepsListAdapter;
    private RelatedMenuListAdapter relatedMenuListAdapter;
    /**
     * Last successful details response. It is null until loadData succeeds, and the share and buy
     * handlers do nothing while it is null. The like and favorite refreshes do not replace it.
     */
    private MenuDetailsInfo data;
    /**
     * Kept so the success callback of the whole-recipe add-to-cart request can dismiss the dialog
     * it was started from.
     */
    private MenuProductDialogFragment menuProductDialogFragment;
    //购买数量
    private int purchaseNum = 1;
    //规格下标
    private Integer[] index = new Integer[]{0, 0};
    //skuId
    private String skuId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu_details;
    }

    /**
     * Registers before the first event can arrive, so spec picker events posted during this
     * screen's life reach onEventMainThread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Order matters: loadData only starts the requests, and its success path calls setDataInfo,
     * which uses the three adapters. Those adapters are created later in initRecyclerView, so this
     * code relies on the response arriving after initViews returns.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent, id keeps its null default.
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        initUI();
        loadData();
        initRecyclerView();
    }

    private void initUI() {
        //设置状态栏深色模式
        SystemBarHelper.setStatusBarDarkMode(this);
        //沉浸式状态栏
        SystemBarHelper.immersiveStatusBar(this, 0);
        //设置工具栏填充状态栏高度
        SystemBarHelper.setHeightAndPadding(this, toolBar);

        // The scroll fade runs over the height difference between the 240dp cover image and the
        // 49dp toolbar, both converted to pixels.
        int imageHeight = DisplayUtils.dp2px(that, 240);
        int toolBarHeight = DisplayUtils.dp2px(that, 49);
        //NestedScrollView滑动监听
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {
                //根据滑动距离与toolBar、ImageView的高度差算出透明度比例
                float top = toolBarHeight - imageHeight;
                // top is negative, so (top - t) / top equals 1 + t / |top|, and alpha comes out as
                // -t / |top| for scroll offsets of zero or more. Example at density 1: top = 49 -
                // 240 = -191; at t = 0 absAlpha is 0, at t = 95.5 it is 0.5, at t = 191 it is 1,
                // and further scrolling is clamped to 1 below.
                float alpha = 1 - Math.max(((top - t) / top), 0);
                float absAlpha = Math.abs(alpha);
                // Values above 1 are clamped so Color.argb never gets more than 255.
                if (absAlpha >= 1) {
                    absAlpha = 1;
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (absAlpha > 0.7) {
                    //透明度大于0.7时显示标题栏
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (absAlpha < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }
                // Background goes from fully transparent white at the top of the page to opaque
                // white once the cover has scrolled under the toolbar.
                toolBar.setBackgroundColor(Color.argb((int) (255 * absAlpha), 0xff, 0xff, 0xff));
            }
        });
    }

    /**
     * 加载菜谱详情数据
     */
    private void loadData() {
        // Starts two independent requests, for the details and the cart count. A status of 1
        // counts as success, and any other status shows the server message as a toast. The details
        // request is bound to DESTROY, so its callback is dropped once the activity is destroyed.
        HttpApi.Instance().getApiService().getMenuDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MenuDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<MenuDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            // Stores the response before setDataInfo, which reads the field and
                            // not the result.
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        //获取购物车数量
        HttpApi.Instance().getApiService().getCartNumber(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<String>>() {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        if (result.getStatus() == 1) {
                            // Both badges get the same text and visibility so that they match
                            // whichever top bar is visible. An empty count hides them.
                            tvDot.setText(result.getData());
                            tvDotToolbar.setText(result.getData());
                            tvDot.setVisibility(TextUtils.isEmpty(result.getData()) ? View.GONE : View.VISIBLE);
                            tvDotToolbar.setVisibility(TextUtils.isEmpty(result.getData()) ? View.GONE : View.VISIBLE);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 刷新点赞状态
     */
    private void refreshLikeStatus() {
        //刷新菜谱详情
        HttpApi.Instance().getApiService().getMenuDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MenuDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<MenuDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            // This local variable shadows the field, so the field keeps its
                            // earlier contents and the other views are not redrawn.
                            MenuDetailsInfo data = result.getData();
                            //设置点赞按钮
                            checkLike.setText((data.getInfo().getIs_like() == 0) ? "点赞" : "已点赞");
                            checkLike.setChecked((data.getInfo().getIs_like() == 0) ? false : true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 刷新收藏状态
     */
    private void refreshFavoriteStatus() {
        //刷新菜谱详情
        HttpApi.Instance().getApiService().getMenuDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MenuDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<MenuDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            MenuDetailsInfo data = result.getData();
                            //设置收藏按钮
                            checkFavorite.setText((data.getInfo().getIs_collect() == 0) ? "收藏" : "已收藏");
                            checkFavorite.setChecked((data.getInfo().getIs_collect() == 0) ? false : true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 设置数据
     */
    private void setDataInfo() {
        // Skips all binding when the response carried no data. info itself is assumed to be
        // present.
        if (data != null) {
            MenuDetailsInfo.InfoBean info = data.getInfo();
            // The image/video tabs are shown only when a video URL exists, because without one the
            // video view has nothing to play.
            if (TextUtils.isEmpty(info.getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }

            Glide.with(that).load(info.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);
            //设置视频地址
            if (!TextUtils.isEmpty(info.getVideo())) {
                // The path is set only for a non-empty URL, but the listeners below are attached
                // either way.
                videoView.setVideoPath(info.getVideo());
            }
            //播放
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts automatically as soon as the video is prepared.
                    videoView.start();
                }
            });
            //视频播放完成的回调
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mPlayer) {
                }
            });
            //视频播放出错的回调
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mPlayer, int arg1, int arg2) {
                    // Returning true tells VideoView the error is handled, so its default error
                    // dialog is not shown.
                    videoView.stopPlayback();
                    return true;
                }
            });

            tvTitle.setText(info.getTitle());
            tvTopTitle.setText(info.getTitle());
            // Fixed labels are prefixed here. The server supplies only the difficulty title and
            // the duration text.
            tvDifficulty.setText("难度：" + info.getNandu_title());
            tvTime.setText("时间：" + info.getDuration());
            tvIntro.setText(info.getIntro());
            //设置点赞按钮
            checkLike.setText((info.getIs_like() == 0) ? "点赞" : "已点赞");
            checkLike.setChecked((info.getIs_like() == 0) ? false : true);
            //设置收藏按钮
            checkFavorite.setText((info.getIs_collect() == 0) ? "收藏" : "已收藏");
            checkFavorite.setChecked((info.getIs_collect() == 0) ? false : true);
            //设置配料列表
            List<MenuDetailsInfo.CookbookProductBean> cookbookProductBeans = data.getCookbook_product();
            // Counts come from the list sizes, for example 3 ingredients gives "/共3件" and 5 steps
            // gives "/共5步". setNewData then replaces each adapter's list with the new one.
            tvIngredientsNumber.setText("/共" + cookbookProductBeans.size() + "件");
            ingredientsListAdapter.setNewData(cookbookProductBeans);
            //设置烹饪步骤列表
            List<MenuDetailsInfo.CookbookStepBean> cookbookStepBeans = data.getCookbook_step();
            tvStepNumber.setText("/共" + cookbookStepBeans.size() + "步");
            cookingStepsListAdapter.setNewData(cookbookStepBeans);
            //设置相关菜谱列表
            List<MenuDetailsInfo.CookbookBean> cookbookBeans = data.getCookbook();
            relatedMenuListAdapter.setNewData(cookbookBeans);
        }
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off for all three lists so that they scroll together with the
        // outer NestedScrollView instead of on their own.
        ingredientsRecyclerView.setHasFixedSize(true);
        ingredientsRecyclerView.setNestedScrollingEnabled(false);
        ingredientsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        ingredientsListAdapter = new IngredientsListAdapter(R.layout.item_ingredients_list);
        ingredientsRecyclerView.setAdapter(ingredientsListAdapter);

        // Only the child view with id item_add_cart reacts. Other child clicks in the ingredient
        // row are ignored.
        ingredientsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_add_cart) {
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("uid", AppConfig.getLoginInfo().getId());
                    map1.put("password", AppConfig.getLoginInfo().getPassword());
                    // The ingredient's product id is sent, and the response carries that product's
                    // specs, sku list, image and price for the picker dialog.
                    map1.put("product_id", Objects.requireNonNull(ingredientsListAdapter.getItem(position)).getId());
                    HttpApi.Instance().getApiService().addCartList(map1)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartListDataInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AddCartListDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        // Resets the selected spec indices to the first option of
                                        // each spec before every new dialog, so a previous
                                        // product's choice does not carry over.
                                        index = new Integer[]{0, 0};
                                        // With no spec data there is nothing to pick, so the first
                                        // sku is taken directly. Otherwise skuId is filled later
                                        // by the picker's selection event.
                                        if (result.getData().getSpec_data_all().isEmpty()) {
                                            skuId = result.getData().getSku_list().get(0).getId();
                                        }
                                        // The first sku's storage is passed as the stock figure,
                                        // and purchaseNum keeps the quantity from the last
                                        // PURCHASE_NUM event. The final source tag is the value
                                        // that the ADD_CART branch of onEventMainThread compares
                                        // against, so only picks started here add to the cart from
                                        // this screen.
                                        CartPickSpecDialogFragment
                                                .showDialog(getSupportFragmentManager())
                                                .notifyDataSet(
                                                        result.getData().getSpec(), result.getData().getSpec_data_all(),
                                                        result.getData().getImage(), result.getData().getPrice(),
                                                        result.getData().getSku_list().get(0).getStorage(),
                                                        purchaseNum, index, PickSpecType.ADD_CART,
                                                        ConstantManager.LIST_ADD_CART_TYPE_MENU_DETAILS
                                                );
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
            }
        });

        cookingStepsRecyclerView.setHasFixedSize(true);
        cookingStepsRecyclerView.setNestedScrollingEnabled(false);
        cookingStepsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        cookingStepsListAdapter = new CookingStepsListAdapter(R.layout.item_cooking_steps);
        cookingStepsRecyclerView.setAdapter(cookingStepsListAdapter);

        relatedMenuRecyclerView.setHasFixedSize(true);
        relatedMenuRecyclerView.setNestedScrollingEnabled(false);
        relatedMenuRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        relatedMenuListAdapter = new RelatedMenuListAdapter(R.layout.item_related_menu_list);
        relatedMenuRecyclerView.setAdapter(relatedMenuListAdapter);

        // Opening a related recipe starts this same screen again with the item's id.
        relatedMenuListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startMenuDetailsActivity(that, Objects.requireNonNull(relatedMenuListAdapter.getItem(position)).getId());
            }
        });
    }

    /**
     * Back, cart and share each have two ids because each of the two top-bar layouts has its own
     * button.
     */
    @OnClick({R.id.iv_back, R.id.iv_left_back, R.id.iv_cart, R.id.iv_right_share, R.id.iv_share, R.id.iv_right_cart,
            R.id.tv_image, R.id.tv_video, R.id.check_like, R.id.check_favorite, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_cart:
            case R.id.iv_right_cart:
                StartIntentManager.switchCartFragment(that);
                break;
            case R.id.iv_right_share:
            case R.id.iv_share:
                // The share runs only when the dialog's click listener fires, and it reads the
                // share fields from the loaded details.
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        // Nothing to share before the details have loaded.
                        if (data == null) {
                            return;
                        }
                        OnekeyShare oks = new OnekeyShare();
                        // 标题
                        oks.setTitle(data.getShare_data().getDescription());
                        // 分享文本
                        oks.setText(data.getShare_data().getDescription());
                        // 图片地址
                        oks.setImageUrl(data.getShare_data().getIcon());
                        // 链接地址
                        oks.setUrl(data.getShare_data().getWebpageURL());
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                // Only for WeChat the shared content is switched to mini-program
                                // form, using the mini-program path from the share data.
                                if (platform.getName().equals(Wechat.NAME)) {
                                    // 以小程序形式分享
                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    // 小程序版本类型
                                    paramsToShare.setWxMiniProgramType(2);
                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);  //小程序原始 id
                                    paramsToShare.setWxPath(data.getShare_data().getPath());
                                }
                            }
                        });
                        // 启动分享GUI
                        oks.setPlatform(Wechat.NAME);
                        oks.show(that);
                    }
                });
                break;
            case R.id.tv_image:
                // The image tab shows the cover and hides the video, and the tab colors swap to
                // mark the active one. The video tab below does the reverse.
                ivCover.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                tvImage.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#ffffff"));
                tvVideo.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tv_video:
                ivCover.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                tvImage.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#333333"));
                tvVideo.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.check_like:
                //点赞功能（post）
                HttpApi.Instance().getApiService().menuLike(2, id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    refreshLikeStatus();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.check_favorite:
                //收藏功能（post）
                HttpApi.Instance().getApiService().menuFavorite(2, id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    refreshFavoriteStatus();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_buy:
                // The buy dialog lists the recipe's ingredients, and its confirm button adds the
                // whole recipe by id in one request.
                if (data != null) {
                    menuProductDialogFragment = MenuProductDialogFragment.showDialog(getSupportFragmentManager(),
                            data.getCookbook_product(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HashMap<String, Object> map1 = new HashMap<>();
                                    map1.put("uid", AppConfig.getLoginInfo().getId());
                                    map1.put("password", AppConfig.getLoginInfo().getPassword());
                                    map1.put("id", id);
                                    HttpApi.Instance().getApiService().menuAllAddCart(map1)
                                            .compose(RxSchedulers.transformer())
                                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                            .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                                @Override
                                                public void doOnNext(BaseBean<String> result) {
                                                    if (result.getStatus() == 1) {
                                                        ToastUtils.showShort("加入购物车成功");
                                                        // Uses the field set from showDialog's return value
                                                        // to close the dialog once the cart add succeeds.
                                                        menuProductDialogFragment.dismissAllowingStateLoss();
                                                    } else {
                                                        ToastUtils.showShort(result.getMsg());
                                                    }
                                                }
                                            });
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, so the views and the shared purchaseNum, index and skuId fields are
     * only touched from that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent events) {
        switch (events.getType()) {
            case PURCHASE_NUM:
                // Stores the latest quantity. It is used both for the next add-cart request and as
                // the starting quantity of the next spec dialog.
                purchaseNum = events.getCount();
                break;
            case ADD_CART:
                // ADD_CART events from other screens' pickers carry a different source tag and are
                // ignored here.
                if (events.getFromType().equals(ConstantManager.LIST_ADD_CART_TYPE_MENU_DETAILS)) {
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("uid", AppConfig.getLoginInfo().getId());
                    map1.put("password", AppConfig.getLoginInfo().getPassword());

                    ArrayList<ProductSpecDataInfo> list = new ArrayList<>();
                    // The request sends a JSON list holding one entry with the current quantity
                    // and sku id, taken from the fields set by earlier events or by the no-spec
                    // shortcut.
                    list.add(new ProductSpecDataInfo(purchaseNum, skuId));

                    map1.put("spec", new Gson().toJson(list));
                    LogUtils.e("addCart: " + new Gson().toJson(list));
                    HttpApi.Instance().getApiService().addCart(map1)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<AddCartDataInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<AddCartDataInfo> result) {
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        // The server's returned cart count updates both badges,
                                        // and an empty count hides them.
                                        tvDot.setText(result.getData().getCart_num());
                                        tvDotToolbar.setText(result.getData().getCart_num());
                                        tvDot.setVisibility(TextUtils.isEmpty(result.getData().getCart_num()) ? View.GONE : View.VISIBLE);
                                        tvDotToolbar.setVisibility(TextUtils.isEmpty(result.getData().getCart_num()) ? View.GONE : View.VISIBLE);

                                        // Tells other subscribers that the cart count has changed.
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            default:
                // Any other event type carries a spec selection. One without a sku id is ignored,
                // so the previous index and skuId stay in effect.
                if (events.getSkuId() == null) return;
                index = events.getSpecIndex();
                skuId = events.getSkuId();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so no events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
