/*
 * Shows one product's detail page. The intent's "id" drives a details request and a separate
 * liked-products request. A successful details response fills the banner, video, title, price,
 * attributes, HTML body, first review, recipes, pairings and favorite state. The adapters those
 * responses fill are created in initViews after the requests are sent. Spec, add-to-cart and buy
 * clicks open CartPickSpecDialogFragment with a fromType tag, and the ProductSpecEvent handler
 * keeps purchaseNum, index and skuId as shared state that feeds the add-cart request or the
 * confirm-order screen; EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.talveno.mall.module.category.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.bumptech.glide.RequestBuilder;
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
import com.talveno.mall.common.views.VerticalImageSpan;
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.module.category.adapter.HeartMatchListAdapter;
import com.talveno.mall.module.category.adapter.MenuListAdapter;
import com.talveno.mall.module.category.adapter.ProductDescListAdapter;
import com.talveno.mall.module.category.adapter.ProductDetailsEvaluationImageListAdapter;
import com.talveno.mall.module.category.adapter.RecommendProductListAdapter;
import com.talveno.mall.module.category.bean.FavoriteProductInfo;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.category.bean.ProductSpecDataInfo;
import com.talveno.mall.module.universal.bean.AddCartDataInfo;
import com.talveno.mall.module.universal.bean.LikeProductListInfo;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 商品详情
 */
