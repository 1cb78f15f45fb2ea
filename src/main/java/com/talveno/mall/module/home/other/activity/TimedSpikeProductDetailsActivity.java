/*
 * Shows the details of one timed flash-sale product and handles the actions on it: favoriting,
 * sharing, customer service, choosing a spec, adding to the cart and buying now. initViews reads
 * the product and flash-sale ids from the launching Intent, sets up the fading title bar, requests
 * the details, and creates the two list adapters. The response is stored in the data field, and
 * setDataInfo fills every view from it. The spec dialog's choices arrive as ProductSpecEvent
 * through EventBus and update the shared fields purchaseNum, index and skuId. Those fields are
 * then used to build the add-to-cart request and the confirm-order payload. A countdown runs while
 * the sale can be bought; it is stopped in onStop and restarted in onRestart using the time
 * elapsed since loading.
 */
package com.talveno.mall.module.home.other.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.talveno.mall.common.dialog.AddCartPromptDialogFragment;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
import com.talveno.mall.common.dialog.ShareDialogFragment;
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
import com.talveno.mall.common.utils.CalculatorUtils;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.utils.HtmlFormat;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.common.views.CountdownTextView;
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.module.category.adapter.ProductDescListAdapter;
import com.talveno.mall.module.category.adapter.ProductDetailsEvaluationImageListAdapter;
import com.talveno.mall.module.category.bean.FavoriteProductInfo;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.home.other.bean.TimedSpikeProductSpecDataInfo;
import com.talveno.mall.module.universal.bean.AddCartDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 限时秒杀提详情界面
 */
