/*
 * Shows details for one accommodation room: an image banner or video, room facts, prices, the
 * cancellation policy and a map of the location, with actions to book, navigate and share. The
 * room id, stay dates and offsetDay come from the launching intent. The id drives a single network
 * request, and a successful response is stored in data and rendered by setDataInfo. setDataInfo
 * uses map and locationManager, which initMap assigns. The click handlers read data, latitude,
 * longitude and address, which setDataInfo fills. Scrolling fades in the toolbar and swaps between
 * two header bars, and the MapView is driven from the activity lifecycle callbacks.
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
import com.talveno.mall.module.home.features.bean.AccommodationRoomDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * @describe 住宿房间详情
 */
public class AccommodationRoomDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_room_live_people_number)
    TextView tvRoomLivePeopleNumber;
    @BindView(R.id.tv_room_bed_size)
    TextView tvRoomBedSize;
    @BindView(R.id.tv_room_size)
    TextView tvRoomSize;
    @BindView(R.id.tv_room_introduction)
    TextView tvRoomIntroduction;
    @BindView(R.id.tv_related_policy)
    TextView tvRelatedPolicy;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    /**
     * Room id from the intent. It is sent with the detail request and passed on again when opening
     * the order confirmation screen.
     */
    private String id;
    private AMap map;
    /**
     * Null until the request succeeds with status 1. Navigation and sharing check it before use.
     */
    private AccommodationRoomDetailsInfo data;
    private LocationManager locationManager;
    /**
     * Banner images. The page-change listener also reads this list to build the "n/total" index.
     */
    private List<AccommodationRoomDetailsInfo.ImgBean> img;
    /**
     * Copied from the room in setDataInfo and reused by the navigation action, so they stay 0
     * until a response has been rendered.
     */
    private double latitude, longitude;
    private String address;
    /**
     * Not used on this screen. They are passed unchanged, with offsetDay, to the order
     * confirmation screen.
     */
    private String startDate, endDate;
    private int offsetDay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accommodation_room_details;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state, so it must be given the bundle here to get it back
        // later in mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            startDate = intent.getStringExtra("startDate");
            endDate = intent.getStringExtra("endDate");
            // offsetDay defaults to 1 when the extra is absent.
            offsetDay = intent.getIntExtra("offsetDay", 1);
        }
        // loadData starts the request before initMap runs. setDataInfo dereferences map and
        // locationManager, so rendering the response depends on initMap having already assigned
        // them.
        initUI();
        loadData();
        initMap(savedInstanceState);
    }

    private void initUI() {
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.immersiveStatusBar(this, 0);
        SystemBarHelper.setHeightAndPadding(this, toolBar);
        // Both heights are converted from dp to pixels, so the fade distance scales with screen
        // density.
        int imageHeight =  DisplayUtils.dp2px(that, 240);
        int toolBarHeight =  DisplayUtils.dp2px(that, 49);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked example at density 1: offsetY is 49 - 240 = -191. The term (offsetY -
                // scrollY) / offsetY simplifies to 1 + scrollY / 191, so offset becomes -scrollY /
                // 191. absOffset is therefore the scroll as a fraction of 191px. A scroll of about
                // 95px gives 0.5, about 134px gives 0.7, and 191px or more gives 1 after clamping.
                float offsetY = toolBarHeight - imageHeight;
                float offset = 1 - Math.max((offsetY - scrollY) / offsetY, 0f);
                float absOffset = Math.abs(offset);
               // Between 0.5 and 0.7 neither bar changes, so the title bar and top bar keep
               // whichever state they last had. A value of 1 or more is clamped to 1 and shows
               // the title bar.
               if (absOffset >= 1) {
                   absOffset = 1;
               }
               if (absOffset > 0.7) {
                   layoutTitleBar.setVisibility(View.VISIBLE);
                   layoutTopBar.setVisibility(View.GONE);
               } else if (absOffset < 0.5) {
                   layoutTitleBar.setVisibility(View.GONE);
                   layoutTopBar.setVisibility(View.VISIBLE);
               }
                // Alpha follows absOffset. The toolbar is transparent white at the top and fully
                // opaque white once the scroll reaches the image height minus the toolbar height.
                toolBar.setBackgroundColor(Color.argb((int) (255 * absOffset), 255, 255, 255));

            }
        });
    }


    private void loadData() {
        // The subscription is bound to ActivityEvent.DESTROY, so it is dropped when the activity
        // is destroyed and a late response is not rendered into a dead screen.
        HttpApi.Instance().getApiService().getAccommodationRoomDetails(id).compose(RxSchedulers.<BaseBean<AccommodationRoomDetailsInfo>>transformer()).compose(this.<BaseBean<AccommodationRoomDetailsInfo>>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<BaseBean<AccommodationRoomDetailsInfo>>() {
            @Override
            public void doOnNext(BaseBean<AccommodationRoomDetailsInfo> result) {
                // Status 1 means success. Any other status shows the server message as a toast and
                // leaves data unchanged.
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
            // Without a video URL both toggle tabs are hidden, so the user cannot switch away from
            // the banner.
            if (TextUtils.isEmpty(data.getRoom().getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }
            // banner
            img = data.getImg();
            initBannerView();
            // 视频
            if (!TextUtils.isEmpty(data.getRoom().getVideo())) {
                videoView.setVideoPath(data.getRoom().getVideo());
            }
            // Playback starts as soon as the video is prepared, without waiting for the user.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so VideoView neither shows its
                    // own error dialog nor calls the completion listener.
                    videoView.stopPlayback();
                    return true;
                }
            });
            AccommodationRoomDetailsInfo.RoomBean room = data.getRoom();
            tvTitle.setText(room.getTitle());
            tvRoomLivePeopleNumber.setText("宜住" + room.getLive_number() + "人");
            tvRoomBedSize.setText(room.getBed() + "m大床");
            tvRoomSize.setText(room.getArea() + "㎡");
            tvRoomIntroduction.setText(room.getIntro());
            tvRelatedPolicy.setText(data.getCancel().getTitle());
            tvAddress.setText(room.getProvince() + " " + room.getCity() + " " + room.getDistrict());
            tvDetailedAddress.setText(room.getAddress());
            tvPrice.setText(room.getPrice());
            tvOriginalPrice.setText(room.getUnderline_price());
            // ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and draws the
            // underline price struck through.
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            latitude = room.getLatitude();
            longitude = room.getLongitude();
            // The province, city, district and street are joined with no separators. The result
            // labels the map marker and is passed to navigation.
            address = room.getProvince() + room.getCity() + room.getDistrict() + room.getAddress();
            // The camera is centred on the room and a marker is placed there before the zoom level
            // is set.
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            map.addMarker(locationManager.getMarkerOption(address, latitude, longitude));
            map.setMapType(AMap.MAP_TYPE_NORMAL);
            // When the map turns on its my-location layer, it calls activate, which starts a
            // device location request through locationManager. Deactivate does nothing.
            map.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    locationManager.startLocation(that);
                }

                @Override
                public void deactivate() {


                }
            });
            // Zoom level 15 is applied after centring, so the view stays on the room's
            // coordinates.
            map.moveCamera(CameraUpdateFactory.zoomTo(15));
            map.getUiSettings().setZoomControlsEnabled(false);
            map.setMyLocationEnabled(true);

        }
    }

    private void initBannerView() {
        // banner
        if (img != null && img.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            // The index starts at "1/N" and is updated on each page change. With no images the
            // index is hidden.
            tvPagerIndex.setText("1/" + img.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }
        // Each entry of img is handed to GlideImageLoader. The banner advances by itself every
        // 5000 ms and shows no indicator, because tvPagerIndex serves as the counter.
        bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(img)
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
                        // Guards against the view being gone when a page change arrives.
                        if (tvPagerIndex != null) {
                            // position is zero-based, so adding 1 gives the first page as "1/N".
                            tvPagerIndex.setText((position + 1) + "/" + img.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    private void initMap(Bundle savedInstanceState) {
        // mapView.onCreate must receive the saved state before getMap is used. The map is fetched
        // only when none is held yet.
        mapView.onCreate(savedInstanceState);
        if (map == null) {
            map = mapView.getMap();
        }
        locationManager = new LocationManager();
    }

    @OnClick({R.id.iv_share, R.id.tv_navigation, R.id.tv_image, R.id.tv_video, R.id.tv_destine, R.id.iv_back, R.id.iv_right_share, R.id.iv_left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_navigation:
                if (data != null) {
                    // Passes longitude before latitude, together with the room title and the
                    // joined address. It does nothing until details have loaded.
                    StartIntentManager.startMapNavigationActivity(that, longitude, latitude, data.getRoom().getTitle(), address);
                }
                break;
            case R.id.tv_image:
                // Each tab toggles which media view is visible and swaps the orange and white
                // backgrounds and text colours, so the active tab is highlighted.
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
                // Forwards the values from the launching intent. This does not depend on the
                // details having loaded.
                StartIntentManager.startAccommodationRoomConfirmOrderActivity(that, id, startDate, endDate, offsetDay);
                break;
            case R.id.iv_back:
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_share:
            case R.id.iv_right_share:
               // The dialog calls this listener when the user chooses to share. Sharing is skipped
               // while data is still null.
               ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (data == null) {
                           return;
                       }
                       OnekeyShare oks = new OnekeyShare();
                       oks.setTitle(data.getShare_data().getDescription());
                       oks.setText(data.getShare_data().getDescription());
                       oks.setImageUrl(data.getShare_data().getIcon());
                       oks.setUrl(data.getShare_data().getWebpageURL());
                       oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                           @Override
                           public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                               // Only WeChat shares are changed here. They become a mini program
                               // card that uses the share path, in place of the plain web page set
                               // above.
                               if(platform.getName().equals(Wechat.NAME)){
                                   paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                   paramsToShare.setWxMiniProgramType(2);//0-正式版; 1-测试版; 2-体验版
                                   paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);//小程序原始ID
                                   paramsToShare.setWxPath(data.getShare_data().getPath());//路径(带参)
                               }
                           }
                       });
                       // Sends the share straight to WeChat, so the customization callback above
                       // applies to it.
                       oks.setPlatform(Wechat.NAME);
                       oks.show(that);
                   }
               });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is forwarded resume, pause and destroy from the activity, as the map view
        // requires. The null checks cover a view that was never bound.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
    /**
     * Static, so it holds no reference to the activity. The banner passes each element of img as
     * path, which is why it is cast to ImgBean. Images are center-cropped, and Glide caches all
     * versions on disk.
     */
    private static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(((AccommodationRoomDetailsInfo.ImgBean) path).getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
