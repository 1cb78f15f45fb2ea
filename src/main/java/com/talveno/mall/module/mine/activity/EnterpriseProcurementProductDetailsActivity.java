/*
 * Shows an enterprise-procurement product: it loads the product details and a liked-products list
 * from the server, then fills the banner, the optional video, the title, price, attributes, HTML
 * detail, first review, cookbooks, collocations and recommendations. The fields data, skuId,
 * qycgId, purchaseNum and index are shared between the loaders, the click handler and the EventBus
 * handler. Spec and quantity are picked in CartPickSpecDialogFragment, and ProductSpecEvent posts
 * handled on the main thread update that state. A PURCHASE event turns it into a one-item JSON
 * order list for the confirm-order screen. initViews runs initUI, loadData and initRecyclerView in
 * that order, and EventBus is registered in onCreate and unregistered in onDestroy.
 */
package com.talveno.mall.module.mine.activity;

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

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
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
import com.talveno.mall.common.views.VerticalImageSpan;
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.module.category.adapter.HeartMatchListAdapter;
import com.talveno.mall.module.category.adapter.MenuListAdapter;
import com.talveno.mall.module.category.adapter.ProductDescListAdapter;
import com.talveno.mall.module.category.adapter.ProductDetailsEvaluationImageListAdapter;
import com.talveno.mall.module.category.adapter.RecommendProductListAdapter;
import com.talveno.mall.module.category.bean.FavoriteProductInfo;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.mine.bean.EnterpriseProcurementProductSpecDataInfo;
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
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlTextView;