public class TimedSpikeProductDetailsActivity extends
        BaseAppCompatActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.count_down_text_view)
    CountdownTextView countdownTextView;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.check_favorite)
    CheckBox checkFavorite;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rating_star_view)
    RatingStarView ratingStarView;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.evaluation_image_recycler_view)
    RecyclerView evaluationImageRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.desc_recycler_view)
    RecyclerView descRecyclerView;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_spike_price)
    TextView tvSpikePrice;
    @BindView(R.id.tv_bought)
    TextView tvBought;
    @BindView(R.id.tv_spike_original_price)
    TextView tvSpikeOriginalPrice;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    @BindView(R.id.tv_dot_toolbar)
    TextView tvDotToolbar;
    @BindView(R.id.layout_select_spec)
    RelativeLayout layoutSelectSpec;
    @BindView(R.id.tv_select_spec)
    TextView tvSelectSpec;
    @BindView(R.id.layout_desc)
    LinearLayout layoutDesc;
    @BindView(R.id.layout_comment)
    RelativeLayout layoutComment;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.tv_price_tips)
    HtmlTextView tvPriceTips;

    /**
     * Banner image URLs from the product; onPageSelected also reads this list to show the total
     * page count.
     */
    private List<String> image;
    /**
     * elapsedRealtime reading taken when the countdown first starts; it stays 0 when no countdown
     * was started, and onRestart checks that before restarting the timer.
     */
    private long loadedAt;

    /**
     * Product id from the Intent extra "id"; it is sent with the details request and used to open
     * the full evaluation list.
     */
    private String id;
    /**
     * Quantity sent with add-to-cart and purchase, and passed back into the spec dialog; it starts
     * at 1 and only changes on a PURCHASE_NUM event.
     */
    private int purchaseNum = 1;//默认是购买一次
    /**
     * Two selection positions handed to the spec dialog so it can reopen with the last choice; the
     * default case of the event handler replaces it with the event's spec index.
     */
    private Integer[] index = new Integer[]{0, 0};//默认选中了规格参数的位置，商品属性组合勾选的位置
    /**
     * Flash-sale id from the launching Intent; it is sent only with the details request, while
     * add-to-cart and purchase use the id returned in the response's flash_sale block.
     */
    private String productFlashSaleId;
    /**
     * The flash-sale SKU id from the Intent, sent only with the details request. The skuId field
     * below starts as null: setDataInfo sets it only when the product has no spec combinations,
     * and otherwise it waits for a spec event.
     */
    private String productFlashSaleSkuId;
    //商品默认规格
    private String skuId;

    /**
     * Last successful details response; it stays null until the request succeeds, which is why the
     * share, favorite and spec click handlers return early when it is null.
     */
    private ProductDetailsInfo data;
    //商品属性列表
    private ProductDescListAdapter descListAdapter;
    //商品评论图片
    private ProductDetailsEvaluationImageListAdapter evaluationListAdapter;

    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_timed_spike_product_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a second register call from being made if this instance is already a
        // subscriber; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Any extra missing from the Intent stays null and is sent as null in the details request.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            productFlashSaleId = intent.getStringExtra("productFlashSaleId");
            productFlashSaleSkuId = intent.getStringExtra("productFlashSaleSkuId");
        }
        // loadData runs before initRecyclerView. setDataInfo writes into descListAdapter and
        // evaluationListAdapter, so the response must be delivered after initRecyclerView has
        // created them.
        initUI();
        loadData();
        initRecyclerView();
    }

    /**
     * 初始化UI显示
     */
    private void initUI() {
        // The status bar is made transparent with dark icons, and the toolbar gets padding for the
        // status bar height, so the banner can sit under it.
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.immersiveStatusBar(this, 0);
        SystemBarHelper.setHeightAndPadding(this, toolBar);

        // Banner height and toolbar height in pixels; their difference is the scroll distance over
        // which the title bar fades in.
        final int imageViewHeight = DisplayUtils.dp2px(that, 325);
        final int toolBarHeight = DisplayUtils.dp2px(that, 49);

        // The header reacts to the vertical scroll position top; the other scroll arguments are
        // ignored.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView v, int left, int top, int oldLeft, int oldTop) -> {
            // headerBarOffsetY is negative (toolbar minus image height). That turns the expression
            // below into alpha = top / (imageHeight - toolbarHeight), clamped to 1. For example,
            // at density 1 the gap is 276 px, so top = 138 gives (-276 - 138) / -276 = 1.5, offset
            // = 1 - 1.5 = -0.5, and alpha 0.5.
            float headerBarOffsetY = toolBarHeight - imageViewHeight;
            float offset = 1 - Math.max((headerBarOffsetY - top) / headerBarOffsetY, 0f);
            float alphaValue = Math.abs(offset);
            if (alphaValue >= 1) {
                alphaValue = 1f;
            }
            // Between 0.5 and 0.7 neither branch runs, so the bars keep their current visibility.
            // This gap stops them flickering when scrolling around a single threshold.
            if (alphaValue > 0.7) {
                layoutTitleBar.setVisibility(View.VISIBLE);
                layoutTopBar.setVisibility(View.GONE);
            } else if (alphaValue < 0.5) {
                layoutTitleBar.setVisibility(View.GONE);
                layoutTopBar.setVisibility(View.VISIBLE);
            }
            // Only the alpha changes; the toolbar stays white and goes from fully clear at top 0
            // to opaque once the banner has scrolled under it.
            toolBar.setBackgroundColor(Color.argb((int) (255 * alphaValue), 255, 255, 255));
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Login id and password from AppConfig go with every request here, together with the three
        // ids read from the Intent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppConfig.getLoginInfo().getId());
        map.put("password", AppConfig.getLoginInfo().getPassword());
        map.put("product_id", id);
        map.put("product_flash_sale_id", productFlashSaleId);
        map.put("product_flash_sale_sku_id", productFlashSaleSkuId);
        // RxSchedulers supplies the threading, and bindUntilEvent(DESTROY) drops the response if
        // the activity is destroyed first, so no views are touched after that.
        HttpApi.Instance().getApiService()
                .getTimedSpikeProductDetails(map)
                .compose(RxSchedulers.<BaseBean<ProductDetailsInfo>>transformer())
                .compose(this.<BaseBean<ProductDetailsInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ProductDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<ProductDetailsInfo> result) {
                        // Only status 1 counts as success; any other status shows the server
                        // message and leaves data and the views as they were.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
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
        // A null payload leaves the screen unchanged. The nested beans read below (product, info)
        // are used without further null checks.
        if (data != null) {
            ProductDetailsInfo.ProductBean product = data.getProduct();
            final ProductDetailsInfo.ProductBean.InfoBean info = product.getInfo();
            // The image and video tabs are shown only when the product has a video URL; without
            // one, only the banner is reachable.
            if (TextUtils.isEmpty(product.getInfo().getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }
            // An empty spec_data_all means a single SKU, so its id is taken from the first entry
            // of sku_list and the spec selector is hidden. With specs present, skuId stays unset
            // until a spec event arrives.
            if (data.getProduct().getSpec_data_all().isEmpty()) {
                //只有一个规格的情况
                skuId = data.getProduct().getSku_list().get(0).getId();
                layoutSelectSpec.setVisibility(View.GONE);
            }

            // initBannerView reads this field, so it must be set before that call.
            image = product.getImage();
            initBannerView();//设置轮播图相关
            // The path is set only for a non-empty URL; the listeners below are attached either
            // way.
            if (!TextUtils.isEmpty(data.getProduct().getInfo().getVideo())) {
                videoView.setVideoPath(data.getProduct().getInfo().getVideo());
            }
            // Playback starts as soon as the media is prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mPlayer) {
                }
            });
            // Returning true marks the error as handled, so VideoView does not show its own error
            // dialog and the completion listener is not called.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.stopPlayback();
                    return true;
                }
            });
            // Both cart badges, in the top bar and in the toolbar, get the same count and are
            // hidden when it is empty.
            tvDot.setText(data.getCart_num());
            tvDotToolbar.setText(data.getCart_num());
            tvDot.setVisibility(TextUtils.isEmpty(data.getCart_num()) ? View.GONE : View.VISIBLE);
            tvDotToolbar.setVisibility(TextUtils.isEmpty(data.getCart_num()) ? View.GONE : View.VISIBLE);

            // An is_can_flash of 0 disables both buttons, so their click cases never run. Any
            // other value enables them and starts the countdown.
            if (info.getIs_can_flash() == 0) {
                //暂无法购买（隐藏时间、显示提示语、加入购物车和立即购买按钮变灰）
                layoutTime.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                tvAddCart.setEnabled(false);
                tvBuy.setEnabled(false);
                //加入购物车按钮变灰
                tvAddCart.setBackgroundColor(Color.parseColor("#CCCCCC"));
                tvAddCart.setTextColor(Color.parseColor("#FFFFFF"));
                //立即购买按钮变灰
                tvBuy.setBackgroundColor(Color.parseColor("#999999"));
            } else {
                //可以购买
                layoutTime.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                tvAddCart.setEnabled(true);
                tvBuy.setEnabled(true);
                //加入购物车按钮不变灰
                tvAddCart.setBackgroundColor(Color.parseColor("#FFF2E7"));
                tvAddCart.setTextColor(Color.parseColor("#FF394A"));
                //立即购买按钮不变灰
                tvBuy.setBackgroundColor(Color.parseColor("#FF394A"));

                if (data.getProduct().getFlash_sale() != null) {
                    // The countdown is set up from the flash sale's final_time and started with no
                    // elapsed offset. The format string takes the remaining time as its %s
                    // argument.
                    countdownTextView.init("\u672c\u573a\u5269\u4f59\uff1a%s", data.getProduct().getFlash_sale().getFinal_time());
                    countdownTextView.start(0);
                    // Recorded only here, so onRestart adjusts the countdown only for sales that
                    // were buyable when loaded.
                    loadedAt = SystemClock.elapsedRealtime();
                }
            }

            //秒杀价
            tvSpikePrice.setText(info.getPrice());
            //原价
            tvSpikeOriginalPrice.setText(info.getMarket_price());
            //添加删除线
            tvSpikeOriginalPrice.getPaint().setFlags(tvSpikeOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The text shows the sold count and a rounded share built by CalculatorUtils.accuracy
            // from sales and sales plus storage. Both fields are parsed as numbers, so they are
            // expected to be numeric strings.
            if (data.getProduct().getFlash_sale() != null) {
                //已经抢的件数
                tvBought.setText("\u5df2\u62a2" + data.getProduct().getFlash_sale().getSales()
                        + "\u4ef6(" + Math.round(Float.parseFloat(CalculatorUtils.accuracy(
                        Double.parseDouble(data.getProduct().getFlash_sale().getSales()),
                        Integer.parseInt(data.getProduct().getFlash_sale().getSales()) + Integer.parseInt(data.getProduct().getFlash_sale().getStorage()),
                        1))) + "%)");
                //设置进度值
                if (Math.round(Float.parseFloat(CalculatorUtils.accuracy(
                        Double.parseDouble(data.getProduct().getFlash_sale().getSales()),
                        Integer.parseInt(data.getProduct().getFlash_sale().getSales()) + Integer.parseInt(data.getProduct().getFlash_sale().getStorage()),
                        1))) < 10) {
                    //百分数低于10，显示15
                    if (data.getProduct().getFlash_sale().getSales().equals("0")) {
                        //抢的件数为0件
                        progressBar.setProgress(0);
                    } else {
                        //抢的件数没有为0件
                        progressBar.setProgress(15);
                    }
                } else {
                    // A rounded share below 10 is drawn as 15 so a small sale still shows on the
                    // bar; the exception is a sales value of exactly "0", which shows an empty
                    // bar. For example, a rounded share of 4 with sales "3" shows 15, and 42 shows
                    // 42.
                    progressBar.setProgress(Math.round(Float.parseFloat(CalculatorUtils.accuracy(
                            Double.parseDouble(data.getProduct().getFlash_sale().getSales()),
                            Integer.parseInt(data.getProduct().getFlash_sale().getSales()) + Integer.parseInt(data.getProduct().getFlash_sale().getStorage()),
                            1))));
                }
            }

            //标题
            tvTitle.setText(info.getTitle());
            //详情顶部标题
            tvTitleToolbar.setText(info.getTitle());
            //商品描述
            tvIntro.setText(TextUtils.isEmpty(info.getSimple_desc()) ? info.getTitle() : info.getSimple_desc());

            //商品属性列表
            if (info.getProduct_attr() != null && info.getProduct_attr().size() > 0) {
                // The attribute row shows only when the product has at least one attribute; the
                // horizontal list gets the whole list.
                layoutDesc.setVisibility(View.VISIBLE);
                descListAdapter.setNewData(data.getProduct().getInfo().getProduct_attr());
            } else {
                layoutDesc.setVisibility(View.GONE);
            }

            // Entities of &quot; are turned into single quotes before HtmlFormat.getNewContent
            // builds the page; the result is loaded with a null base URL as UTF-8 text/html.
            String description = info.getBody_aroird();
            description =  description.replaceAll("&quot;", "'");
            String html = HtmlFormat.getNewContent(description);
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

            //设置商品评价
            if ((data.getEvaluation() != null && data.getEvaluation().size() > 0)) {
                // Only the first evaluation is shown on this page, while the label shows the
                // product's total evaluation count; all evaluations are reached through the
                // view-all button.
                layoutComment.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                evaluationImageRecyclerView.setVisibility(View.VISIBLE);
                ProductDetailsInfo.EvaluationBean eb = data.getEvaluation().get(0);
                Glide.with(that).load(eb.getAvatar())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_user_avatar)
                        .error(R.drawable.ic_default_user_avatar)
                        .into(ivUserAvatar);
                tvUserName.setText(eb.getMember_nickname());
                tvDate.setText(eb.getAdd_time());
                // The star value arrives as a string and is parsed to a float for the rating view.
                ratingStarView.setRating(Float.parseFloat(eb.getStar()));
                tvComment.setText(eb.getContent());
                tvEvaluation.setText("\u8bc4\u4ef7(" + data.getProduct().getInfo().getEvaluation_count() + ")");
                // The image list of that first evaluation feeds the horizontal list; its click
                // handler opens these same images full size.
                evaluationListAdapter.setNewData(eb.getImage_list());
            } else {
                layoutComment.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                evaluationImageRecyclerView.setVisibility(View.GONE);
                tvEvaluation.setText("\u6682\u65e0\u8bc4\u4ef7");
            }

            //收藏按钮
            if (info.getIs_collect() == 0) {
                // The checkbox is set from is_collect, where 0 means not favorited, and its label
                // follows that state.
                checkFavorite.setChecked(false);
                checkFavorite.setText("\u6536\u85cf");
            } else {
                checkFavorite.setChecked(true);
                checkFavorite.setText("\u5df2\u6536\u85cf");
            }

            //设置会员价相关标签
            tvPriceTips.setHtml(data.getPrice_tips());
        }
    }

    /**
     * 设置轮播图相关
     */
    private void initBannerView() {
        // The index text starts at "1/n" for a non-empty list and is hidden when there are no
        // images.
        if (image != null && image.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1/" + image.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }

        // The banner has no indicator; it autoplays every 5000 ms and uses GlideImageLoader for
        // each page. The page listener is attached to the object that start() returns.
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(image)
                .setBannerAnimation(Transformer.Default)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    // Tapping a banner page does nothing.
                    @Override
                    public void OnBannerClick(int position) {
                    }
                })
                .start()
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (tvPagerIndex != null) {
                            // The zero-based position is shown one-based against the list size, so
                            // position 2 of 4 images reads "3/4".
                            tvPagerIndex.setText((position + 1) + "/" + image.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    /**
     * 加载图片
     */
    private static class GlideImageLoader extends ImageLoader {
        /**
         * The banner passes each entry of the image list as path; Glide center-crops it and caches
         * both the source and the resized image on disk.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * 设置list
     */
    private void initRecyclerView() {
        //商品属性列表
        descRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so these horizontal lists do not take vertical scrolls
        // from the enclosing NestedScrollView.
        descRecyclerView.setNestedScrollingEnabled(false);
        // A horizontal layout lays the product attributes out in one row.
        descRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts empty and is filled by setDataInfo once the details arrive.
        descListAdapter = new ProductDescListAdapter(R.layout.item_product_desc_list);
        descRecyclerView.setAdapter(descListAdapter);

        //商品评论图片
        evaluationImageRecyclerView.setHasFixedSize(true);
        evaluationImageRecyclerView.setNestedScrollingEnabled(false);
        evaluationImageRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        evaluationListAdapter = new ProductDetailsEvaluationImageListAdapter(R.layout.item_evaluation_image_list);
        evaluationImageRecyclerView.setAdapter(evaluationListAdapter);
        // A tap passes its position and every image URL of the shown evaluation to the big-image
        // viewer, so the viewer can open on the tapped image and page through the rest.
        evaluationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //弹出评价大图查看
                List<ProductDetailsInfo.EvaluationBean.ImageListBean> list = evaluationListAdapter.getData();
                ArrayList<String> imageList = new ArrayList<String>();
                for(ProductDetailsInfo.EvaluationBean.ImageListBean bean : list){
                    imageList.add(bean.getImage());
                }
                StartIntentManager.startBigImageViewActivity(that, position, imageList);
            }
        });
    }

    @OnClick({R.id.iv_left_back, R.id.iv_right_cart, R.id.layout_timed_spike,
            R.id.iv_cart_toolbar, R.id.iv_details_share, R.id.iv_left_back_toolbar,
            R.id.check_favorite, R.id.tv_view_all_evaluation, R.id.tv_contact_customer_service,
            R.id.tv_video, R.id.tv_select_spec, R.id.tv_buy, R.id.tv_add_cart,
            R.id.tv_image})
    public void onViewClicked(View view) {
        // The cases for the two back buttons and the flash-sale header fall through to one
        // finish(); the two cart icons likewise share one branch.
        switch (view.getId()) {
            case R.id.iv_left_back:
                //返回
            case R.id.iv_left_back_toolbar:
                //返回
            case R.id.layout_timed_spike:
                //返回
                finish();
                break;
            // Both cart icons open the cart screen through StartIntentManager.
            case R.id.iv_right_cart:
                //进入购物车页面
            case R.id.iv_cart_toolbar:
                //进入购物车页面
                StartIntentManager.switchCartFragment(that);
                break;
            case R.id.iv_details_share:
                // Share needs the share_data from the loaded details, so nothing happens before
                // the response arrives.
                if (data == null) break;
                ShareDialogFragment.showDialog(getSupportFragmentManager(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog's click builds a share from share_data: description
                                // as title and text, icon as image, webpageURL as link. It is
                                // fixed to the Wechat platform.
                                OnekeyShare oks = new OnekeyShare();
                                oks.setTitle(data.getShare_data().getDescription());
                                oks.setText(data.getShare_data().getDescription());
                                oks.setImageUrl(data.getShare_data().getIcon());
                                oks.setUrl(data.getShare_data().getWebpageURL());
                                // For the Wechat platform the share becomes a mini-program share
                                // pointing at share_data's path; any other platform keeps the
                                // plain link content.
                                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                                    @Override
                                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                        //判断是否是微信好友分享
                                        if (platform.getName().equals(Wechat.NAME)) {
                                            //设置分享类型为小程序类型
                                            paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                            //设置小程序的类型（测试版、正式版、开发版），SDK默认为正式版
                                            paramsToShare.setWxMiniProgramType(2);
                                            //设置小程序的原始ID
                                            paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                            //设置小程序的页面地址
                                            paramsToShare.setWxPath(data.getShare_data().getPath());
                                        }
                                    }
                                });
                                oks.setPlatform(Wechat.NAME);
                                oks.show(that);
                            }
                        });
                break;
            case R.id.check_favorite:
                // The request toggles the favorite on the server. By this point the CheckBox has
                // already flipped itself on the click, so the response decides the final state.
                if (data == null) break;
                //收藏商品
                HttpApi.Instance().getApiService()
                        .favoriteProduct(data.getProduct().getInfo().getId(), AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.<BaseBean<FavoriteProductInfo>>transformer())
                        .compose(this.<BaseBean<FavoriteProductInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<FavoriteProductInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<FavoriteProductInfo> bean) {
                                if (bean.getStatus() == 1) {
                                    // This local shadows the data field inside the callback; the
                                    // type field of the response reports whether the product is
                                    // now favorited (1) or not.
                                    FavoriteProductInfo data = bean.getData();
                                    if (data.getType() == 1) {
                                        //是收藏
                                        checkFavorite.setChecked(true);
                                        checkFavorite.setText("\u5df2\u6536\u85cf");
                                    } else {
                                        //是取消收藏
                                        checkFavorite.setChecked(false);
                                        checkFavorite.setText("\u6536\u85cf");
                                    }
                                    ToastUtils.showShort(bean.getMsg());
                                } else {
                                    // On failure the CheckBox is flipped back, undoing the toggle
                                    // it made when clicked, so it again matches the server state.
                                    checkFavorite.toggle();
                                    ToastUtils.showShort(bean.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_view_all_evaluation:
                //查看全部评论
                StartIntentManager.startProductAllEvaluationActivity(that, id, ConstantManager.TYPE_ALL);
                break;
            case R.id.tv_contact_customer_service:
                //联系客服
                //融云客服
                RongIM.setUserInfoProvider(IMUserInfoProvider.getInstance(), true);//true设置当前用户信息，false不设置当前用户信息
                // The current user's id, nickname and avatar from AppConfig are given to RongIM
                // before the chat opens, so the customer-service session shows this user.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(AppConfig.getUserInfo().getId(),
                        AppConfig.getUserInfo().getNickname(),
                        Uri.parse(AppConfig.getUserInfo().getUser_img())));//设置当前用户信息

                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csCustomServiceInfo = builder
                        .userId(AppConfig.getUserInfo().getId())//用户id
                        .nickName(AppConfig.getUserInfo().getNickname())//昵称
                        .portraitUrl(AppConfig.getUserInfo().getUser_img())//头像
                        .referrer("10001")//来源界面id
                        .build();

                // Opens a customer-service chat with the fixed service id and title, carrying the
                // user details built above.
                RongIM.getInstance().startCustomerServiceChat(that, "service", "\u5728\u7ebf\u5ba2\u670d", csCustomServiceInfo);
                break;
            case R.id.tv_select_spec:
                // Opens the spec dialog with no follow-up action and the last purchaseNum and
                // index, so earlier choices are shown again.
                if (data == null) break;
                //选择商品规格
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(data.getProduct().getInfo().getSpec(),
                                data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(),
                                data.getProduct().getInfo().getPrice(),
                                //注意：库存用的是后台接口提供过来的
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum,
                                index,
                                PickSpecType.NO_DOING,
                                "");
                break;
            case R.id.tv_buy:
                // Same dialog in purchase mode. Here the stock passed in comes from the first SKU
                // in sku_list, while the spec and add-cart cases pass the product info's storage.
                if (data == null) break;
                //立即购买
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(data.getProduct().getInfo().getSpec(),
                                data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(),
                                data.getProduct().getInfo().getPrice(),
                                //注意：库存用的是后台接口提供过来的
                                data.getProduct().getSku_list().get(0).getStorage(),
                                purchaseNum,
                                index,
                                PickSpecType.PURCHASE,
                                "");
                break;
            case R.id.tv_add_cart:
                // Same dialog in add-cart mode; the request itself is sent by the ADD_CART branch
                // of the event handler.
                if (data == null) break;
                //加入购物车
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(data.getProduct().getInfo().getSpec(),
                                data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(),
                                data.getProduct().getInfo().getPrice(),
                                //注意：库存用的是后台接口提供过来的
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum,
                                index,
                                PickSpecType.ADD_CART,
                                "");
                break;
            // The image and video tabs are mutually exclusive: one shows the banner and the other
            // the video, and each swaps the highlighted background and text color between the two
            // tabs.
            case R.id.tv_image:
                bannerView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                tvImage.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#ffffff"));
                tvVideo.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tv_video:
                bannerView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                tvImage.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#333333"));
                tvVideo.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#ffffff"));
                break;
            default:
                break;
        }
    }

    /**
     * Handles spec dialog results on the main thread. ADD_CART and PURCHASE act on the current
     * purchaseNum and skuId, PURCHASE_NUM only stores the quantity, and any other type records the
     * chosen spec. Both action branches read flash_sale from the loaded details, so they expect
     * that block to be present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            // A limit is enforced only when limit_num is a non-empty string of digits; for
            // example, a limit of "2" with purchaseNum 3 shows a toast and sends nothing, and an
            // empty limit skips the check.
            case ADD_CART: {
                //加入购物车
                String limitNum = data.getProduct().getFlash_sale().getLimit_num();
                //超过限购数量时不允许购买
                if (!TextUtils.isEmpty(limitNum) && TextUtils.isDigitsOnly(limitNum) && purchaseNum > Long.parseLong(limitNum)){
                    ToastUtils.showShort("\u8d85\u8fc7\u9650\u8d2d\u6570\u91cf\uff0c\u6bcf\u4eba\u6700\u591a\u8d2d\u4e70" +
                            limitNum + "\u4ef6");
                    return;
                }
                // The cart request carries the login credentials and a JSON array with one spec
                // entry, as the server takes a list of items.
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", AppConfig.getLoginInfo().getId());
                map.put("password", AppConfig.getLoginInfo().getPassword());
                ArrayList<TimedSpikeProductSpecDataInfo> lists = new ArrayList<>();
                // The entry holds the quantity, the selected skuId and the product's flash-sale
                // flag and sale id. With specs present and none chosen, skuId is still null here.
                lists.add(new TimedSpikeProductSpecDataInfo(purchaseNum, skuId,
                        data.getProduct().getInfo().getIs_product_flash_sale(),
                        data.getProduct().getFlash_sale().getProduct_flash_sale_id()));
                //传入一个集合
                map.put("spec", new Gson().toJson(lists));
                LogUtils.e("addCart: " + new Gson().toJson(lists));
                //加入购物车
                HttpApi.Instance().getApiService().addCart(map)
                        .compose(RxSchedulers.<BaseBean<AddCartDataInfo>>transformer())
                        .compose(this.<BaseBean<AddCartDataInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<AddCartDataInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<AddCartDataInfo> bean) {
                                // On success the prompt dialog opens, both badges show the
                                // returned cart count, and other screens are told via
                                // CART_NUM_REFRESH to refresh their own count.
                                if (bean.getStatus() == 1) {
                                    AddCartPromptDialogFragment.showDialog(getSupportFragmentManager());

                                    tvDot.setText(bean.getData().getCart_num());
                                    tvDotToolbar.setText(bean.getData().getCart_num());
                                    //购物车数字
                                    tvDot.setVisibility(TextUtils.isEmpty(bean.getData().getCart_num()) ? View.GONE : View.VISIBLE);
                                    tvDotToolbar.setVisibility(TextUtils.isEmpty(bean.getData().getCart_num()) ? View.GONE : View.VISIBLE);

                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                } else {
                                    ToastUtils.showShort(bean.getMsg());
                                }
                            }
                        });
                break;
            }
            // Purchase applies the same limit check. It then passes the same one-entry JSON list
            // straight to the confirm-order screen, marked as coming from product details, without
            // any cart request.
            case PURCHASE: {
                //直接购买
                String limitNum = data.getProduct().getFlash_sale().getLimit_num();
                //超过限购数量时不允许购买
                if (!TextUtils.isEmpty(limitNum) && TextUtils.isDigitsOnly(limitNum) && purchaseNum > Long.parseLong(limitNum)){
                    ToastUtils.showShort("\u8d85\u8fc7\u9650\u8d2d\u6570\u91cf\uff0c\u6bcf\u4eba\u6700\u591a\u8d2d\u4e70" +
                            limitNum + "\u4ef6");
                    return;
                }
                ArrayList<TimedSpikeProductSpecDataInfo> list = new ArrayList<>();
                list.add(new TimedSpikeProductSpecDataInfo(purchaseNum, skuId,
                        data.getProduct().getInfo().getIs_product_flash_sale(),
                        data.getProduct().getFlash_sale().getProduct_flash_sale_id()));
                StartIntentManager.startConfirmOrderActivity(that, ConstantManager.FROM_PRODUCT_DETAILS, "", new Gson().toJson(list), "", -1,true);
                break;
            }
            case PURCHASE_NUM:
                // Only the stored quantity changes here; the next dialog, cart request or purchase
                // picks it up.
                purchaseNum = event.getCount();
                break;
            default:
                //未选定规格时不处理
                if (event.getSkuId() == null) return;
                //设置购物信息
                tvSelectSpec.setText(event.getSpec());
                // Events without a skuId are ignored above, so a partial selection leaves the
                // previous spec, index and skuId in place.
                index = event.getSpecIndex();
                skuId = event.getSkuId();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the countdown with the whole seconds passed since it began; for example,
        // returning 90.4 s after loading passes 90. It is skipped when no countdown was started.
        if (loadedAt > 0) {
            countdownTextView.start((SystemClock.elapsedRealtime() - loadedAt) / 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The countdown is stopped while the activity is not visible; onRestart starts it again
        // with the elapsed time.
        if (countdownTextView != null) {
            countdownTextView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no more spec events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
