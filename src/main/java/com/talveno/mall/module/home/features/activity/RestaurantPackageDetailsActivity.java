/*
 * Shows the details of one restaurant package. It reads an "id" extra and requests that package
 * from the API. When a successful response arrives, it fills the image banner and video toggle,
 * the dish list, the title, rule, address and prices, and an AMap map with a marker at the package
 * location. A scroll listener fades the toolbar in and switches between two title bars as the page
 * scrolls. Click handlers cover going back, sharing to WeChat as a mini program, booking,
 * switching between video and images, and starting navigation. The activity forwards its lifecycle
 * calls to the MapView. setDataInfo uses listAdapter, map and locationManager, which are created
 * after loadData is called, so the response callback must run after initViews returns.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.map.LocationManager;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.module.home.features.adapter.RestaurantPackageDishesListAdapter;
import com.talveno.mall.module.home.features.bean.RestaurantPackageDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class RestaurantPackageDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;

    /**
     * Package id taken from the launch intent; it is sent to the details request and to the
     * confirm-order screen. It stays null if the intent is missing.
     */
    private String id;
    /**
     * Stays null until the details request succeeds; the share and navigation handlers check it
     * before reading from it.
     */
    private RestaurantPackageDetailsInfo data;
    private RestaurantPackageDishesListAdapter listAdapter;
    private AMap map;
    private LocationManager locationManager;
    /**
     * latitude, longitude and address are copied out of the response in setDataInfo so the
     * navigation click can reuse them later.
     */
    private double latitude;
    private double longitude;
    private String address;
    /**
     * Source list for the banner; its size is the denominator of the page indicator text.
     */
    private List<RestaurantPackageDetailsInfo.MealImagesBean> mealImages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_package_details;
    }

    /**
     * Saves the map's state into the same bundle that initMap later passes to mapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing intent leaves id null, and the details request is still sent with it.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        initUI();
        loadData();
        initRecyclerView();
        initMap(savedInstanceState);
    }

    private void initUI() {
        //状态栏黑色字体
        SystemBarHelper.setStatusBarDarkMode(this);

        //设置状态栏浸入样式
        SystemBarHelper.immersiveStatusBar(this, 0);
        SystemBarHelper.setHeightAndPadding(this, toolBar);

        // Scroll distances are in pixels, so the 240dp header height and the 49dp toolbar height
        // are converted to pixels once, outside the listener.
        int imageHeight = DisplayUtils.dp2px(that, 240);
        int toolBarHeight = DisplayUtils.dp2px(that, 49);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // offsetY is negative, the toolbar height minus the header height. The math
                // reduces to abs = scrollY / (imageHeight - toolBarHeight). At density 1 that span
                // is 191px, so scrollY 0 gives abs 0, scrollY 95 gives about 0.5, and 191 or more
                // gives 1.
                float offsetY = toolBarHeight - imageHeight;
                float smallOffset = Math.max((offsetY - scrollY) / offsetY, 0f);
                float offset = 1 - smallOffset;
                float abs = Math.abs(offset);

                // Clamps abs so the colour alpha below never goes past 255 once the header has
                // scrolled fully out.
                if (abs >= 1) {
                    abs = 1;
                }
                // When 0.5 <= abs <= 0.7, neither branch runs, so the bars keep their current
                // visibility. This gap stops the two bars from flickering when scrolling stops
                // near one threshold.
                if (abs > 0.7) {
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (abs < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }
                // Fades the toolbar from transparent to opaque white; for example, abs 0.5 gives
                // alpha 127.
                toolBar.setBackgroundColor(Color.argb((int) (abs * 255), 255, 255, 255));
            }
        });
    }

    /**
     * The request is bound until DESTROY, so a response that arrives after the activity is
     * destroyed is dropped. Only status 1 fills the screen; any other status shows the server
     * message and leaves data null.
     */
    private void loadData() {
        //请求数据
        HttpApi.Instance().getApiService().getRestaurantPackageDetails(id)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<RestaurantPackageDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<RestaurantPackageDetailsInfo> result) {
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
     * Runs once per successful response and assumes data.getMeal() is present. Every view update
     * here depends on the views, adapter and map created in initViews.
     */
    private void setDataInfo() {
        if (data != null) {
            // Without a video URL, both toggle buttons are hidden, so the banner stays the only
            // media shown.
            if (TextUtils.isEmpty(data.getMeal().getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }
            mealImages = data.getMealImages();
            initBannerView();

            // The path is set only when a URL exists. The prepared listener below then starts
            // playback as soon as the video has loaded, whether or not the video view is visible.
            if (!TextUtils.isEmpty(data.getMeal().getVideo())) {
                videoView.setVideoPath(data.getMeal().getVideo());
            }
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
            // dialog; playback is simply stopped.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.stopPlayback();
                    return true;
                }
            });

            List<RestaurantPackageDetailsInfo.FoodBean> food = data.getFood();
            // Passes the dish list to the adapter created in initRecyclerView.
            listAdapter.setNewData(food);

            RestaurantPackageDetailsInfo.MealBean meal = data.getMeal();
            tvTitle.setText(meal.getTitle());
            tvRule.setText(meal.getUse_rule());
            // The displayed region is space-separated. The address used for the marker and
            // navigation, built below, is joined without separators and also includes the street
            // address.
            tvAddress.setText(meal.getProvince() + " " + meal.getCity() + " " + meal.getDistrict());
            tvDetailedAddress.setText(meal.getAddress());
            tvPrice.setText(meal.getPrice());
            tvOriginalPrice.setText(meal.getUnderline_price());
            // ORs in the strike-through flag so the existing paint flags on the underline price
            // are kept.
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            latitude = meal.getLatitude();
            longitude = meal.getLongitude();
            address = meal.getProvince() + meal.getCity() + meal.getDistrict() + meal.getAddress();
            // The camera is centred on the package first; the zoom to level 15 further down keeps
            // that centre.
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            map.addMarker(locationManager.getMarkerOption(address, latitude, longitude));

            //地图类型 :矢量地图模式
            map.setMapType(AMap.MAP_TYPE_NORMAL);
            //地图定位
            map.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    locationManager.startLocation(that);//开始定位
                }

                @Override
                public void deactivate() {

                }
            });
            //缩放级别及是否显示缩放按钮
            map.moveCamera(CameraUpdateFactory.zoomTo(15));
            map.getUiSettings().setZoomControlsEnabled(false);

            //设置是否可触发定位并显示定位层
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * The indicator starts at "1/N" and is hidden when there are no images. onPageSelected keeps
     * it updated afterwards.
     */
    private void initBannerView() {
        if (mealImages != null && mealImages.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1/" + mealImages.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }
        // No dots are drawn; pages auto-advance every 5000 ms, and the text indicator replaces the
        // dots. The page listener is attached after start() on the returned banner.
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(mealImages)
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
                            // Page positions start at 0, so position 2 of 5 images reads "3/5".
                            tvPagerIndex.setText((position + 1) + "/" + mealImages.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    /**
     * Nested scrolling is turned off so the dish list scrolls as part of the NestedScrollView.
     * That way the outer scroll listener sees the whole page movement. The list keeps up to 600
     * off-screen item views cached and has its own private view pool.
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(600);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);

        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));

        //初始化列表
        listAdapter = new RestaurantPackageDishesListAdapter(R.layout.item_restaurant_package_dishes_list);

        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Each pair of back ids and each pair of share ids leads to the same action.
     */
    @OnClick({R.id.iv_back, R.id.iv_left_back, R.id.iv_right_share, R.id.iv_share, R.id.tv_destine, R.id.tv_video, R.id.tv_image, R.id.tv_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_right_share:
            case R.id.iv_share:
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //详情尚未加载时无可分享内容
                        if (data == null) {
                            return;
                        }
                        // The title, text, image and link all come from share_data in the loaded
                        // details.
                        OnekeyShare oks = new OnekeyShare();
                        oks.setTitle(data.getShare_data().getDescription());
                        oks.setText(data.getShare_data().getDescription());
                        oks.setImageUrl(data.getShare_data().getIcon());
                        oks.setUrl(data.getShare_data().getWebpageURL());
                        //微信平台以小程序形式分享
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                                // For WeChat, the share is changed into a mini program share. It
                                // uses the configured mini program id and the page path from
                                // share_data; the mini program type value is passed as it stands.
                                if (platform.getName().equals(Wechat.NAME)) {
                                    shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    shareParams.setWxMiniProgramType(2);
                                    shareParams.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    shareParams.setWxPath(data.getShare_data().getPath());
                                }
                            }
                        });
                        // Setting the platform sends the share straight to WeChat instead of
                        // opening a platform picker.
                        oks.setPlatform(Wechat.NAME);
                        oks.show(that);
                    }
                });
                break;
            case R.id.tv_destine:
                // Booking needs only the package id, so it works even before the details have
                // loaded.
                StartIntentManager.startRestaurantPackageConfirmOrderActivity(that, id);
                break;
            // The video and image tabs each show one of the banner and the video view, and swap
            // the orange and white tab styles. Switching tabs neither starts nor pauses the video.
            case R.id.tv_video:
                bannerView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                tvImage.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#333333"));
                tvVideo.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.tv_image:
                bannerView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                tvImage.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
                tvImage.setTextColor(Color.parseColor("#ffffff"));
                tvVideo.setBackgroundResource(R.drawable.shape_white_round_9_bg);
                tvVideo.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tv_navigation:
                if (data != null) {
                    // Does nothing before the details load. Note that longitude is passed before
                    // latitude.
                    StartIntentManager.startMapNavigationActivity(that, longitude, latitude, data.getMeal().getTitle(), address);
                }
                break;
            default:
                break;
        }
    }

    /**
     * mapView.onCreate must run before getMap and before the lifecycle calls below. setDataInfo
     * depends on both the map and the LocationManager created here.
     */
    private void initMap(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        //获取地图
        if (map == null) {
            map = mapView.getMap();
        }
        //初始化定位管理类
        locationManager = new LocationManager();
    }

    /**
     * onResume, onPause and onDestroy forward to the MapView so the map follows the activity's
     * lifecycle. The null checks cover the case where views were not bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Static, so it holds no reference to the activity. Each banner item must be a MealImagesBean,
     * since the path is cast to that type. The image is centre-cropped and cached on disk with
     * DiskCacheStrategy.ALL.
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(((RestaurantPackageDetailsInfo.MealImagesBean) path).getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