//企业采购商品详情
public class EnterpriseProcurementProductDetailsActivity extends BaseAppCompatActivity {
    /**
     * Views bound by ButterKnife through their layout ids; the code below reads and writes them
     * directly without null checks, apart from tvPagerIndex in the page listener.
     */
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.check_favorite)
    CheckBox checkFavorite;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_select_spec)
    TextView tvSelectSpec;
    @BindView(R.id.layout_select_spec)
    RelativeLayout layoutSelectSpec;
    @BindView(R.id.desc_recycler_view)
    RecyclerView descRecyclerView;
    @BindView(R.id.layout_desc)
    LinearLayout layoutDesc;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.layout_comment)
    RelativeLayout layoutComment;
    @BindView(R.id.rating_star_view)
    RatingStarView ratingStarView;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.evaluation_image_recycler_view)
    RecyclerView evaluationImageRecyclerView;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.menu_recycler_view)
    RecyclerView menuRecyclerView;
    @BindView(R.id.heart_match_recycler_view)
    RecyclerView heartMatchRecyclerView;
    @BindView(R.id.tv_recommend_tips)
    TextView tvRecommendTips;
    @BindView(R.id.recommend_recycler_view)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.tv_price_tips)
    HtmlTextView tvPriceTips;

    /**
     * Product id taken from the launching intent's "id" extra; it stays null when there is no
     * intent, and it is sent to the detail request and to the all-evaluations screen.
     */
    private String id;
    /**
     * Taken from the first entry of the sku list in setDataInfo and passed unchanged into the
     * purchase item built in onEventMainThread.
     */
    private String qycgId;
    /**
     * Last successful detail response; it stays null until the request succeeds, which is why each
     * click case that reads it breaks out early on null.
     */
    private ProductDetailsInfo data;
    private List<String> image;
    /**
     * Chosen sku: set to the first sku when the product has no spec data, otherwise set from a
     * spec-selection event; it is placed in the order list on PURCHASE.
     */
    private String skuId;
    /**
     * Starts at 1, is overwritten by the first sku's number once details load, and is then updated
     * by PURCHASE_NUM events; it is handed back to the spec dialog so the dialog reopens with the
     * last count.
     */
    private int purchaseNum = 1;//购买数量
    private ProductDetailsEvaluationImageListAdapter evaluationListAdapter;
    private ProductDescListAdapter descListAdapter;
    /**
     * Two selected spec indices, {0, 0} before any choice; passed to the spec dialog and replaced
     * by the array carried in a spec-selection event.
     */
    private Integer[] index = new Integer[]{0, 0}; //保存选中的规格索引
    private MenuListAdapter menuListAdapter;
    private HeartMatchListAdapter heartMatchListAdapter;
    private RecommendProductListAdapter recommendProductListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_procurement_product_details;
    }

    /**
     * Registers this activity with EventBus after the base onCreate; the isRegistered guard avoids
     * the exception EventBus raises when the same subscriber is registered twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Order matters: loadData only starts the requests, and its callbacks fill adapters created in
     * initRecyclerView, so those adapters must exist before any response is handled.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        initUI();
        loadData();
        initRecyclerView();
    }

    /**
     * Makes the status bar immersive and pads the toolbar, then fades the toolbar background and
     * swaps the two top bars as the page scrolls past the banner.
     */
    private void initUI() {
        //沉浸式状态栏
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.immersiveStatusBar(this, 0f);
        SystemBarHelper.setHeightAndPadding(this, toolBar);
        final int imageHeight = DisplayUtils.dp2px(that, 325);
        final int toolBarHeight = DisplayUtils.dp2px(that, 49);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // offsetY is negative, so the formula reduces to alpha = scrollY / (imageHeight -
                // toolBarHeight). At density 1 that is 276 px: scrollY 138 gives 0.5, scrollY 200
                // gives about 0.72, and from 276 on the value reaches 1.
                float offsetY = toolBarHeight - imageHeight;
                float offset = 1f - Math.max((offsetY - scrollY) / offsetY, 0f);
                float alpha = Math.abs(offset);
                // Caps the value at 1 so it stays in 0..1 before it is scaled to 0..255 for the
                // background alpha, for example 0.5 gives alpha 127.
                if (alpha >= 1) {
                    alpha = 1;
                }
                // The gap between 0.5 and 0.7 is a dead band where visibility is left as it is, so
                // the title bar and top bar do not flicker while the user scrolls near a single
                // threshold.
                if (alpha > 0.7) {
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (alpha < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }
                //设置标题栏的背景透明度
                toolBar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
            }
        });
    }

    //获取数据
    private void loadData() {
        // Requests the product detail with the id and the logged-in user's id and password; on
        // status 1 the response becomes data and the page is filled, and on any other status the
        // server message is shown.
        HttpApi.Instance().getApiService()
                .getEnterpriseProcurementProductDetails(id, "1", AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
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
        //获取喜欢商品列表信息
        HttpApi.Instance().getApiService().getLikeProductList(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<LikeProductListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<LikeProductListInfo>> result) {
                        // This second request is bound until the DESTROY event, so its
                        // subscription is disposed when the activity is destroyed; the recommend
                        // header shows only when the list has at least one item.
                        if (result.getStatus() == 1) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                tvRecommendTips.setVisibility(View.VISIBLE);
                                recommendProductListAdapter.setNewData(result.getData());
                            } else {
                                tvRecommendTips.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    //设置信息
    private void setDataInfo() {
        // Fills every section from data; it is called only from the detail request's success
        // branch, so each adapter it touches has already been created in initRecyclerView.
        if (data != null) {
            ProductDetailsInfo.ProductBean product = data.getProduct();
            ProductDetailsInfo.ProductBean.InfoBean info = product.getInfo();
            // The image and video tabs are shown only when the product has a video URL, so without
            // one the user cannot switch the banner to the video view.
            if (TextUtils.isEmpty(product.getInfo().getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }
            //没有规格时默认第一个sku
            if (data.getProduct().getSpec_data_all().isEmpty()) {
                // With no spec data the spec row is hidden and the first sku becomes the purchase
                // target; this path expects the sku list to hold at least one entry.
                skuId = data.getProduct().getSku_list().get(0).getId();
                layoutSelectSpec.setVisibility(View.GONE);
            }
            // Stored in a field because initBannerView and its page listener read the list to
            // count pages.
            image = product.getImage();
            //设置banner
            initBannerView();
            //视频
            if (!TextUtils.isEmpty(data.getProduct().getInfo().getVideo())) {
                // The video source is set only for a non-empty URL, and the view is shown only
                // after the video tab is tapped.
                videoView.setVideoPath(data.getProduct().getInfo().getVideo());
            }
            //视频准备播放
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts as soon as the video is prepared.
                    videoView.start();
                }
            });
            //视频播放完成
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mPlayer) {

                }
            });
            //播放失败停止播放
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Stops playback on a failure; returning true tells VideoView the error was
                    // handled, so it does not show its own error dialog.
                    videoView.stopPlayback();
                    return true;
                }
            });
            //预售
            if (data.getProduct().getInfo().getIs_presale().equals("0")) {
                // A presale flag of "0" means an ordinary product: plain title and no delivery
                // time; any other value adds the presale icon and the ship time.
                tvDeliveryTime.setVisibility(View.GONE);
                tvTitle.setText(info.getTitle());
            } else {
                // Three leading spaces: the first is replaced by the icon span and the other two
                // leave a gap before the title, for example "   Apple" shows the icon, two spaces,
                // then Apple.
                SpannableString spannableString = new SpannableString("   " + info.getTitle());
                Drawable drawable = getResources().getDrawable(R.drawable.ic_pre_sale_tips);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
                // The span covers only index 0..1, the first space; EXCLUSIVE_EXCLUSIVE keeps the
                // span from growing if text is inserted at its edges.
                spannableString.setSpan(verticalImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableString);
                tvDeliveryTime.setVisibility(View.VISIBLE);
                tvDeliveryTime.setText("发货时间：" + data.getProduct().getInfo().getShip_time());
            }
            //商品title
            tvTitleToolbar.setText(info.getTitle());
            //商品描述  isDigitsOnly:都是数字
            tvIntro.setText(TextUtils.isDigitsOnly(info.getSimple_desc()) ? info.getTitle() : info.getSimple_desc());
            //价格
            tvPrice.setText(data.getProduct().getInfo().getPrice());
            //单位
            tvUnit.setText(TextUtils.isEmpty(info.getUnit()) ? "" : ("/" + info.getUnit()));
            //商品信息属性
            if (info.getProduct_attr() != null && info.getProduct_attr().size() > 0) {
                // The attribute strip is shown only when the attribute list is non-empty; the
                // intro line above falls back to the title when the short description is made only
                // of digits, and the unit gets a leading slash, so "kg" becomes "/kg".
                layoutDesc.setVisibility(View.VISIBLE);
                descListAdapter.setNewData(data.getProduct().getInfo().getProduct_attr());
            } else {
                layoutDesc.setVisibility(View.GONE);
            }

            //图文详情
            String body = info.getBody_aroird().replaceAll("&quot;", "'");
            // Escaped quotes in the body are turned into single quotes before the markup is
            // reformatted by HtmlFormat.
            String newContent = HtmlFormat.getNewContent(body);
            // A null base URL loads the HTML as inline data with UTF-8 encoding.
            webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
            //评价
            if (data.getEvaluation() != null && data.getEvaluation().size() > 0) {
                // Only the first evaluation is shown, while the heading count comes from the
                // product info, so the heading can read a larger number than the single review
                // below it.
                layoutComment.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                evaluationImageRecyclerView.setVisibility(View.VISIBLE);
                // The star value arrives as a string and is parsed with Float.parseFloat, for
                // example "4.5" gives a rating of 4.5.
                ProductDetailsInfo.EvaluationBean evaluationBean = data.getEvaluation().get(0);
                //头像
                Glide.with(that)
                        .load(evaluationBean.getAvatar())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_user_avatar)
                        .error(R.drawable.ic_default_user_avatar)
                        .into(ivUserAvatar);
                //昵称
                tvUserName.setText(evaluationBean.getMember_nickname());
                //日期
                tvDate.setText(evaluationBean.getAdd_time());
                //评价等级
                ratingStarView.setRating(Float.parseFloat(evaluationBean.getStar()));
                //评论内容
                tvComment.setText(evaluationBean.getContent());
                //几条评论
                tvEvaluation.setText("评价(" + data.getProduct().getInfo().getEvaluation_count() + ")");
                //评论图片
                evaluationListAdapter.setNewData(evaluationBean.getImage_list());
            } else {
                layoutComment.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                evaluationImageRecyclerView.setVisibility(View.GONE);
                tvEvaluation.setText("暂无评价");
            }
            //附带的料理
            if (data.getCookbook() != null && data.getCookbook().size() > 0) {
                // The cookbook title and list are shown only when there is at least one cookbook.
                tvMenu.setVisibility(View.VISIBLE);
                menuRecyclerView.setVisibility(View.VISIBLE);
                menuListAdapter.setNewData(data.getCookbook());
            } else {
                tvMenu.setVisibility(View.GONE);
                menuRecyclerView.setVisibility(View.GONE);
            }
            //是否收藏
            if (info.getIs_collect() == 0) {
                //没有
                checkFavorite.setChecked(false);
                // An is_collect of 0 shows the unchecked "collect" state; any other value shows
                // the collected state.
                checkFavorite.setText("收藏");
            } else {
                //是
                checkFavorite.setChecked(true);
                checkFavorite.setText("已收藏");
            }
            //心搭配
            heartMatchListAdapter.setNewData(data.getProduct_collocation());
            //价格提示
            tvPriceTips.setHtml(data.getPrice_tips());
            // Seeds the purchase count and qycgId from the first sku, so a first count of "10"
            // opens the spec dialog at 10; the number must parse as an int.
            if (product.getSku_list() != null && product.getSku_list().size() > 0) {
                // Integer.parseInt throws NumberFormatException when the sku number is not a plain
                // integer string.
                purchaseNum = Integer.parseInt(product.getSku_list().get(0).getNumber());
                qycgId = product.getSku_list().get(0).getQycg_id();
            }
        }
    }

    //设置banner
    private void initBannerView() {
        // The page counter is shown only when there are images and starts at "1/N", for example
        // "1/5" for five images.
        if ((image != null && image.size() > 0)) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1/" + image.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }
        //设置图片加载器
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setImageLoader(new EnterpriseProcurementProductDetailsActivity.GlideImageLoader())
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
                            // Converts the 0-based page index to 1-based, so position 2 of 5
                            // images reads "3/5"; the null check guards against callbacks after
                            // the view is gone.
                            tvPagerIndex.setText((position + 1) + "/" + image.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * Creates the four adapters that the network callbacks later fill, and wires their item clicks
     * to the big-image, cookbook and product-detail screens.
     */
    private void initRecyclerView() {
        //商品信息属性
        descRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off on each inner list so that vertical scrolling is handled
        // by the outer NestedScrollView.
        descRecyclerView.setNestedScrollingEnabled(false);
        descRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        descListAdapter = new ProductDescListAdapter(R.layout.item_product_desc_list);
        descRecyclerView.setAdapter(descListAdapter);
        //商品评论图片
        evaluationImageRecyclerView.setHasFixedSize(true);
        evaluationImageRecyclerView.setNestedScrollingEnabled(false);
        evaluationImageRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        evaluationListAdapter = new ProductDetailsEvaluationImageListAdapter(R.layout.item_evaluation_image_list);
        evaluationImageRecyclerView.setAdapter(evaluationListAdapter);
        evaluationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Collects every image URL of the shown review so the viewer can page through all
                // of them, opening at the tapped position.
                List<ProductDetailsInfo.EvaluationBean.ImageListBean> list = evaluationListAdapter.getData();
                ArrayList<String> imageList = new ArrayList<>();
                for (ProductDetailsInfo.EvaluationBean.ImageListBean bean : list) {
                    imageList.add(bean.getImage());
                }
                StartIntentManager.startBigImageViewActivity(that, position, imageList);
            }
        });
        //附带料理
        menuRecyclerView.setHasFixedSize(true);
        menuRecyclerView.setNestedScrollingEnabled(false);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
        menuListAdapter = new MenuListAdapter(R.layout.item_menu_list);
        menuRecyclerView.setAdapter(menuListAdapter);
        menuListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull turns a missing item at that position into an immediate
                // NullPointerException instead of passing null on.
                StartIntentManager.startMenuDetailsActivity(that, Objects.requireNonNull(menuListAdapter.getItem(position)).getId());
            }
        });
        //心搭配
        heartMatchRecyclerView.setHasFixedSize(true);
        heartMatchRecyclerView.setNestedScrollingEnabled(false);
        // Collocations are laid out in three columns.
        heartMatchRecyclerView.setLayoutManager(new GridLayoutManager(that, 3));
        heartMatchListAdapter = new HeartMatchListAdapter(R.layout.item_heart_match_list);
        heartMatchRecyclerView.setAdapter(heartMatchListAdapter);
        heartMatchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startProductDetailsActivity(that,
                        Objects.requireNonNull(heartMatchListAdapter.getItem(position)).getId());
            }
        });
        //喜欢列表
        recommendRecyclerView.setHasFixedSize(true);
        recommendRecyclerView.setNestedScrollingEnabled(false);
        // Recommendations are laid out in two columns.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        recommendProductListAdapter = new RecommendProductListAdapter(R.layout.item_recommend_product_list);
        recommendRecyclerView.setAdapter(recommendProductListAdapter);
        recommendProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartIntentManager.startProductDetailsActivity(that,
                        Objects.requireNonNull(recommendProductListAdapter.getItem(position)).getId());
            }
        });
    }

    /**
     * One handler serves all bound click targets and switches on the view id; both back buttons,
     * in the top bar and in the toolbar, simply close the screen.
     */
    @OnClick({R.id.iv_left_back, R.id.iv_left_back_toolbar, R.id.iv_details_share, R.id.tv_select_spec, R.id.tv_video,
            R.id.check_favorite, R.id.tv_image, R.id.tv_view_all_evaluation, R.id.tv_contact_customer_service,
            R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_left_back:
            case R.id.iv_left_back_toolbar:
                finish();
                break;
            //在线客服
            case R.id.tv_contact_customer_service:
                // 设置获取会话用户信息的监听器
                RongIM.setUserInfoProvider(IMUserInfoProvider.getInstance(), true);
                // The provider and the current user info are set before the chat opens, so the
                // chat screen can show the user's id, nickname and avatar.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(AppConfig.getUserInfo().getId(),
                        AppConfig.getUserInfo().getNickname(),
                        Uri.parse(AppConfig.getUserInfo().getUser_img())));
                // The service info repeats the same user fields taken from AppConfig.getUserInfo,
                // not from the login info used by the HTTP calls.
                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csInfo = builder.userId(AppConfig.getUserInfo().getId())
                        .nickName(AppConfig.getUserInfo().getNickname())
                        .portraitUrl(AppConfig.getUserInfo().getUser_img())
                        .referrer("10001")
                        .build();
                // Opens the customer-service conversation with the "service" id and the title
                // "在线客服".
                RongIM.getInstance().startCustomerServiceChat(that, "service", "在线客服", csInfo);
                break;
            //购买
            case R.id.tv_buy:
                // Each action that reads data breaks out while details are still loading or
                // failed.
                if (data == null) break;
                // Opens the spec dialog in purchase mode with the current purchaseNum and index;
                // onEventMainThread handles the PURCHASE event type by building the order.
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(data.getProduct().getInfo().getSpec(), data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(), data.getProduct().getInfo().getPrice(),
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum, index, PickSpecType.PURCHASE,
                                ConstantManager.BUY_TYPE_ENTERPRISE_PROCUREMENT_PRODUCT_DETAILS);
                break;
            //选择规格
            case R.id.tv_select_spec:
                if (data == null) break;
                // Same dialog with PickSpecType.NO_DOING and an empty buy type; the spec-selection
                // events handled below can then update price, spec text, index and skuId.
                CartPickSpecDialogFragment.showDialog(getSupportFragmentManager())
                        .notifyDataSet(data.getProduct().getInfo().getSpec(), data.getProduct().getSpec_data_all(),
                                data.getProduct().getInfo().getImage(), data.getProduct().getInfo().getPrice(),
                                data.getProduct().getInfo().getStorage(),
                                purchaseNum, index, PickSpecType.NO_DOING, "");

                break;
            //分享
            case R.id.iv_details_share:
                if (data == null) break;
                // The share sheet is built only when the dialog's click listener fires, and it
                // uses the title, text, icon and web URL from share_data.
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
                                //微信平台以小程序形式分享
                                if (platform.getName().equals(Wechat.NAME)) {
                                    // For the Wechat platform the share is changed into a
                                    // mini-program card pointing at share_data's path, with
                                    // mini-program type 2 and the app id from ConstantManager.
                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    paramsToShare.setWxMiniProgramType(2);
                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    paramsToShare.setWxPath(data.getShare_data().getPath());
                                }
                            }
                        });
                        // setPlatform sends the share straight to Wechat instead of showing a
                        // platform list.
                        oks.setPlatform(Wechat.NAME);
                        oks.show(that);
                    }
                });
                break;
            //收藏
            case R.id.check_favorite:
                if (data == null) break;
                // Toggles collection on the server; the checkbox state and label are then set from
                // the response type, which overrides whatever the box toggled to when tapped.
                HttpApi.Instance().getApiService()
                        .favoriteProduct(data.getProduct().getInfo().getId(), AppConfig.getLoginInfo().getId(),
                                AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .subscribe(new BaseSubscriber<BaseBean<FavoriteProductInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<FavoriteProductInfo> result) {
                                if (result.getStatus() == 1) {
                                    FavoriteProductInfo data = result.getData();
                                    // Type 1 means the product is now collected; any other type
                                    // shows it as not collected. The local data here is the
                                    // response and hides the field of the same name.
                                    if (data.getType() == 1) {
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
            //视频
            case R.id.tv_video:
                // Shows the video in place of the banner and swaps the orange and white tab
                // styles; the image case below reverses both.
                bannerView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                tvImage.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#333333"));
                tvVideo.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#ffffff"));
                break;
            //图片
            case R.id.tv_image:
                bannerView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                tvImage.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#ffffff"));
                tvVideo.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#333333"));
                break;
            //查看全部评论
            case R.id.tv_view_all_evaluation:
                // Opens all evaluations for the id from the intent, with ConstantManager.TYPE_ALL
                // as the filter.
                StartIntentManager.startProductAllEvaluationActivity(that, id, ConstantManager.TYPE_ALL);
                break;
            default:
                break;
        }
    }


    //点击事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductSpecEvent event) {
        // Runs on the main thread because it writes to views. PURCHASE builds the order,
        // PURCHASE_NUM stores the count, and every other type is treated as a spec selection.
        switch (event.getType()) {
            //购买
            case PURCHASE:
                ArrayList<EnterpriseProcurementProductSpecDataInfo> list = new ArrayList<>();
                // Packs the current count, skuId and qycgId into one item with the fixed value
                // "1"; skuId is null here if the product has specs and none was chosen yet.
                EnterpriseProcurementProductSpecDataInfo info = new EnterpriseProcurementProductSpecDataInfo(purchaseNum, skuId, "1", qycgId);
                list.add(info);
                // The item list is serialized with Gson and passed to the confirm-order screen,
                // for example one item gives a JSON array with a single object.
                StartIntentManager.startConfirmOrderActivity(that, ConstantManager.FROM_PRODUCT_DETAILS, "",
                        new Gson().toJson(list), "", -1, false);
                break;
            //购买数量
            case PURCHASE_NUM:
                // Keeps the count chosen in the dialog so it is used by the next PURCHASE and when
                // the dialog reopens.
                purchaseNum = event.getCount();
                break;
            default:
                // Events without a skuId are ignored, which keeps the last valid price, spec text,
                // index and skuId in place.
                if (event.getSkuId() == null) {
                    return;
                }
                //保存回调参数
                tvPrice.setText(event.getPrice());
                tvSelectSpec.setText(event.getSpec());
                // Stores the selected spec indices so the next dialog opens on the same choice.
                index = event.getSpecIndex();
                skuId = event.getSkuId();
                break;
        }
    }

    /**
     * The subscriber is removed after the base teardown so no further ProductSpecEvent reaches the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Banner image loader: Glide centre-crops each path into the banner's ImageView and caches
     * both source and resized images on disk.
     */
    private static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
