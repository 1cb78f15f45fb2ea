/*
 * Shows one product's details: it reads a product id and a share-earnings amount from the Intent,
 * fetches the product once, and fills the banner, video, price, attributes, HTML body, first
 * evaluation and favorite state. Scrolling fades in a white toolbar and swaps the top bar for the
 * title bar. The buy, add-to-cart and spec buttons open a spec picker dialog. ProductSpecEvent
 * messages from EventBus update the shared purchaseNum, skuId and index fields and place the order
 * or add to the cart. data stays null until the request succeeds, so every click handler that
 * needs it first checks for null and does nothing until then.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.utils.HtmlFormat;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.module.category.adapter.ProductDescListAdapter;
import com.talveno.mall.module.category.adapter.ProductDetailsEvaluationImageListAdapter;
import com.talveno.mall.module.category.bean.FavoriteProductInfo;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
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
 * @describe 收益商品详情界面
 */

public class IncomeProductDetailsActivity extends BaseAppCompatActivity {

    /**
     * The fields below are bound by ButterKnife to the views with these ids in the layout.
     * initViews and the click handlers use them directly, so binding must already have run.
     */
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rating_star_view)
    RatingStarView ratingStarView;
    @BindView(R.id.desc_recycler_view)
    RecyclerView descRecyclerView;
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.tv_dot_toolbar)
    TextView tvDotToolbar;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_make_money)
    TextView tvMakeMoney;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.evaluation_image_recycler_view)
    RecyclerView evaluationImageRecyclerView;
    @BindView(R.id.layout_comment)
    RelativeLayout layoutComment;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_price_tips)
    HtmlTextView tvPriceTips;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.check_favorite)
    CheckBox checkFavorite;
    @BindView(R.id.layout_desc)
    LinearLayout layoutDesc;
    @BindView(R.id.layout_select_spec)
    RelativeLayout layoutSelectSpec;
    @BindView(R.id.tv_select_spec)
    TextView tvSelectSpec;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    /**
     * Renders the product body HTML built in setDataInfo from body_aroird.
     */
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Both adapters are created in initRecyclerView, which runs after loadData starts its request.
     * setDataInfo feeds them, so this depends on the response being delivered after initViews has
     * returned.
     */
    private ProductDescListAdapter descListAdapter;
    private ProductDetailsEvaluationImageListAdapter evaluationListAdapter;

    // 商品规格选择修改后获得的选择个数和位置
    private Integer[] index = {0, 0};
    /**
     * Detail response for this product. It stays null until loadData gets status 1, and each
     * handler that reads it checks for null first.
     */
    private ProductDetailsInfo data;
    /**
     * Starts at 1 and is replaced by PURCHASE_NUM events. It is passed into every spec dialog, so
     * the dialog opens with the last chosen count.
     */
    private int purchaseNum = 1;                            // 商品加入购物车或购买的数量
    /**
     * id comes from the Intent and keys the detail and all-evaluations requests. skuId is either
     * the first sku's id when the product has no spec data, or the id from a spec event. PURCHASE
     * and ADD_CART send whatever value it holds at that moment.
     */
    private String id, skuId;
    /**
     * Banner image URLs from the product. Its size is also the N in the "k/N" page counter.
     */
    private List<String> image;

    /**
     * Share earnings taken from the Intent and shown unchanged after the currency sign. It is not
     * refreshed from the server.
     */
    private String money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_product_details;
    }

    /**
     * Registers for the ProductSpecEvent subscriber below. The isRegistered check prevents
     * registering the same instance twice, and onDestroy undoes the registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Both extras stay null if there is no Intent. The order is UI setup, then the asynchronous
     * detail request, then adapter creation; the adapters must exist before the response is
     * handled.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            money = intent.getStringExtra("money");
        }

        initUI();
        loadData();
        initRecyclerView();
    }

    /**
     * Makes the status bar immersive with dark icons and pads the toolbar for it. It then ties
     * toolbar opacity and bar visibility to the scroll position.
     */
    private void initUI() {
        // 设置状态栏
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.immersiveStatusBar(this, 0f);
        SystemBarHelper.setHeightAndPadding(this, toolBar);
        // 以图片高度325dp和toolBar高度49dp计算渐变区间，
        // 当nestedScrollView滑动到imageHeight - toolBarHeight时，Toolbar完全展现（透明度变为1）
        int imageHeight = DisplayUtils.dp2px(that, 325);
        int toolBarHeight = DisplayUtils.dp2px(that, 49);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fade range in pixels. At density 3, 325dp is 975px and 49dp is 147px, so differ
                // is 828. At scrollY 0, alpha is 1 - 828/828 = 0. At scrollY 414 it is 0.5. From
                // scrollY 828 on, the max() clamps the negative ratio to 0, so alpha is 1.
                float differ = imageHeight - toolBarHeight;
                float alpha = 1 - Math.max((differ - scrollY) / differ, 0f);
                float abs = Math.abs(alpha);
                if (abs >= 1) {
                    abs = 1;
                }
                // Between 0.5 and 0.7 neither branch runs, so the bars keep their last state. This
                // keeps the two bars from flickering when the scroll stops near one threshold.
                if (abs > 0.7) {
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (abs < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }
                // White background whose alpha follows the fade. For example, abs 0.8 gives (int)
                // 204.
                toolBar.setBackgroundColor(Color.argb((int) (255 * abs), 255, 255, 255));
            }
        });

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Sends the product id with the logged-in user's id and password from AppConfig. On status
        // 1 it stores the result and fills the views; any other status only shows the server
        // message, and data stays null.
        HttpApi.Instance().getApiService().getProductDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<ProductDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<ProductDetailsInfo> result) {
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
     * 给UI控件设置值
     */
    private void setDataInfo() {
        // Silently skips everything when the response carried no data.
        if (data != null) {
            ProductDetailsInfo.ProductBean productBean = data.getProduct();
            ProductDetailsInfo.ProductBean.InfoBean infoBean = productBean.getInfo();

            // The image/video toggle buttons appear only when the product has a video URL.
            // Products without one show only the banner.
            if (TextUtils.isEmpty(productBean.getInfo().getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }
            // 当spec_data_all为空时 说明此商品没有sku规格类型的数据，并把商品的sku_id 保存到skuId用于加入购物车和购买
            if (data.getProduct().getSpec_data_all().isEmpty()) {
                // Only the first sku is used, so this branch expects sku_list to hold at least one
                // entry. The spec row is hidden because there is nothing to choose.
                skuId = data.getProduct().getSku_list().get(0).getId();
                layoutSelectSpec.setVisibility(View.GONE);
            }

            // Stores the images before initBannerView reads them for both the banner and the page
            // counter.
            image = productBean.getImage();
            initBannerView();

            if (!TextUtils.isEmpty(data.getProduct().getInfo().getVideo())) {
                videoView.setVideoPath(data.getProduct().getInfo().getVideo());
            }
            // Playback starts as soon as the video has loaded, without a tap.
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
            // dialog. Playback is stopped instead.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.stopPlayback();
                    return true;
                }
            });

            // The same cart count feeds the badge in both bars. A badge is hidden when the count
            // is empty or exactly the string "0".
            tvDot.setText(data.getCart_num());
            tvDotToolbar.setText(data.getCart_num());
            tvDot.setVisibility(TextUtils.isEmpty(data.getCart_num()) || data.getCart_num().equals("0") ? View.GONE : View.VISIBLE);
            tvDotToolbar.setVisibility(TextUtils.isEmpty(data.getCart_num()) || data.getCart_num().equals("0") ? View.GONE : View.VISIBLE);

            // is_presale is compared as the string "0". Any other value shows the ship time line.
            if (data.getProduct().getInfo().getIs_presale().equals("0")) {
                tvDeliveryTime.setVisibility(View.GONE);
            } else {
                tvDeliveryTime.setVisibility(View.VISIBLE);
                tvDeliveryTime.setText("发货时间：" + data.getProduct().getInfo().getShip_time());
            }

            // The amount comes from the Intent, not from the product data.
            tvMakeMoney.setText("分享可赚￥" + money);
            tvTitle.setText(infoBean.getTitle());
            tvTitleToolbar.setText(infoBean.getTitle());
            // When simple_desc holds only digits, the title is shown as the intro instead.
            String content = TextUtils.isDigitsOnly(infoBean.getSimple_desc()) ? infoBean.getTitle() : infoBean.getSimple_desc();
            tvIntro.setText(content);
            tvPrice.setText(data.getProduct().getInfo().getPrice());
            // A unit such as "kg" is shown as "/kg" next to the price. No unit shows nothing.
            tvUnit.setText(TextUtils.isEmpty(infoBean.getUnit()) ? "" : "/" + infoBean.getUnit());

            // The attribute list is shown only when it has entries; a null or empty list hides the
            // whole section.
            if (infoBean.getProduct_attr() != null && infoBean.getProduct_attr().size() > 0) {
                layoutDesc.setVisibility(View.VISIBLE);
                descListAdapter.setNewData(data.getProduct().getInfo().getProduct_attr());
            } else {
                layoutDesc.setVisibility(View.GONE);
            }

            // Swaps &quot; for single quotes before HtmlFormat wraps the body. The pattern has no
            // regex metacharacters, so replaceAll matches it literally.
            String str = infoBean.getBody_aroird().replaceAll("&quot;", "'");
            String htmlData = HtmlFormat.getNewContent(str);
            // No base URL is given, so relative links in the body have nothing to resolve against.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);

            // Only the first evaluation is previewed. The header shows the total count from the
            // product info.
            if (data.getEvaluation() != null && data.getEvaluation().size() > 0) {
                layoutComment.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                evaluationImageRecyclerView.setVisibility(View.VISIBLE);
                ProductDetailsInfo.EvaluationBean evaluationBean = data.getEvaluation().get(0);
                Glide.with(that)
                        .load(evaluationBean.getAvatar())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_user_avatar)
                        .error(R.drawable.ic_default_user_avatar)
                        .into(ivUserAvatar);
                tvUserName.setText(evaluationBean.getMember_nickname());
                tvDate.setText(evaluationBean.getAdd_time());
                // star arrives as a string and is parsed, so "4.5" rates 4.5.
                ratingStarView.setRating(Float.parseFloat(evaluationBean.getStar()));
                tvComment.setText(evaluationBean.getContent());
                tvEvaluation.setText("评价(" + data.getProduct().getInfo().getEvaluation_count() + ")");

                // The preview's image thumbnails feed the horizontal list that opens the big-image
                // viewer.
                evaluationListAdapter.setNewData(evaluationBean.getImage_list());
            } else {
                layoutComment.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                evaluationImageRecyclerView.setVisibility(View.GONE);
                tvEvaluation.setText("暂无评价");
            }

            // is_collect 0 means not favorited; any other value shows the checked "已收藏" state.
            if (infoBean.getIs_collect() == 0) {
                checkFavorite.setChecked(false);
                checkFavorite.setText("收藏");
            } else {
                checkFavorite.setChecked(true);
                checkFavorite.setText("已收藏");
            }

            // price_tips is rendered as HTML, not plain text.
            tvPriceTips.setHtml(data.getPrice_tips());
        }
    }

    /**
     * 初始化 Banner 广告栏
     */
    private void initBannerView() {

        // The counter starts at "1/N", for example "1/4" for four images, and is hidden when there
        // are no images.
        if (image != null && image.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1/" + image.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }

        // No built-in indicator, auto-play every 5000 ms, and images loaded through the Glide
        // loader below. The page listener is attached after start().
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(image)
                .setBannerAnimation(Transformer.Default)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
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
                        // Moving to the second page (position 1) with four images shows "2/4".
                        if (tvPagerIndex != null) {
                            tvPagerIndex.setText((position + 1) + "/" + image.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    /**
     * Banner 图片加载器
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        // Both lists scroll horizontally inside the NestedScrollView. Nested scrolling is off so
        // they do not take part in the outer view's vertical scrolling.
        descRecyclerView.setHasFixedSize(true);
        descRecyclerView.setNestedScrollingEnabled(false);
        descRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        descListAdapter = new ProductDescListAdapter(R.layout.item_product_desc_list);
        descRecyclerView.setAdapter(descListAdapter);

        evaluationImageRecyclerView.setHasFixedSize(true);
        evaluationImageRecyclerView.setNestedScrollingEnabled(false);
        evaluationImageRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        evaluationListAdapter = new ProductDetailsEvaluationImageListAdapter(R.layout.item_evaluation_image_list);
        evaluationImageRecyclerView.setAdapter(evaluationListAdapter);
        evaluationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Collects every image URL of the previewed evaluation and opens the viewer at the
                // tapped index. Tapping the third of five thumbnails opens the viewer on image 2
                // of the five.
                List<ProductDetailsInfo.EvaluationBean.ImageListBean> list = evaluationListAdapter.getData();
                ArrayList<String> imageList = new ArrayList<>();
                for (ProductDetailsInfo.EvaluationBean.ImageListBean bean : list) {
                    imageList.add(bean.getImage());
                }
                StartIntentManager.startBigImageViewActivity(that, position, imageList);
            }
        });
    }

    /**
     * One handler serves the back, cart, media toggle, favorite, evaluation, spec, buy, add-cart,
     * share and customer-service buttons. Handlers that need data break out while it is still
     * null.
     */
    @OnClick({R.id.tv_select_spec, R.id.iv_left_back_toolbar, R.id.iv_right_cart, R.id.tv_image, R.id.tv_video, R.id.tv_view_all_evaluation, R.id.iv_cart_toolbar, R.id.iv_left_back, R.id.check_favorite, R.id.tv_buy, R.id.tv_add_cart, R.id.tv_share_make, R.id.tv_contact_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
            case R.id.iv_left_back_toolbar:
                finish();
                break;
            // Shows the banner and hides the video; the image tab gets the orange style and the
            // video tab the white style.
            case R.id.tv_image:
                bannerView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                tvImage.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#ffffff"));
                tvVideo.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#333333"));
                break;
            // The mirror of tv_image: video shown, banner hidden, tab styles swapped.
            case R.id.tv_video:
                bannerView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                tvImage.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#333333"));
                tvVideo.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#ffffff"));
                break;
            // The server toggles the favorite. The box is set from the returned type, not from its
            // own checked state, so the UI follows the server.
            case R.id.check_favorite:
                if (data == null) {
                    break;
                }
                HttpApi.Instance().getApiService().favoriteProduct(data.getProduct().getInfo().getId(), AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<FavoriteProductInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<FavoriteProductInfo> result) {
                                if (result.getStatus() == 1) {
                                    FavoriteProductInfo favoriteProductInfo = result.getData();
                                    // Type 1 means the product is now favorited; any other type
                                    // means it was removed.
                                    if (favoriteProductInfo.getType() == 1) {
                                        checkFavorite.setChecked(true);
                                        checkFavorite.setText("已收藏");
                                    } else {
                                        checkFavorite.setChecked(false);
                                        checkFavorite.setText("收藏");
                                    }
                                    ToastUtils.showShort(result.getMsg());
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_view_all_evaluation:
                StartIntentManager.startProductAllEvaluationActivity(that, id, ConstantManager.TYPE_ALL);
                break;
            // Opens the picker for choosing a spec only. It gets the spec names, all spec data,
            // image, price, stock, current count and current index. NO_DOING marks it as a pick
            // with no follow-up action.
            case R.id.tv_select_spec:
                if (data == null) {
                    break;
                }
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(
                                data.getProduct().getInfo().getSpec(),
                                data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(),
                                data.getProduct().getInfo().getPrice(),
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum,
                                index,
                                PickSpecType.NO_DOING,
                                "");
                break;
            // Same picker with ADD_CART. The add itself happens when an ADD_CART event reaches
            // onEventMainThread.
            case R.id.tv_add_cart:
                if (data == null) {
                    break;
                }
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(
                                data.getProduct().getInfo().getSpec(),
                                data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(),
                                data.getProduct().getInfo().getPrice(),
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum,
                                index,
                                PickSpecType.ADD_CART,
                                "");
                break;
            // Same picker with PURCHASE. The order page opens when a PURCHASE event reaches
            // onEventMainThread.
            case R.id.tv_buy:
                if (data == null) {
                    break;
                }
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(
                                data.getProduct().getInfo().getSpec(),
                                data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(),
                                data.getProduct().getInfo().getPrice(),
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum,
                                index,
                                PickSpecType.PURCHASE,
                                "");
                break;
            // The share dialog's click builds a ShareSDK share from share_data: its description
            // serves as both title and text.
            case R.id.tv_share_make:
                if (data == null) {
                    break;
                }
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnekeyShare oks = new OnekeyShare();
                        oks.setTitle(data.getShare_data().getDescription());
                        oks.setText(data.getShare_data().getDescription());
                        oks.setImageUrl(data.getShare_data().getIcon());
                        oks.setUrl(data.getShare_data().getWebpageURL());
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                //判断当前平台是不是微信好友
                                if (platform.getName().equals(Wechat.NAME)) {
                                    //以微信小程序的格式分享
                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    paramsToShare.setWxMiniProgramType(2);
                                    //此处的AppId是微信小程序的原始ID
                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    //小程序的页面路径
                                    paramsToShare.setWxPath(data.getShare_data().getPath());
                                }
                            }
                        });
                        // 启动分享GUI
                        oks.setPlatform(Wechat.NAME);
                        // setPlatform sends the share straight to WeChat friends. The callback
                        // above turns it into a mini program share with share_data's path.
                        oks.show(that);
                    }
                });
                break;
            // Both cart icons switch to the cart screen.
            case R.id.iv_right_cart:
            case R.id.iv_cart_toolbar:
                StartIntentManager.switchCartFragment(that);
                break;
            // Registers the IM user info provider and sets the current IM user from AppConfig's
            // user, then opens the customer service chat with the same id, nickname and avatar.
            case R.id.tv_contact_customer_service:
                RongIM.setUserInfoProvider(IMUserInfoProvider.getInstance(), true);
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(AppConfig.getUserInfo().getId(), AppConfig.getUserInfo().getNickname(), Uri.parse(AppConfig.getUserInfo().getUser_img())));
                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csCustomServiceInfo = builder.userId(AppConfig.getUserInfo().getId()).nickName(AppConfig.getUserInfo().getNickname()).portraitUrl(AppConfig.getUserInfo().getUser_img()).
                        referrer("10001").build();
                RongIM.getInstance().startCustomerServiceChat(that, "service", "在线客服", csCustomServiceInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it touches views. The count and sku events must arrive
     * before PURCHASE or ADD_CART, since those read the fields at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            case PURCHASE_NUM:     // 商品购买数量
                purchaseNum = event.getCount();
                break;
            case PURCHASE:    // 立即购买
                /**
                 * sku_id	Y	string	规格id
                 * buy_num	Y	number	购买数量
                 */
                ArrayList<ProductSpecDataInfo> specPurchase = new ArrayList<>();
                // The order gets a one-element list pairing the current count with skuId,
                // serialized with Gson.
                specPurchase.add(new ProductSpecDataInfo(purchaseNum, skuId));

                StartIntentManager.startConfirmOrderActivity(that, ConstantManager.FROM_PRODUCT_DETAILS, "", new Gson().toJson(specPurchase), "", -1, true);
                break;
            case ADD_CART:
                // 加入购物车：spec 为包含规格id和购买数量的列表的JSON
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", AppConfig.getLoginInfo().getId());
                map.put("password", AppConfig.getLoginInfo().getPassword());

                ArrayList<ProductSpecDataInfo> cartSpecList = new ArrayList<>();
                cartSpecList.add(new ProductSpecDataInfo(purchaseNum, skuId));
                map.put("spec", new Gson().toJson(cartSpecList));
                LogUtils.e("addCart: " + new Gson().toJson(cartSpecList));
                HttpApi.Instance().getApiService().addCart(map)
                        .compose(RxSchedulers.transformer())
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<AddCartDataInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<AddCartDataInfo> result) {
                                if (result.getStatus() == 1) {
                                    // On success it shows the added-to-cart prompt, updates both
                                    // badges and posts CART_NUM_REFRESH so other screens reload
                                    // the count.
                                    AddCartPromptDialogFragment.showDialog(getSupportFragmentManager());
                                    tvDot.setText(result.getData().getCart_num());
                                    tvDotToolbar.setText(result.getData().getCart_num());
                                    // Unlike setDataInfo, the badge is hidden only for an empty
                                    // count here, not for "0".
                                    tvDot.setVisibility(TextUtils.isEmpty(result.getData().getCart_num()) ? View.GONE : View.VISIBLE);
                                    tvDotToolbar.setVisibility(TextUtils.isEmpty(result.getData().getCart_num()) ? View.GONE : View.VISIBLE);
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            default:               // 更改当前规格的价格和所选的规格值信息
                // Spec-change events without a sku id are ignored, so price, spec text, index and
                // skuId keep their last values.
                if (event.getSkuId() == null) {
                    return;
                }
                tvPrice.setText(event.getPrice());
                tvSelectSpec.setText(event.getSpec());
                // The new index is kept so the next dialog opens on the same selection.
                index = event.getSpecIndex();
                skuId = event.getSkuId();
                break;
        }
    }

    /**
     * Pairs with the registration in onCreate, so no more events reach this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
