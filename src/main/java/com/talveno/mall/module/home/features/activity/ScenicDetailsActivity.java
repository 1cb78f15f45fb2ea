/*
 * Shows one scenic spot fetched by id. The screen holds an image banner or a video, adult and
 * child ticket prices with check boxes, an HTML description, the address, and a map with a marker.
 * initViews styles the system bars and scroll behavior, starts the request, and creates the map.
 * When the response arrives, setDataInfo fills every view and centers the map on the spot's
 * coordinates. The map view also receives the activity's save-state, resume, pause and destroy
 * calls. Clicks switch between banner and video, toggle ticket types, open navigation or a share
 * sheet, and pass the chosen ticket types on to order confirmation.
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
import android.widget.CheckBox;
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
import com.talveno.mall.module.home.features.bean.ScenicDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 描述：景区详情
 */
public class ScenicDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_pager_index)
    TextView tvPagerIndex;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_adult_ticket_price)
    TextView tvAdultTicketPrice;
    @BindView(R.id.tv_adult_ticket_original_price)
    TextView tvAdultTicketOriginalPrice;
    @BindView(R.id.tv_child_ticket_price)
    TextView tvChildTicketPrice;
    @BindView(R.id.tv_child_ticket_original_price)
    TextView tvChildTicketOriginalPrice;
    @BindView(R.id.check_box_adult_ticket)
    CheckBox checkBoxAdultTicket;
    @BindView(R.id.check_box_child_ticket)
    CheckBox checkBoxChildTicket;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;
    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R.id.map_view)
    MapView mapView;
    private String id;
    /**
     * Banner items from the last response. They also give the total in the "n/total" page label.
     */
    private List<ScenicDetailsInfo.ImgBean> img;
    /**
     * Null until the first successful load. Navigation and share do nothing until then.
     */
    private ScenicDetailsInfo data;
    private String address;
    /**
     * Kept from the response for the map marker and for the navigation button.
     */
    private double latitude, longitude;
    private LocationManager locationManager;
    /**
     * Taken from mapView in initMap. setDataInfo needs both it and locationManager to be assigned.
     */
    private AMap map;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenic_details;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        initUI();
        loadData();
        initMap(savedInstanceState);
    }

    private void initUI() {
        SystemBarHelper.setStatusBarDarkMode(this);
        SystemBarHelper.immersiveStatusBar(this, 0);
        SystemBarHelper.setHeightAndPadding(this, toolBar);
        // Both sizes are in pixels. Their difference is the scroll distance over which the toolbar
        // fades in.
        int imageHeight = DisplayUtils.dp2px(that, 240);
        int toolBarHeight = DisplayUtils.dp2px(that, 49);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                //根据滚动距离计算标题栏的不透明度，并切换两种标题栏
                float tempHeight = toolBarHeight - imageHeight;

                // Worked example with imageHeight 240 and toolBarHeight 49: tempHeight is -191. At
                // scrollY 0 the ratio is 1, so alpha is 0. At scrollY 95.5 the ratio is 1.5, alpha
                // is -0.5, and abs makes it 0.5. From scrollY 191 on, alpha is 1 or more and is
                // clamped to 1. For scrollY of 0 or more the ratio is never below 1, so the max
                // with 0 never takes effect.
                float alpha = 1- Math.max(((tempHeight - scrollY) / tempHeight), 0);
                alpha = Math.abs(alpha);
                if (alpha >= 1) {
                    alpha = 1;
                }
                // Between 0.5 and 0.7 neither branch runs, so whichever bar was showing stays.
                // This gives a gap between the two switch points.
                if (alpha > 0.7) {
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (alpha < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }
                // Only the opacity changes and the colour stays white. For example, alpha 0.5
                // gives argb(127, 255, 255, 255) after truncation.
                toolBar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
            }
        });
        //默认选中成人票
        checkBoxAdultTicket.setChecked(true);
        checkBoxChildTicket.setChecked(false);
    }

    /**
     * On a status other than 1, only the server message is shown and the views stay unfilled.
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getScenicDetails(id)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ScenicDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<ScenicDetailsInfo> data) {
                        if (data.getStatus() == 1) {
                            ScenicDetailsActivity.this.data = data.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });
    }

    /**
     * Runs once for each successful response and expects initMap to have set map and
     * locationManager already.
     */
    private void setDataInfo() {
        if (null != data) {
            //有视频时，显示切换视频图片的选择按钮
            if (TextUtils.isEmpty(data.getVideo())) {
                tvVideo.setVisibility(View.GONE);
                tvImage.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
                tvImage.setVisibility(View.VISIBLE);
            }
            // img is assigned before initBannerView, because that method reads it for the page
            // label and the banner items.
            img = data.getImg();
            initBannerView();
            if (!TextUtils.isEmpty(data.getVideo())) {
                // With no video the path stays unset, and the switch buttons hidden above keep the
                // user from showing the video view.
                videoView.setVideoPath(data.getVideo());//设置视频播放地址
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //准备完成后开始播放视频
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mPlayer) {
                }
            });
            // Returning true tells the player the error was handled after playback has been
            // stopped.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.stopPlayback();
                    return true;
                }
            });

            tvTitle.setText(data.getTitle());
            tvAdultTicketPrice.setText(data.getAdult_price());
            tvAdultTicketOriginalPrice.setText(data.getAdult_underline_price());
            //文字中间带横线
            tvAdultTicketOriginalPrice.getPaint().setFlags(tvAdultTicketOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvChildTicketPrice.setText(data.getChild_price());
            tvChildTicketOriginalPrice.setText(data.getChild_underline_price());
            //文字中间带横线
            tvChildTicketOriginalPrice.getPaint().setFlags(tvChildTicketOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvContent.setHtml(data.getContent(), new HtmlHttpImageGetter(tvContent, null, true));
            // The visible region line separates province, city and district with spaces.
            tvAddress.setText(data.getProvince() + " " + data.getCity() + " " + data.getDistrict());
            tvDetailedAddress.setText(data.getAddress());

            latitude = data.getLatitude();
            longitude = data.getLongitude();
            // This joined form has no spaces. It labels the map marker and is passed to
            // navigation.
            address = data.getProvince() + data.getCity() + data.getDistrict() + data.getAddress();

            //设置地图中心点
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            //添加marker
            map.addMarker(locationManager.getMarkerOption(address, latitude,longitude));
            //地图模式可选类型：MAP_TYPE_NORMAL,MAP_TYPE_SATELLITE,MAP_TYPE_NIGHT
            map.setMapType(AMap.MAP_TYPE_NORMAL);
            // Enabling my-location below makes the map call activate, which starts positioning
            // through locationManager.
            map.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    locationManager.startLocation(that);
                }

                @Override
                public void deactivate() {
                }
            });
            map.moveCamera(CameraUpdateFactory.zoomTo(15));
            map.getUiSettings().setZoomControlsEnabled(false);
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * 初始化BannerView
     */
    private void initBannerView() {
        // The label starts at "1/n" for a non-empty list and is hidden when the list is null or
        // empty.
        if (img != null && img.size() > 0) {
            tvPagerIndex.setVisibility(View.VISIBLE);
            tvPagerIndex.setText("1/" + img.size());
        } else {
            tvPagerIndex.setVisibility(View.GONE);
        }
        // The banner has no dot indicator and autoplays every 5000 ms. The page label above
        // reports the position instead.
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
                })
                .start()
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        if (tvPagerIndex != null)
                            tvPagerIndex.setText((i + 1) + "/" + img.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
    }

    private void initMap(Bundle savedInstanceState) {
        // The map view is created with any saved state before its map is taken, and the map is
        // fetched only while the field is still null.
        mapView.onCreate(savedInstanceState);
        if (map == null) {
            map = mapView.getMap();
        }
        locationManager = new LocationManager();
    }

    @OnClick({R.id.iv_back, R.id.iv_left_back, R.id.tv_video, R.id.tv_image,
            R.id.layout_adult_ticket, R.id.layout_child_ticket,
            R.id.tv_navigation, R.id.iv_share, R.id.iv_right_share, R.id.btn_destine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_left_back:
                finish();
                break;
            // The video and image buttons swap which of the banner and the video is visible. They
            // also give the active button the orange background with white text and the other one
            // white with dark text.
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
            // Tapping the whole row toggles its box. The boxes are read only when booking.
            case R.id.layout_adult_ticket:
                checkBoxAdultTicket.toggle();
                break;
            case R.id.layout_child_ticket:
                checkBoxChildTicket.toggle();
                break;
            case R.id.tv_navigation:
                if (data != null) {
                    // Navigation takes the longitude before the latitude.
                    StartIntentManager.startMapNavigationActivity(that, longitude, latitude, data.getTitle(), address);
                }
                break;
            case R.id.iv_share:
            case R.id.iv_right_share:
                // The share sheet reads share_data from the loaded response, so taps before
                // loading are ignored.
                if (data == null) {
                    break;
                }
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnekeyShare oks = new OnekeyShare();
                        oks.setTitle(data.getShare_data().getDescription());
                        oks.setText(data.getShare_data().getDescription());
                        //分享图片
                        oks.setImageUrl(data.getShare_data().getIcon());
                        //消息点击跳转路径
                        oks.setUrl(data.getShare_data().getWebpageURL());
                        //在微信上点击分享内容跳转到小程序
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                // For WeChat the share is changed into a mini-program page, using
                                // the configured id and the path from share_data. setPlatform
                                // below sends the share straight to WeChat.
                                if (platform.getName().equals(Wechat.NAME)) {
                                    //分享小程序的页面相关参数
                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    //分享小程序的版本类型，有0、1、2三个选项
                                    /**
                                     * 1、正式版:0，测试版:1，体验版:2
                                     * */
                                    paramsToShare.setWxMiniProgramType(2);
                                    //微信小程序原始ID：
                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    //小程序的页面路径
                                    paramsToShare.setWxPath(data.getShare_data().getPath());
                                }
                            }
                        });
                        oks.setPlatform(Wechat.NAME);
                        oks.show(that);
                    }
                });
                break;
            case R.id.btn_destine:
                // At least one ticket type must be checked. Otherwise a toast appears and no
                // screen opens.
                if (!checkBoxAdultTicket.isChecked() && !checkBoxChildTicket.isChecked()) {
                    ToastUtils.showShort("请选择门票");
                    return;
                }
                // Only which types are checked is passed on. The confirmation screen starts each
                // checked type at one ticket.
                StartIntentManager.startScenicConfirmOrderActivity(that, id, checkBoxAdultTicket.isChecked(), checkBoxChildTicket.isChecked());
                break;
        }
    }


    /**
     * The map view keeps its own lifecycle, so the resume, pause and destroy calls are forwarded
     * to it when it exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    /**
     * The banner items are ImgBean objects, so the loader casts each path back and loads its image
     * URL with Glide, center-cropped and cached on disk.
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ScenicDetailsInfo.ImgBean imgBean = (ScenicDetailsInfo.ImgBean) path;
            Glide.with(context).load(imgBean.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }
}
