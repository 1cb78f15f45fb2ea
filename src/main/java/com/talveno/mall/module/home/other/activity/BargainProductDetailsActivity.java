/*
 * Shows the detail page of one bargain (price-cut) product and drives the bargain, buy, favorite,
 * share and customer-service actions on it. initViews reads the product, bargain and SKU ids from
 * the launching Intent, sets up the scroll-driven toolbar, fires the detail request and prepares
 * the two horizontal lists. The request result is stored in the data field and pushed into the
 * views by setDataInfo. Most click handlers do nothing until data is present. Buying goes through
 * EventBus: a ProductSpecEvent is posted and handled by this same activity, which also tracks the
 * chosen quantity from earlier events and opens order confirmation.
 */
package com.talveno.mall.module.home.other.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.BargainPromptDialogFragment;
import com.talveno.mall.common.dialog.GeneratePosterDialogFragment;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.enumerate.PickSpecType;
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
import com.talveno.mall.module.home.other.bean.BargainInfo;
import com.talveno.mall.module.home.other.bean.BargainProductSpecDataInfo;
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
 * Views are bound by ButterKnife from getLayoutId's layout. The base class supplies the that
 * context and the bindUntilEvent lifecycle binding used by the requests.
 */
public class BargainProductDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    @BindView(R.id.tv_dot_toolbar)
    TextView tvDotToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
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
    @BindView(R.id.desc_recycler_view)
    RecyclerView descRecyclerView;
    @BindView(R.id.layout_desc)
    LinearLayout layoutDesc;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.evaluation_image_recycler_view)
    RecyclerView evaluationImageRecyclerView;
    @BindView(R.id.layout_comment)
    RelativeLayout layoutComment;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.tv_bargain)
    TextView tvBargain;
    @BindView(R.id.check_favorite)
    CheckBox checkFavorite;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_price_tips)
    HtmlTextView tvPriceTips;

    /**
     * Created in initRecyclerView. setDataInfo fills it with the product attribute list.
     */
    private ProductDescListAdapter descListAdapter;
    /**
     * Holds the image list of the first evaluation. Its click handler opens those images in a
     * large-image viewer.
     */
    private ProductDetailsEvaluationImageListAdapter listAdapter;
    /**
     * Detail response from the last successful loadData, null until the first one arrives. Clicks
     * on favorite, share, buy and bargain return early while it is null.
     */
    private ProductDetailsInfo data;
    /**
     * Product id from the Intent extra id. It is sent in the detail request and reused for the
     * all-evaluations page and the poster dialog.
     */
    private String id;
    private String bargainId;
    private String productBargainSkuId;
    private List<String> image;
    /**
     * Quantity that goes into the order. It starts at 1 and is replaced whenever a PURCHASE_NUM
     * ProductSpecEvent arrives.
     */
    private int purchaseNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bargain_product_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // The matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Any extra that is missing stays null and is sent as a null value in the detail request.
        if (intent != null) {
            id = intent.getStringExtra("id");
            bargainId = intent.getStringExtra("bargainId");
            productBargainSkuId = intent.getStringExtra("productBargainSkuId");
        }
        // setDataInfo writes into descListAdapter and listAdapter, which initRecyclerView creates
        // only after loadData is called. The order therefore relies on the detail response
        // arriving after initViews returns.
        initUI();
        loadData();
        initRecyclerView();
    }

    private void initUI() {
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.immersiveStatusBar(this, 0);
        SystemBarHelper.setHeightAndPadding(this, toolBar);

        // Both heights are converted from dp to pixels so that the scroll thresholds scale with
        // screen density.
        int imageHeight = DisplayUtils.dp2px(that, 325);
        int toolBarHeight = DisplayUtils.dp2px(that, 49);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // This is negative: with a density of 1, a 49 toolbar minus a 325 image gives
                // -276, the scroll distance over which the bar fades in.
                float offsetY = toolBarHeight - imageHeight;
                // At scrollY 0 the quotient is 1 and ratio is 0, so the bar is transparent. At 138
                // the quotient is 1.5 and ratio is -0.5. At 276 ratio is -1, and it keeps growing
                // more negative beyond that, which is why the absolute value is taken and clamped.
                float ratio = 1 - Math.max((offsetY - scrollY) / offsetY, 0);

                float ratioAbs = Math.abs(ratio);
                // Past the full fade distance the alpha is capped at 1 so it cannot go above 255,
                // and the solid title bar replaces the floating top bar.
                if (ratioAbs >= 1) {
                    ratioAbs = 1.0f;
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (ratioAbs > 0.7) {
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (ratioAbs < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }
                // The alpha goes from 0 to 255 with the ratio on a white background. For example,
                // ratioAbs 0.5 gives alpha 127.
                toolBar.setBackgroundColor(Color.argb((int) (ratioAbs * 255), 255, 255, 255));
            }
        });
    }

    private void loadData() {
        // The request carries the logged-in user's id and password plus the three ids taken from
        // the Intent.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", AppConfig.getLoginInfo().getId());
        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
        hashMap.put("product_id", id);
        hashMap.put("product_bargain_id", bargainId);
        hashMap.put("product_bargain_sku_id", productBargainSkuId);
        // The subscription is bound to DESTROY so that a late response cannot reach the views of a
        // finished activity. bargain success also calls this method again to refresh the page.
        HttpApi.Instance().getApiService().getBargainProductDetails(hashMap)
                .compose(RxSchedulers.transformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ProductDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<ProductDetailsInfo> result) {
                        // Status 1 is treated as success. Any other status only shows the server
                        // message and leaves the previous data in place.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else
                            ToastUtils.showShort(result.getMsg());
                    }
                });
    }

    private void setDataInfo() {
        // Every view update below reads from data. The product and its info object are assumed
        // present once data is non-null.
        if (data != null) {
            ProductDetailsInfo.ProductBean product = data.getProduct();
            ProductDetailsInfo.ProductBean.InfoBean info = product.getInfo();
            data.getProduct().getProduct_bargain();
            // Without a video URL both the image and video tabs are hidden, so the user cannot
            // switch away from the banner.
            if (TextUtils.isEmpty(product.getInfo().getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }
            // 轮播图
            image = product.getImage();
            // initBannerView reads the image field, so image must be assigned first.
            initBannerView();

            // 视频
            if (!TextUtils.isEmpty(data.getProduct().getInfo().getVideo())) {
                // The path is set only when a URL exists. Playback itself starts from the prepared
                // listener once the player is ready.
                videoView.setVideoPath(data.getProduct().getInfo().getVideo());
            }
            // Playback starts automatically as soon as preparation completes, even while the video
            // view is hidden behind the banner.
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
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true tells MediaPlayer the error was handled. This suppresses the
                    // default error dialog and the completion callback.
                    videoView.stopPlayback();
                    return true;
                }
            });

            // The cart count arrives as a string and is mirrored on both badges, the one on the
            // top bar and the one on the solid title bar. An empty count hides both badges.
            tvDot.setText(data.getCart_num());
            tvDotToolbar.setText(data.getCart_num());
            tvDot.setVisibility(TextUtils.isEmpty(data.getCart_num()) ? View.GONE : View.VISIBLE);
            tvDotToolbar.setVisibility(TextUtils.isEmpty(data.getCart_num()) ? View.GONE : View.VISIBLE);
            // A presale flag of "0" means no shipping date is shown. Any other value shows the
            // ship time after the label.
            if (data.getProduct().getInfo().getIs_presale().equals("0")) {
                tvDeliveryTime.setVisibility(View.GONE);
            } else {
                tvDeliveryTime.setVisibility(View.VISIBLE);
                tvDeliveryTime.setText("发货时间：" + data.getProduct().getInfo().getShip_time());
            }
            tvTitle.setText(info.getTitle());
            tvTitleToolbar.setText(info.getTitle());
            // A description made only of digits, including an empty one for which
            // TextUtils.isDigitsOnly returns true, is replaced by the title.
            tvIntro.setText(TextUtils.isDigitsOnly(info.getSimple_desc()) ? info.getTitle() : info.getSimple_desc());

            tvPrice.setText(info.getPrice());
            tvUnit.setText("/" + info.getUnit());
            tvOriginalPrice.setText(info.getMarket_price());
            // The strike-through flag is ORed into the existing paint flags so that anti-aliasing
            // and other set flags are kept on the market price.
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The attribute section is shown only for a non-empty list. Otherwise the whole block
            // is hidden and the adapter keeps its previous data.
            if (info.getProduct_attr() != null && info.getProduct_attr().size() > 0) {
                layoutDesc.setVisibility(View.VISIBLE);
                descListAdapter.setNewData(data.getProduct().getInfo().getProduct_attr());
            } else {
                layoutDesc.setVisibility(View.GONE);
            }

            // The body HTML has &quot; entities turned into single quotes before HtmlFormat
            // rewrites it for display in the WebView.
            String body = info.getBody_aroird().replaceAll("&quot;", "'");
            String newContent = HtmlFormat.getNewContent(body);
            // A null base URL means relative links in the body have no base to resolve against.
            // The content is read as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);

            // Only the first evaluation is previewed here. The total count goes into the header,
            // and the full list is reached through tv_view_all_evaluation.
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
                // The star value comes as a string and is parsed to a float. A value that is not a
                // number makes parseFloat throw.
                ratingStarView.setRating(Float.parseFloat(evaluationBean.getStar()));
                tvComment.setText(evaluationBean.getContent());
                tvEvaluation.setText("评价(" + data.getProduct().getInfo().getEvaluation_count() + ")");

                // This replaces the adapter's list. The click handler in initRecyclerView later
                // rebuilds the URL list from this same data.
                listAdapter.setNewData(evaluationBean.getImage_list());
            } else {
                layoutComment.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                evaluationImageRecyclerView.setVisibility(View.GONE);
                tvEvaluation.setText("暂无评价");
            }

            // An is_collect of 0 means not favorited. Any other value shows the checked state, and
            // the favorite click toggles it on the server.
            if (info.getIs_collect() == 0) {
                checkFavorite.setChecked(false);
                checkFavorite.setText("收藏");
            } else {
                checkFavorite.setChecked(true);
                checkFavorite.setText("已收藏");
            }

            // A current_wheel_time of "0" means no bargain round has started, so the button offers
            // to start one. Otherwise it offers to continue. The tv_bargain click branches on the
            // same field.
            if (data.getProduct().getInfo().getCurrent_wheel_time().equals("0")) {
                tvBargain.setText("砍价");
            } else {
                tvBargain.setText("继续砍");
            }
            // The price hint arrives as HTML and is rendered by HtmlTextView.
            tvPriceTips.setHtml(data.getPrice_tips());
        }
    }

    private void initBannerView() {
        // The index label starts at 1 of the total, for example "1/4" for four images. It is
        // hidden when there are no images.
        if (image != null && image.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1/" + image.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }
        // The built-in indicator is turned off because tvPagerIndex shows the position instead.
        // Pages advance automatically every 5000 ms.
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
                        if (tvPagerIndex != null) {
                            // The position is zero-based, so with four images position 2 shows
                            // "3/4".
                            tvPagerIndex.setText((position + 1) + "/" + image.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * The loader is static so that it holds no reference to the activity. The banner calls it for
     * each entry of the image list.
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each banner entry is passed to Glide as-is, center-cropped and cached on disk in
            // both original and transformed form.
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    private void initRecyclerView() {
        // Nested scrolling is disabled so the horizontal lists do not take vertical scroll from
        // the enclosing NestedScrollView.
        descRecyclerView.setHasFixedSize(true);
        descRecyclerView.setNestedScrollingEnabled(false);
        descRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        descListAdapter = new ProductDescListAdapter(R.layout.item_product_desc_list);
        descRecyclerView.setAdapter(descListAdapter);

        evaluationImageRecyclerView.setHasFixedSize(true);
        evaluationImageRecyclerView.setNestedScrollingEnabled(false);
        evaluationImageRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        listAdapter = new ProductDetailsEvaluationImageListAdapter(R.layout.item_evaluation_image_list);
        evaluationImageRecyclerView.setAdapter(listAdapter);
        // A tap opens every image of the shown evaluation in the big-image viewer, starting at the
        // tapped position.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ProductDetailsInfo.EvaluationBean.ImageListBean> list = listAdapter.getData();
                ArrayList<String> imageList = new ArrayList<>();
                for (ProductDetailsInfo.EvaluationBean.ImageListBean bean : list) {
                    imageList.add(bean.getImage());
                }
                StartIntentManager.startBigImageViewActivity(that, position, imageList);
            }
        });
    }

    /**
     * Both back buttons and both cart icons exist because the page has two bars, the floating one
     * and the solid one, and only one is visible at a time.
     */
    @OnClick({R.id.iv_left_back, R.id.iv_left_back_toolbar, R.id.check_favorite, R.id.iv_cart_toolbar, R.id.iv_right_cart,
            R.id.iv_details_share, R.id.tv_buy, R.id.tv_video, R.id.tv_image, R.id.tv_view_all_evaluation, R.id.tv_bargain, R.id.tv_contact_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back_toolbar:
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.check_favorite:
                if (data == null) {
                    break;
                }
                // The server toggles the favorite state. The reply's type, not the current
                // checkbox, decides the shown state. This request is not bound to the activity
                // lifecycle.
                HttpApi.Instance().getApiService().favoriteProduct(data.getProduct().getInfo().getId(),
                        AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .subscribe(new BaseSubscriber<BaseBean<FavoriteProductInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<FavoriteProductInfo> result) {
                                if (result.getStatus() == 1) {
                                    FavoriteProductInfo data = result.getData();
                                    // Type 1 means the product is now favorited. Any other type
                                    // shows it as not favorited.
                                    if (data.getType() == 1) {
                                        checkFavorite.setChecked(true);
                                        checkFavorite.setText("已收藏");
                                    } else {
                                        checkFavorite.setChecked(false);
                                        checkFavorite.setText("收藏");
                                    }
                                    ToastUtils.showShort(result.getMsg());
                                } else
                                    ToastUtils.showShort(result.getMsg());
                            }
                        });
                break;
            case R.id.iv_cart_toolbar:
            case R.id.iv_right_cart:
                StartIntentManager.switchCartFragment(that);
                break;
            case R.id.iv_details_share:
                if (data == null) {
                    break;
                }
                // The share dialog's action shares only to WeChat, using title, text, image and
                // link from the share_data block of the response.
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnekeyShare oks = new OnekeyShare();
                        oks.setTitle(data.getShare_data().getDescription());//信息标题
                        oks.setText(data.getShare_data().getDescription());//信息内容
                        oks.setImageUrl(data.getShare_data().getIcon());//信息图片的url地址
                        oks.setUrl(data.getShare_data().getWebpageURL());
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                if (platform.getName().equals(Wechat.NAME)) {
                                    // For WeChat the share is sent as a mini program pointing at
                                    // the page path from share_data. Other platforms keep the
                                    // plain web link.
                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    paramsToShare.setWxMiniProgramType(2);
                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    paramsToShare.setWxPath(data.getShare_data().getPath());
                                }
                            }
                        });
                        oks.setPlatform(Wechat.NAME);//只分享给某个平台，不用出现选择弹框
                        oks.show(that);//显示分享
                    }
                });
                break;
            // The image and video tabs swap visibility between the banner and the video view, and
            // swap the orange and white backgrounds to mark the active tab.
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
            case R.id.tv_buy:
                if (data == null) {
                    break;
                }
                // The ProductSpecEvent is built with PickSpecType.PURCHASE and the bargain buy
                // type. Because this activity is a registered subscriber, it receives the event
                // itself in onEventMainThread.
                EventBus.getDefault().post(new ProductSpecEvent(PickSpecType.PURCHASE, ConstantManager.BUY_TYPE_BARGAIN_PRODUCT_DETAILS));
                break;
            case R.id.tv_view_all_evaluation:
                // The plain product id from the Intent is used here, not the bargain id.
                StartIntentManager.startProductAllEvaluationActivity(that, id, ConstantManager.TYPE_ALL);
                break;
            case R.id.tv_bargain:
                if (data != null) {
                    // No round started yet: a bargain request is sent. On success loadData
                    // refreshes the page, which switches the button to the continue text.
                    if (data.getProduct().getInfo().getCurrent_wheel_time().equals("0")) {
                        HttpApi.Instance().getApiService().bargain(data.getProduct().getProduct_bargain().getProduct_bargain_id(),
                                AppConfig.getLoginInfo().getId(),
                                AppConfig.getLoginInfo().getPassword())
                                .compose(RxSchedulers.transformer())
                                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<BargainInfo>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<BargainInfo> result) {
                                        if (result.getStatus() == 1) {
                                            loadData();
                                            ToastUtils.showShort(result.getMsg());
                                        } else
                                            ToastUtils.showShort(result.getMsg());
                                    }
                                });
                    } else {
                        // A bargain_times value of "0" means no direct bargain is made. Instead a
                        // prompt offers sharing or a poster. Any other value sends another bargain
                        // request.
                        if (data.getProduct().getInfo().getBargain_times().equals("0")) {
                            // The first listener shares to WeChat the same way as the share
                            // button. The second opens the poster dialog.
                            BargainPromptDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OnekeyShare oks = new OnekeyShare();
                                    oks.setTitle(data.getShare_data().getDescription());//信息标题
                                    oks.setText(data.getShare_data().getDescription());//信息内容
                                    oks.setImageUrl(data.getShare_data().getIcon());//信息图片的url地址
                                    oks.setUrl(data.getShare_data().getWebpageURL());
                                    oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                                        @Override
                                        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                            if (platform.getName().equals(Wechat.NAME)) {
                                                paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                                paramsToShare.setWxMiniProgramType(2);
                                                paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                                paramsToShare.setWxPath(data.getShare_data().getPath());
                                            }
                                        }
                                    });
                                    oks.setPlatform(Wechat.NAME);//只分享给某个平台，不用出现选择弹框
                                    oks.show(that);//显示分享
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The poster is built from the product id and bargain id given
                                    // in the Intent.
                                    GeneratePosterDialogFragment.showDialog(getSupportFragmentManager(), id, bargainId);
                                }
                            });
                        } else {
                            // Same request as when starting a round. The shown page is refreshed
                            // through loadData only on status 1.
                            HttpApi.Instance().getApiService().bargain(data.getProduct().getProduct_bargain().getProduct_bargain_id(),
                                    AppConfig.getLoginInfo().getId(),
                                    AppConfig.getLoginInfo().getPassword())
                                    .compose(RxSchedulers.transformer())
                                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new BaseSubscriber<BaseBean<BargainInfo>>(that, true) {
                                        @Override
                                        public void doOnNext(BaseBean<BargainInfo> result) {
                                            if (result.getStatus() == 1) {
                                                loadData();
                                                ToastUtils.showShort(result.getMsg());
                                            } else
                                                ToastUtils.showShort(result.getMsg());
                                        }
                                    });
                        }

                    }
                }
                break;
            case R.id.tv_contact_customer_service:
                // The user info provider is set before the current user so that RongIM can show
                // names and avatars in the chat. The second argument turns on caching of that
                // info.
                RongIM.setUserInfoProvider(IMUserInfoProvider.getInstance(), true);

                // The logged-in user's id, nickname and avatar URL are used both for the IM
                // identity and for the service session below.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(AppConfig.getUserInfo().getId(), AppConfig.getUserInfo().getNickname(), Uri.parse(AppConfig.getUserInfo().getUser_img())));

                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csInfo = builder.userId(AppConfig.getUserInfo().getId())
                        .nickName(AppConfig.getUserInfo().getNickname())
                        .portraitUrl(AppConfig.getUserInfo().getUser_img())
                        .referrer("10001")
                        .build();

                // This opens RongIM's customer service chat with the built session info, titled
                // with the on-screen chat label.
                RongIM.getInstance().startCustomerServiceChat(that, "service", "在线客服", csInfo);
                break;
        }
    }

    /**
     * The handler runs on the main thread because it updates views and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        switch (event.getType()) {
            case PURCHASE_NUM:
                // Only the count is stored here. It is read when a later PURCHASE event builds the
                // order.
                purchaseNum = event.getCount();
                break;
            case PURCHASE:
                // A single-item list is serialized to JSON for order confirmation. It carries the
                // stored quantity, the SKU id from the Intent and the bargain ids from the loaded
                // data.
                ArrayList<BargainProductSpecDataInfo> list = new ArrayList<>();
                list.add(new BargainProductSpecDataInfo(purchaseNum,
                        productBargainSkuId,
                        data.getProduct().getInfo().getIs_product_bargain(),
                        data.getProduct().getProduct_bargain().getProduct_bargain_id()));

                // The caller is marked as a product details page. The empty strings, -1 and false
                // fill the remaining confirmation options unused by this flow.
                StartIntentManager.startConfirmOrderActivity(that, ConstantManager.FROM_PRODUCT_DETAILS, "", new Gson().toJson(list), "", -1, false);
                break;

            default:
                // Other event types only update the shown price, and only when a SKU was chosen.
                // An event with a null SKU id is ignored.
                if (event.getSkuId() == null) {
                    return;
                }
                tvPrice.setText(event.getPrice());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the guarded registration in onCreate, so EventBus stops
        // delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
