/*
 * Shows the details of one conference room, fetched by the "id" extra: a photo banner or video,
 * title, capacity, address, prices, facilities, selectable value-added service packages and a map
 * marker. initViews sets up the scroll-driven title bar, starts the request, builds both lists and
 * creates the map. setDataInfo then fills every view from the response and stores the coordinates
 * and address that navigation uses. Clicks handle back, WeChat sharing, navigation, switching
 * between photos and video, and booking with the selected package ids. The Activity lifecycle
 * callbacks are passed on to the MapView.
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

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.talveno.mall.common.views.multipleRecyclerView.DragSelectRecyclerView;
import com.talveno.mall.module.home.features.adapter.FacilityListAdapter;
import com.talveno.mall.module.home.features.adapter.ValueAddedServicePackageListAdapter;
import com.talveno.mall.module.home.features.bean.ConferenceRoomDetailsInfo;
import com.talveno.mall.module.home.features.bean.ValueAddedServicePackageListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class ConferenceRoomDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_accommodate_number)
    TextView tvAccommodateNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_facility_tips)
    TextView tvFacilityTips;
    @BindView(R.id.layout_facility)
    LinearLayout layoutFacility;
    @BindView(R.id.facility_recycler_view)
    RecyclerView facilityRecyclerView;
    @BindView(R.id.tv_value_added_service_package_tips)
    TextView tvValueAddedServicePackageTips;
    @BindView(R.id.value_added_service_package_recycler_view)
    DragSelectRecyclerView valueAddedServicePackageRecyclerView;
    @BindView(R.id.map_view)
    MapView mapView;

    /**
     * Room id from the launching intent; it is the request key and is passed on when booking, and
     * stays null if no intent is present.
     */
    private String id;
    private AMap map;
    /**
     * Null until a successful response arrives, so the share, navigation and booking handlers all
     * check it before use.
     */
    private ConferenceRoomDetailsInfo data;
    private FacilityListAdapter facilityListAdapter;
    private ValueAddedServicePackageListAdapter servicePackageListAdapter;
    /**
     * Shared by initBannerView and its page listener, which uses its size to build the "n/total"
     * indicator.
     */
    private List<ConferenceRoomDetailsInfo.RoomImageBean> roomImage;
    private LocationManager locationManager;
    /**
     * latitude, longitude and address are written only by setDataInfo and read later by the
     * navigation click, so until data loads they are zero and null.
     */
    private double latitude;
    private double longitude;
    private String address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conference_room_details;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map's state written here is read back when initMap passes the same bundle to
        // mapView.onCreate.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        // The request is started before the lists and map exist; setDataInfo uses the adapters,
        // the map and locationManager, so those must be set up before a response is handled.
        initUI();
        loadData();
        initRecyclerView();
        initMap(savedInstanceState);
    }

    private void initUI() {
        SystemBarHelper.setStatusBarDarkMode(this);
        //修改沉浸式状态栏透明度
        SystemBarHelper.immersiveStatusBar(this, 0.0f);
        //修改状态栏高度
        SystemBarHelper.setHeightAndPadding(this, toolBar);

        // Both heights are converted from dp, so the scroll threshold below is the same physical
        // distance on any screen density.
        int bannerViewHeight = DisplayUtils.dp2px(that, 240);
        int titleViewHeight = DisplayUtils.dp2px(that, 49);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With D = titleViewHeight - bannerViewHeight (negative), the ratio works out to 1
                // + scrollY/|D|, so offset = -scrollY/|D| and only its absolute value matters.
                // With density 3, D = 147 - 720 = -573 px; scrollY 300 gives |offset| ≈ 0.524,
                // which falls between the thresholds, so visibility stays as it was. Scrolling 573
                // px or more gives |offset| ≥ 1.
                float offset = 1 - Math.max(((float) (titleViewHeight - bannerViewHeight) - scrollY) / (titleViewHeight - bannerViewHeight), 0.0f);

                // Between 0.5 and 0.7 no branch changes visibility, so the bars keep their last
                // state and do not flicker at one threshold. A value of 1 or more is clamped to 1
                // and shows the title bar.
                if (Math.abs(offset) >= 1) {
                    offset = 1;
                }
                if (Math.abs(offset) > 0.7) {
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (Math.abs(offset) < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }

                // Maps |offset| in 0..1 to an alpha of 0..255, so the toolbar fades from
                // transparent to solid white. In the example above, 0.524 × 255 gives 133.
                int alpha = (int) (Math.abs(offset) * 255);

                toolBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }
        });
    }

    private void loadData() {
        /*会议室详情接口*/
        HttpApi.Instance().getApiService().getConferenceRoomDetails(id)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ConferenceRoomDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<ConferenceRoomDetailsInfo> result) {
                        // Only status 1 is treated as success. Any other status shows the server
                        // message and leaves data null. Binding to DESTROY drops the subscription
                        // when the Activity is destroyed, so this callback does not run against
                        // destroyed views.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        if (data != null) {
            // Without a video URL both tab labels are hidden, so the user cannot switch to the
            // VideoView and only the banner is shown.
            if (TextUtils.isEmpty(data.getRoom().getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }

            /*会议室轮播图*/
            roomImage = data.getRoomImage();
            initBannerView();

            /*会议室视频*/
            if (!TextUtils.isEmpty(data.getRoom().getVideo())) {
                videoView.setVideoPath(data.getRoom().getVideo());
            }
            // Playback starts on its own as soon as the player is prepared, whether or not the
            // video tab is showing.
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
                    videoView.stopPlayback();
                    return true;
                }
            });

            /*会议室标题*/
            ConferenceRoomDetailsInfo.RoomBean room = data.getRoom();
            tvTitle.setText(room.getTitle());
            /*会议室可容纳人数*/
            tvAccommodateNumber.setText("可容纳人数：" + room.getRongna() + "人");
            ConferenceRoomDetailsInfo.RoomBean.CoordinateBean coordinate = room.getCoordinate();
            /*会议室地址*/
            tvAddress.setText(coordinate.getProvince() + " " + coordinate.getCity() + " " + coordinate.getDistrict());
            /*会议室详细地址*/
            tvDetailedAddress.setText(coordinate.getAddress());
            /*会议室现价*/
            tvPrice.setText(room.getPrice());
            /*会议室原价*/
            tvOriginalPrice.setText(room.getUnderline_price());
            /*会议室原价中划线*/
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            List<ConferenceRoomDetailsInfo.FacilityBean> facility = data.getFacility();
            /*设施介绍列表*/
            if (facility != null) {
                tvFacilityTips.setVisibility(View.VISIBLE);
                layoutFacility.setVisibility(View.VISIBLE);
                facilityListAdapter.setNewData(facility);
            } else {
                tvFacilityTips.setVisibility(View.GONE);
                layoutFacility.setVisibility(View.GONE);
            }

            List<ValueAddedServicePackageListInfo> valueAddedServicePackageListInfoList = data.getValueAddedServicePackageListInfoList();
            // When the list is null only the tip label is hidden; the package RecyclerView itself
            // stays visible but keeps no new data.
            if (valueAddedServicePackageListInfoList != null) {
                tvValueAddedServicePackageTips.setVisibility(View.VISIBLE);
                servicePackageListAdapter.setNewData(data.getValueAddedServicePackageListInfoList());
            } else {
                tvValueAddedServicePackageTips.setVisibility(View.GONE);
            }

            /*会议室定位*/
            latitude = room.getCoordinate().getLatitude();
            longitude = room.getCoordinate().getLongitude();
            address = room.getCoordinate().getProvince()
                    + room.getCoordinate().getCity()
                    + room.getCoordinate().getDistrict()
                    + room.getCoordinate().getAddress();

            //把地图中心移到会议室位置
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude));
            // The centre and the zoom are set by two separate camera moves; the zoom level of 15
            // is applied after centring.
            map.moveCamera(cameraUpdate);
            //在地图上添加会议室位置标记
            map.addMarker(locationManager.getMarkerOption(address, latitude, longitude));
            //设置地图为标准地图
            map.setMapType(AMap.MAP_TYPE_NORMAL);
            //设置定位监听
            map.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    // Starting location here is tied to the map: once my-location is enabled
                    // below, the map calls activate on this source.
                    locationManager.startLocation(that);
                }

                @Override
                public void deactivate() {
                }
            });
            //设置地图缩放级别
            map.moveCamera(CameraUpdateFactory.zoomTo(15));
            //设置缩放控件是否显示
            map.getUiSettings().setZoomControlsEnabled(false); //false表示隐藏
            //设置可以定位
            map.setMyLocationEnabled(true); //true表示显示并且可以自动定位
        }
    }

    private void initRecyclerView() {
        /*会议室设施列表*/
        facilityRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, both lists scroll together with the outer NestedScrollView
        // instead of on their own.
        facilityRecyclerView.setNestedScrollingEnabled(false);
        // Facilities are laid out three per row.
        facilityRecyclerView.setLayoutManager(new GridLayoutManager(that, 3));
        facilityListAdapter = new FacilityListAdapter(R.layout.item_facility_list);
        facilityRecyclerView.setAdapter(facilityListAdapter);

        /*会议室增值服务包列表*/
        valueAddedServicePackageRecyclerView.setHasFixedSize(true);
        valueAddedServicePackageRecyclerView.setNestedScrollingEnabled(false);
        valueAddedServicePackageRecyclerView.setLayoutManager(new LinearLayoutManager(that,
                LinearLayoutManager.VERTICAL, false));
        servicePackageListAdapter = new ValueAddedServicePackageListAdapter(R.layout.item_value_added_service_package_list);
        valueAddedServicePackageRecyclerView.setAdapter(servicePackageListAdapter);
        servicePackageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap toggles the package at that position. The selected indices are read
                // when the booking button is pressed.
                servicePackageListAdapter.toggleSelected(position);
            }
        });
    }

    private void initBannerView() {
        //设置图片指示器
        if (roomImage != null && roomImage.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1/"+roomImage.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }
        //设置图片加载器
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(roomImage)
                .setBannerAnimation(Transformer.Default) //设置banner动画效果
                .setDelayTime(5000) //设置轮播时间
                .isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                .start();

        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tvPagerIndex != null) {
                    // Pages are 0-based, hence the +1: with 4 images the third page (position 2)
                    // shows "3/4".
                    tvPagerIndex.setText((position + 1) + "/" + roomImage.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Declared static, so the loader keeps no reference to the Activity; the context comes in with
     * each call.
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context)
                    .load(((ConferenceRoomDetailsInfo.RoomImageBean) path).getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    private void initMap(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        //实例化地图对象AMap对象是地图的操纵类；
        if (map == null) {
            //获取地图对象
            map = mapView.getMap();
        }
        //初始化定位
        locationManager = new LocationManager();
    }

    @OnClick({R.id.iv_back, R.id.iv_left_back, R.id.iv_share,
            R.id.iv_right_share, R.id.tv_navigation,
            R.id.tv_image, R.id.tv_video, R.id.tv_destine})
    public void onViewClicked(View view) {
        // The two back ids and the two share ids belong to the transparent top bar and the solid
        // title bar, and scrolling shows one bar or the other.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_share:
            case R.id.iv_right_share:
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //详情尚未加载时无可分享内容
                        if (data == null) {
                            return;
                        }
                        // Share text, image, link and mini-program path all come from the loaded
                        // share data, so the dialog does nothing before the details arrive.
                        OnekeyShare oks = new OnekeyShare();
                        // title标题，微信、QQ和QQ空间等平台使用
                        oks.setTitle(data.getShare_data().getDescription());
                        // text是分享文本，所有平台都需要这个字段
                        oks.setText(data.getShare_data().getDescription());
                        //分享网络图片
                        oks.setImageUrl(data.getShare_data().getIcon());
                        // url在微信、微博，Facebook等平台中使用
                        oks.setUrl(data.getShare_data().getWebpageURL());
                        //微信平台改为小程序分享
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams sp) {
                                //微信分享
                                if (platform.getName().equals(Wechat.NAME)) {
                                    sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    sp.setWxMiniProgramType(2); //0：正式版 1：开发版 2：体验版
                                    sp.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    sp.setWxPath(data.getShare_data().getPath());
                                }
                            }
                        });
                        // Setting the platform sends the share straight to WeChat without the
                        // platform picker.
                        oks.setPlatform(Wechat.NAME);
                        oks.show(that);
                    }
                });
                break;

            case R.id.tv_navigation:
                /*导航*/
                if (data != null) {
                    // Uses the coordinates and joined address saved by setDataInfo; before data
                    // loads the click is ignored.
                    StartIntentManager.startMapNavigationActivity(
                            that,
                            longitude, latitude,
                            data.getRoom().getTitle(),
                            address
                    );
                }
                break;

            case R.id.tv_image:
                // The photo and video tabs switch which media view is visible and swap the orange
                // and white styles so the active tab is highlighted.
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
            case R.id.tv_destine:
                /*立即预定*/
                if (data != null) {
                    // A storage value of exactly "0" blocks booking and shows an out-of-stock
                    // toast; any other string proceeds.
                    if (!data.getRoom().getStorage().equals("0")) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Builds a comma-separated list of the selected package ids in selection
                        // order. For indices [2, 0] whose ids are 15 and 7, the builder holds
                        // "15,7," and the trailing comma is cut, giving "15,7".
                        if(servicePackageListAdapter.getData().size() > 0 && servicePackageListAdapter.getSelectedIndices().size() > 0){
                            for (int i = 0; i < servicePackageListAdapter.getSelectedIndices().size(); i++) {
                                stringBuilder.append(servicePackageListAdapter.getData().get(servicePackageListAdapter.getSelectedIndices().get(i)).getId())
                                .append(",");
                            }
                        }
                        StartIntentManager.startConferenceRoomConfirmOrderActivity(that,
                                id, TextUtils.isEmpty(stringBuilder) ? "" : stringBuilder.substring(0, stringBuilder.length() - 1));
                    } else {
                        ToastUtils.showShort("会议室库存不足");
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Each lifecycle forward is null-checked so it is skipped if mapView was never bound.
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // mapView.onDestroy frees the map's resources and must be the last call made on it.
        super.onDestroy();
        if (mapView != null) {
            //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
            mapView.onDestroy();
        }
    }
}
