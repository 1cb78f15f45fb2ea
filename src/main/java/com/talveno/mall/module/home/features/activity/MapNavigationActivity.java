/*
 * Shows one destination on an embedded AMap map and passes directions to an installed AMap or
 * Baidu Maps app. initViews reads the coordinates, title and address from the launching Intent,
 * fills the two header texts, then creates the MapView, puts a marker on the point, zooms to 15
 * and turns on the my-location layer. Tapping the bottom bar opens a dialog whose two listeners
 * each build a navigation URI from the same stored coordinates and address. The MapView is fed the
 * activity's create, resume, pause, destroy and save-state calls so it can render and release its
 * resources.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.SelectMapDialogFragment;
import com.talveno.mall.common.map.LocationManager;
import com.talveno.mall.common.views.TitleBar;

public class MapNavigationActivity extends BaseAppCompatActivity {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Coordinates default to 0 when the Intent lacks the extra, so a missing value puts the marker
     * at 0,0 instead of failing.
     */
    private double latitude;
    private double longitude;
    private String title;
    private String address;

    private AMap map;
    private LocationManager locationManager;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the map its own saved state; the same Bundle comes back through initViews into
        // mapView.onCreate when the activity is recreated.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_navigation;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            address = getIntent().getStringExtra("address");
            title = getIntent().getStringExtra("title");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        tvTitle.setText(title);
        tvAddress.setText(address);

        // mapView.onCreate must run before getMap and every map call below; it receives the
        // saved-state Bundle of a recreated activity.
        mapView.onCreate(savedInstanceState);
        if (map == null) {
            map = mapView.getMap();
        }

        locationManager = new LocationManager();

        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(longitude, latitude)));
        map.addMarker(locationManager.getMarkerOption(address, longitude, latitude));
        map.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
        // activate is invoked once setMyLocationEnabled(true) below turns the layer on, and it
        // starts location updates through the LocationManager created above.
        map.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                locationManager.startLocation(that);
            }

            @Override
            public void deactivate() {

            }
        });
        // Zoom is a separate camera move applied after centring, so the view ends on the marker at
        // level 15.
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
        map.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        // Turning on the my-location layer is what triggers the LocationSource set above, so this
        // call must come after setLocationSource.
        map.setMyLocationEnabled(true);

    }

    @OnClick(R.id.layout_bottom)
    public void onViewClicked() {
        // The first listener handles the AMap choice and the second Baidu Maps; each checks the
        // app's package name first and only shows a toast when it is not installed, so
        // startActivity is only reached when that app is present.
        SelectMapDialogFragment.showDialog(getSupportFragmentManager(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //高德地图导航
                        if (!AppUtils.isAppInstalled("com.autonavi.minimap")) {
                            ToastUtils.showShort("您尚未安装高德地图或高德地图版本过低");
                        } else {
                            //高德地图导航
                            Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + longitude + "&dlon=" + latitude + "&dname=" + Uri.encode(address) + "&dev=0&t=0");
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //百度地图导航
                        if (!AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
                            ToastUtils.showShort("您尚未安装百度地图或百度地图版本过低");
                        } else {
                            //百度地图导航
                            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + longitude + "," + latitude + "|name:" + Uri.encode(address) + "&mode=driving");
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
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
}