public class ProductDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.banner_view)
    Banner bannerView;
    /**
     * Its checked state mirrors the server's favorite flag: it is set from is_collect when details
     * load and from the toggle response's type afterwards.
     */
    @BindView(R.id.check_favorite)
    CheckBox checkFavorite;
    @BindView(R.id.desc_recycler_view)
    RecyclerView descRecyclerView;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.layout_comment)
    RelativeLayout layoutComment;
    @BindView(R.id.layout_desc)
    LinearLayout layoutDesc;
    @BindView(R.id.layout_member_discount)
    LinearLayout layoutMemberDiscount;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.menu_recycler_view)
    RecyclerView menuRecyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    @BindView(R.id.tv_dot_toolbar)
    TextView tvDotToolbar;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    /**
     * Shows "current/total" for the banner, e.g. "2/5", and is hidden when the product has no
     * images.
     */
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_select_spec)
    TextView tvSelectSpec;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    /**
     * Shown only while the video tab is chosen; it gets a path only when the product has a video
     * URL.
     */
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.layout_select_spec)
    RelativeLayout layoutSelectSpec;
    @BindView(R.id.rating_star_view)
    RatingStarView ratingStarView;
    @BindView(R.id.evaluation_image_recycler_view)
    RecyclerView evaluationImageRecyclerView;
    @BindView(R.id.tv_recommend_tips)
    TextView tvRecommendTips;
    @BindView(R.id.recommend_recycler_view)
    RecyclerView recommendRecyclerView;
    /**
     * Renders the details response's price_tips string as HTML.
     */
    @BindView(R.id.tv_price_tips)
    HtmlTextView tvPriceTips;
    @BindView(R.id.heart_match_recycler_view)
    RecyclerView heartMatchRecyclerView;

    /**
     * Details response. It stays null until a details request returns status 1, and the click
     * handlers that read it check for null first.
     */
    private ProductDetailsInfo data;
    /**
     * Product id from the intent's "id" extra, or null if there is no intent. It is sent to the
     * details request and the all-evaluations screen, and appended to FROM_PRODUCT_DETAILS to tag
     * this page's spec dialogs.
     */
    private String id;
    private ProductDetailsEvaluationImageListAdapter evaluationListAdapter;

    /**
     * Quantity to buy, starting at 1. It is passed into each spec dialog, replaced by PURCHASE_NUM
     * events, and sent with add-cart and purchase.
     */
    private int purchaseNum = 1;
    /**
     * Selected spec option indices, two entries starting at 0. They are handed to the spec dialog
     * on every open and replaced by the array the latest spec event carries.
     */
    private Integer[] index = {0, 0};
    /**
     * SKU sent with add-cart and purchase. It is the first SKU when the product has no spec data,
     * otherwise the one from the last spec event, and null until either happens.
     */
    private String skuId;
    /**
     * Image URLs from the product, shared by initBannerView and its page listener for the
     * "n/total" counter.
     */
    private List<String> image;
    private MenuListAdapter menuListAdapter;
    private ProductDescListAdapter descListAdapter;
    private RecommendProductListAdapter recommendProductListAdapter;
    private HeartMatchListAdapter heartMatchListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard;
        // onDestroy drops the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        // loadData only starts the requests. The adapters their responses fill are created by
        // initRecyclerView, so this order relies on responses arriving after initViews has
        // returned.
        initUI();
        loadData();
        initRecyclerView();
    }

    private void initUI() {
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.immersiveStatusBar(this, 0);
        SystemBarHelper.setHeightAndPadding(this, toolBar);

        // Both sizes are in pixels; the toolbar fade runs over their difference, the scroll
        // distance at which the 325 dp image area has moved up under the 49 dp bar.
        int imageHeight = DisplayUtils.dp2px(that, 325);
        int toolBarHeight = DisplayUtils.dp2px(that, 49);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float offsetY = toolBarHeight - imageHeight;
                // offsetY is negative, so the ratio equals 1 + scrollY/|offsetY| and offset
                // becomes -scrollY/|offsetY|; for scrollY ≥ 0 the max with 0 never applies. At
                // density 1, |offsetY| is 276 px: scrollY 0 gives 0, 138 gives 0.5, 276 gives 1
                // and 552 gives 2 before the clamp.
                float offset = 1f - Math.max((offsetY - scrollY) / offsetY, 0.0f);
                float absOffset = Math.abs(offset);
                // Between 0.5 and 0.7 neither bar changes, so the bars do not flicker near a
                // single threshold. Once the value reaches 1 it is clamped to 1 and shows the
                // title bar.
                if (absOffset >= 1.0f) {
                    absOffset = 1.0f;
                }
                if (absOffset > 0.7) {
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (absOffset < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }
                // Alpha follows the clamped value: 0.5 gives (int) 127.5 = 127, and 1 gives opaque
                // white.
                toolBar.setBackgroundColor(Color.argb((int) (255 * absOffset), 255, 255, 255));
            }
        });
    }

    private void loadData() {
        // The product id goes out with the login id and password read from AppConfig.
        HttpApi.Instance().getApiService()
                .getProductDetails(id, AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<ProductDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<ProductDetailsInfo> result) {
                        // Only status 1 counts as success. Any other status shows the server
                        // message and leaves data as it was, so on a first load the page stays
                        // unfilled.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        // 获取喜欢商品列表
        HttpApi.Instance().getApiService()
                .getLikeProductList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<List<LikeProductListInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<LikeProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<LikeProductListInfo>> result) {
                        // A non-success status is only logged; the recommend section keeps
                        // whatever it had.
                        if (result.getStatus() == 1) {
                            // A null or empty list hides the recommend heading and leaves the
                            // adapter untouched; a non-empty list replaces the adapter's items.
                            if (result.getData() != null && result.getData().size() > 0) {
                                tvRecommendTips.setVisibility(View.VISIBLE);
                                recommendProductListAdapter.setNewData(result.getData());
                            } else {
                                tvRecommendTips.setVisibility(View.GONE);
                            }
                        } else {
                            LogUtils.e(result.getMsg());
                        }
                    }

                });
    }

    private void setDataInfo() {
        // If data is null, nothing on the page is filled in, and the click handlers below that
        // read data do nothing.
        if (data != null) {
            // From here on, product and its info are read without null checks, so a non-null data
            // is expected to carry both.
            ProductDetailsInfo.ProductBean product = data.getProduct();
            ProductDetailsInfo.ProductBean.InfoBean info = product.getInfo();
            // The image and video tabs are only useful together, so both hide when there is no
            // video URL.
            if (TextUtils.isEmpty(product.getInfo().getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }

            // With no spec data, the product is bought as its first SKU and the spec row is
            // hidden. Otherwise skuId waits for a spec event.
            if (data.getProduct().getSpec_data_all().isEmpty()) {
                skuId = data.getProduct().getSku_list().get(0).getId();
                layoutSelectSpec.setVisibility(View.GONE);
            }

            // The banner must be set up after image is assigned, since initBannerView reads it for
            // both the images and the counter.
            image = product.getImage();
            initBannerView();

            if (!TextUtils.isEmpty(data.getProduct().getInfo().getVideo())) {
                videoView.setVideoPath(data.getProduct().getInfo().getVideo());
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins as soon as the player reports the video is prepared, with no
                    // user action.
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
                    // Returning true marks the error as handled here, so MediaPlayer does not go
                    // on to call the completion listener.
                    videoView.stopPlayback();
                    return true;
                }
            });

            // 设置购物车显示数量
            tvDot.setText(data.getCart_num());
            // The same count feeds both badges because only one of the two bars is visible at a
            // time.
            tvDotToolbar.setText(data.getCart_num());
            // A badge hides when the count is empty or exactly "0"; "3", for example, shows.
            tvDot.setVisibility(TextUtils.isEmpty(data.getCart_num()) || data.getCart_num().equals("0")
                    ? View.GONE : View.VISIBLE);
            tvDotToolbar.setVisibility(TextUtils.isEmpty(data.getCart_num()) || data.getCart_num().equals("0")
                    ? View.GONE : View.VISIBLE);

            // 如果不是预售商品
            if (data.getProduct().getInfo().getIs_presale().equals("0")) {
                // An is_presale of "0" means an ordinary product. Any other value takes the
                // presale branch with the icon and ship time.
                tvDeliveryTime.setVisibility(View.GONE);
                tvTitle.setText(info.getTitle());// 设置商品标题
            } else {
                // The three leading spaces leave room for the icon: the span below replaces only
                // the first space, and the other two separate the icon from the title.
                SpannableString spannableString = new SpannableString("   " + info.getTitle());
                Drawable drawable = getResources().getDrawable(R.drawable.ic_pre_sale_tips);
                // An ImageSpan draws nothing without bounds, so the drawable is sized to its
                // minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableString);
                tvDeliveryTime.setVisibility(View.VISIBLE);
                tvDeliveryTime.setText("发货时间：" + data.getProduct().getInfo().getShip_time());
            }
            tvTitleToolbar.setText(info.getTitle());

            // If simple_desc is all digits, e.g. "123", the title is shown as the intro instead.
            tvIntro.setText(TextUtils.isDigitsOnly(info.getSimple_desc()) ? info.getTitle() : info.getSimple_desc());

            tvPrice.setText(data.getProduct().getInfo().getPrice());// 设置商品价格
            // A unit such as "box" shows as "/box"; an empty unit shows nothing.
            tvUnit.setText(TextUtils.isEmpty(info.getUnit()) ? "" : "/" + info.getUnit());// 设置商品计价单位
            // Only the exact string "1" shows the member-discount row.
            layoutMemberDiscount.setVisibility(
                    data.getProduct().getInfo().getSuper_member_discount().equals("1") ? View.VISIBLE : View.GONE);

            // 加载一些描述信息
            if (info.getProduct_attr() != null && info.getProduct_attr().size() > 0) {
                // The attribute row shows only when product_attr has entries, and then the adapter
                // gets that list.
                layoutDesc.setVisibility(View.VISIBLE);
                descListAdapter.setNewData(data.getProduct().getInfo().getProduct_attr());
            } else {
                layoutDesc.setVisibility(View.GONE);
            }

            // 加载商品详情Web页面
            String body = info.getBody_aroird().replaceAll("&quot;","'");
            // &quot; entities become single quotes before HtmlFormat reworks the body into the
            // page HTML.
            String newContent = HtmlFormat.getNewContent(body);
            // The HTML is loaded from a string as UTF-8 text/html with no base URL, so links and
            // images in it are not resolved against any site.
            webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);

            // 评价
            if (data.getEvaluation() != null && data.getEvaluation().size() > 0) {
                // Only the first evaluation is shown here; the full list is on the all-evaluations
                // screen.
                layoutComment.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                evaluationImageRecyclerView.setVisibility(View.VISIBLE);

                ProductDetailsInfo.EvaluationBean evaluationBean = data.getEvaluation().get(0);
                Glide.with(that).load(evaluationBean.getAvatar()).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_user_avatar)
                        .error(R.drawable.ic_default_user_avatar)
                        .into(ivUserAvatar);
                tvUserName.setText(evaluationBean.getMember_nickname());
                tvDate.setText(evaluationBean.getAdd_time());
                // The star value must be a numeric string; "4.5", for example, becomes a 4.5
                // rating.
                ratingStarView.setRating(Float.parseFloat(evaluationBean.getStar()));
                tvComment.setText(evaluationBean.getContent());
                // Builds the header from the product's total, e.g. "评价(12)", which can differ from
                // the number of evaluations in this response.
                tvEvaluation.setText("评价(" + data.getProduct().getInfo().getEvaluation_count() + ")");
                evaluationListAdapter.setNewData(evaluationBean.getImage_list());
            } else {
                layoutComment.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                evaluationImageRecyclerView.setVisibility(View.GONE);

                tvEvaluation.setText("暂无评价");
            }

            // The recipe heading and list show only when cookbook has entries.
            if (data.getCookbook() != null && data.getCookbook().size() > 0) {
                tvMenu.setVisibility(View.VISIBLE);
                menuRecyclerView.setVisibility(View.VISIBLE);
                menuListAdapter.setNewData(data.getCookbook());
            } else {
                tvMenu.setVisibility(View.GONE);
                menuRecyclerView.setVisibility(View.GONE);
            }

            // 设置商品是否收藏
            if (info.getIs_collect() == 0) {
                // An is_collect of 0 means not favorited; any other value is treated as favorited.
                checkFavorite.setChecked(false);
                checkFavorite.setText("收藏");
            } else {
                checkFavorite.setChecked(true);
                checkFavorite.setText("已收藏");
            }

            // 找点心和搭配
            heartMatchListAdapter.setNewData(data.getProduct_collocation());

            // The pairing list is replaced as given, with no empty check, unlike the sections
            // above.
            tvPriceTips.setHtml(data.getPrice_tips());
        }
    }

    private void initBannerView() {
        // The counter starts at "1/N" and is hidden when there are no images, e.g. 4 images show
        // "1/4".
        if (image != null && image.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText(1 + "/" + image.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }
        // No indicator dots are drawn; tvPagerIndex shows the position instead. start() returns
        // the banner, so the page listener is attached after the banner has started, and it
        // autoplays every 5000 ms.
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
                }).start()
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (tvPagerIndex != null) {
                            // The position is zero-based: the third of three pages, position 2,
                            // shows "3/3".
                            tvPagerIndex.setText(position + 1 + "/" + image.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    private void initRecyclerView() {
        // 商品描述
        descRecyclerView.setHasFixedSize(true);
        descRecyclerView.setNestedScrollingEnabled(false);// 禁止滑动
        // Each of these lists has nested scrolling turned off, so it moves with the outer
        // NestedScrollView instead of scrolling on its own.
        descRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        descListAdapter = new ProductDescListAdapter(R.layout.item_product_desc_list);
        descRecyclerView.setAdapter(descListAdapter);

        // 评价图片
        evaluationImageRecyclerView.setHasFixedSize(true);
        evaluationImageRecyclerView.setNestedScrollingEnabled(false);// 禁止滑动
        evaluationImageRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        evaluationListAdapter = new ProductDetailsEvaluationImageListAdapter(R.layout.item_evaluation_image_list);
        evaluationImageRecyclerView.setAdapter(evaluationListAdapter);
        evaluationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets every image URL of the shown evaluation, so it can page through
                // all of them starting at the tapped position.
                List<ProductDetailsInfo.EvaluationBean.ImageListBean> list = evaluationListAdapter.getData();
                ArrayList<String> imageList = new ArrayList<String>();
                for (ProductDetailsInfo.EvaluationBean.ImageListBean bean : list) {
                    imageList.add(bean.getImage());
                }
                StartIntentManager.startBigImageViewActivity(that, position, imageList);
            }
        });

        // 菜谱
        menuRecyclerView.setHasFixedSize(true);
        menuRecyclerView.setNestedScrollingEnabled(false);// 禁止滑动
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        menuListAdapter = new MenuListAdapter(R.layout.item_menu_list);
        menuRecyclerView.setAdapter(menuListAdapter);
        menuListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the recipe details for the tapped item's id.
                StartIntentManager.startMenuDetailsActivity(that, Objects.requireNonNull(menuListAdapter.getItem(position)).getId());
            }
        });

        // 找点心和搭配
        heartMatchRecyclerView.setHasFixedSize(true);
        heartMatchRecyclerView.setNestedScrollingEnabled(false);// 禁止滑动
        // Pairings are laid out three per row.
        heartMatchRecyclerView.setLayoutManager(new GridLayoutManager(that, 3));
        heartMatchListAdapter = new HeartMatchListAdapter(R.layout.item_heart_match_list);
        heartMatchRecyclerView.setAdapter(heartMatchListAdapter);
        heartMatchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new instance of this same activity for the tapped product; each instance
                // registers with EventBus on its own.
                StartIntentManager.startProductDetailsActivity(that,
                        Objects.requireNonNull(heartMatchListAdapter.getItem(position)).getId());
            }
        });

        recommendRecyclerView.setHasFixedSize(true);
        recommendRecyclerView.setNestedScrollingEnabled(false);// 禁止滑动
        // Recommended products are laid out two per row.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        recommendProductListAdapter = new RecommendProductListAdapter(R.layout.item_recommend_product_list);
        recommendRecyclerView.setAdapter(recommendProductListAdapter);
        recommendProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Like pairings, a tapped recommendation opens this activity again with that
                // product's id.
                StartIntentManager.startProductDetailsActivity(that, Objects.requireNonNull(recommendProductListAdapter.getItem(position)).getId());
            }
        });
    }

    /**
     * A single handler serves the controls of both the top bar and the toolbar, so paired ids
     * share a case.
     */
    @OnClick({R.id.iv_left_back, R.id.iv_right_cart, R.id.iv_left_back_toolbar, R.id.iv_cart_toolbar,
            R.id.tv_image, R.id.tv_video, R.id.check_favorite, R.id.tv_select_spec, R.id.iv_details_share,
            R.id.tv_contact_customer_service, R.id.tv_add_cart, R.id.tv_buy, R.id.tv_view_all_evaluation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both back arrows close the page.
            case R.id.iv_left_back_toolbar:
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_cart_toolbar:
            // Both cart icons go to the cart through StartIntentManager.
            case R.id.iv_right_cart:
                StartIntentManager.switchCartFragment(that);
                break;
            // The image and video tabs swap which view is shown and swap the orange and white
            // styles between the two tabs.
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
            case R.id.check_favorite:
                // Without loaded details there is no product id to send.
                if (data == null) break;
                // The server toggles the favorite, and its response decides the final checked
                // state, overriding the box's own toggle from the click.
                HttpApi.Instance().getApiService()
                        .favoriteProduct(data.getProduct().getInfo().getId(), AppConfig.getLoginInfo().getId(),
                                AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<FavoriteProductInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<FavoriteProductInfo> result) {
                                if (result.getStatus() == 1) {
                                    FavoriteProductInfo favorite = result.getData();
                                    // A type of 1 means the product is now favorited; any other
                                    // type means it was removed. The server message is shown
                                    // either way.
                                    if (favorite.getType() == 1) {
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
            case R.id.tv_select_spec:
                if (data == null) break;
                // NO_DOING with an empty fromType only picks a spec. Its result reaches the
                // default branch of onEventMainThread, which does not check fromType.
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(data.getProduct().getInfo().getSpec(),
                                data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(),
                                data.getProduct().getInfo().getPrice(),
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum, index, PickSpecType.NO_DOING, "");
                break;
            case R.id.iv_details_share: // 分享
                if (data == null) break;
                // The share sheet runs this listener; by then data was non-null when the dialog
                // opened.
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnekeyShare oks = new OnekeyShare();
                        // 分享标题
                        oks.setTitle(data.getShare_data().getDescription());
                        // 分享文本
                        oks.setText(data.getShare_data().getDescription());
                        // 分享图片的网络地址
                        oks.setImageUrl(data.getShare_data().getIcon());
                        // 分享链接
                        oks.setUrl(data.getShare_data().getWebpageURL());
                        // 分享到微信时以小程序形式分享
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                // Only WeChat is turned into a mini-program share, using the app
                                // id from ConstantManager and the page path from share_data; other
                                // platforms keep the link share set above.
                                if (platform.getName().equals(Wechat.NAME)) {
                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    paramsToShare.setWxMiniProgramType(2);
                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    paramsToShare.setWxPath(data.getShare_data().getPath());
                                }
                            }
                        });
                        // 启动分享GUI
                        oks.setPlatform(Wechat.NAME);
                        // WeChat is named as the target before showing, so the share goes there.
                        oks.show(that);
                    }
                });
                break;
            // This case does not need product data, so it works before details load.
            case R.id.tv_contact_customer_service:
                // 联系客服
                RongIM.setUserInfoProvider(IMUserInfoProvider.getInstance(), true);// 设置用户信息提供者。
                // 设置当前用户信息
                RongIM.getInstance().setCurrentUserInfo(
                        new UserInfo(AppConfig.getUserInfo().getId(),
                                AppConfig.getUserInfo().getNickname(),
                                Uri.parse(AppConfig.getUserInfo().getUser_img())));

                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csInfo = builder
                        .userId(AppConfig.getUserInfo().getId())// 用户 id
                        .nickName(AppConfig.getUserInfo().getNickname())// 用户昵称
                        .portraitUrl(AppConfig.getUserInfo().getUser_img())// 用户头像的网络地址
                        .referrer("10001")
                        .build();
                // Opens the customer service chat titled "在线客服" with the profile built above.
                RongIM.getInstance().startCustomerServiceChat(that, "service", "在线客服", csInfo);

                break;
            case R.id.tv_add_cart:
                if (data == null) break;
                // ADD_CART tags the dialog with FROM_PRODUCT_DETAILS plus this product's id;
                // onEventMainThread acts only on events carrying that same tag.
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(data.getProduct().getInfo().getSpec(),
                                data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(),
                                data.getProduct().getInfo().getPrice(),
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum, index, PickSpecType.ADD_CART, ConstantManager.FROM_PRODUCT_DETAILS + id);
                break;
            case R.id.tv_buy:
                if (data == null) break;
                // Same as add-to-cart, but PURCHASE leads to the confirm-order screen instead of a
                // cart request.
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(data.getProduct().getInfo().getSpec(),
                                data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(),
                                data.getProduct().getInfo().getPrice(),
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum, index, PickSpecType.PURCHASE, ConstantManager.FROM_PRODUCT_DETAILS + id);
                break;
            case R.id.tv_view_all_evaluation:
                // Uses the intent id, so it works even if details failed to load.
                StartIntentManager.startProductAllEvaluationActivity(that, id, ConstantManager.TYPE_ALL);
                break;
            default:
                break;
        }
    }

    /**
     * Banner image loader: each path goes to Glide, center-cropped and disk-cached.
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Runs on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        // The event type decides the action: cart and buy act on this page's tagged dialogs only,
        // quantity and spec updates just store state.
        switch (event.getType()) {
            case ADD_CART:// 加入购物车
                // Only this page's own spec dialogs; those of screens opened from it carry
                // another fromType.
                if (!event.getFromType().equals(ConstantManager.FROM_PRODUCT_DETAILS + id)) {
                    break;
                }

                // The add-cart form carries uid, password and a spec field holding a one-element
                // JSON array of the current purchaseNum and skuId, serialized by Gson.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                ArrayList<ProductSpecDataInfo> list = new ArrayList<>();
                ProductSpecDataInfo infoBean = new ProductSpecDataInfo(purchaseNum, skuId);
                list.add(infoBean);
                hashMap.put("spec", new Gson().toJson(list));
                LogUtils.e("addCart: " + new Gson().toJson(list));
                HttpApi.Instance().getApiService()
                        .addCart(hashMap)
                        .compose(RxSchedulers.<BaseBean<AddCartDataInfo>>transformer())
                        .compose(this.<BaseBean<AddCartDataInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<AddCartDataInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<AddCartDataInfo> result) {
                                if (result.getStatus() == 1) {// 添加购物车成功
                                    // On success a prompt dialog appears and both badges take the
                                    // new count from the response.
                                    AddCartPromptDialogFragment.showDialog(getSupportFragmentManager());
                                    // 设置购物车显示数量
                                    tvDot.setText(result.getData().getCart_num());
                                    tvDotToolbar.setText(result.getData().getCart_num());
                                    // Here a badge hides only for an empty count.
                                    tvDot.setVisibility(TextUtils.isEmpty(result.getData().getCart_num()) ? View.GONE : View.VISIBLE);
                                    tvDotToolbar.setVisibility(TextUtils.isEmpty(result.getData().getCart_num()) ? View.GONE : View.VISIBLE);

                                    // Tells other EventBus subscribers that the cart count
                                    // changed.
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.CART_NUM_REFRESH));
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case PURCHASE:// 立即购买
                if (!event.getFromType().equals(ConstantManager.FROM_PRODUCT_DETAILS + id)) {
                    break;
                }
                // Buying now sends the same one-element spec JSON as add-to-cart, but to the
                // confirm-order screen instead of the server.
                ArrayList<ProductSpecDataInfo> purchaseList = new ArrayList<>();
                ProductSpecDataInfo specInfoBean = new ProductSpecDataInfo(purchaseNum, skuId);
                purchaseList.add(specInfoBean);
                StartIntentManager.startConfirmOrderActivity(that,
                        ConstantManager.FROM_PRODUCT_DETAILS, "", new Gson().toJson(purchaseList), "", -1, true);
                break;
            case PURCHASE_NUM:// 获取购买件数
                // This case applies whatever the fromType, and the new quantity is used by the
                // next cart or purchase.
                purchaseNum = event.getCount();
                break;
            default:// 更新所选规格
                // A spec event without a SKU changes nothing, which leaves price, label, index and
                // skuId as they were.
                if (event.getSkuId() == null) return;
                tvPrice.setText(event.getPrice());// 设置商品价格
                tvSelectSpec.setText(event.getSpec());
                // Storing index and skuId lets the next dialog open on this choice and makes later
                // cart and purchase use this SKU.
                index = event.getSpecIndex();
                skuId = event.getSkuId();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep this activity as a subscriber after it is gone.
        EventBus.getDefault().unregister(this);
    }
}
