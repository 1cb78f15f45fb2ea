/*
 * Builds map markers and requests a single device location. The location client is created on the
 * first startLocation call and reused by later calls, each of which asks for one more fix. Results
 * go only to the log.
 */
package com.talveno.mall.common.map;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.LogUtils;

/**
 * The map screens' helper: the marker of a place, and a one-shot location of the device.
 */
public class LocationManager {
    /**
     * Null until the first startLocation call, then kept for the life of this object.
     */
    private AMapLocationClient locationClient;

    public MarkerOptions getMarkerOption(String title, double latitude, double longitude) {
        return new MarkerOptions().position(new LatLng(latitude, longitude)).title(title);
    }

    public void startLocation(Activity activity) {
        if (locationClient == null) {
            // Built from the application context, so the client holds no reference to the activity
            // itself.
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Each start call asks for one fix rather than continuous updates.
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Error code 0 marks a successful fix; a null location is ignored.
                    if (location != null && location.getErrorCode() == 0) {
                        LogUtils.d("location: " + location.getLatitude() + "," + location.getLongitude());
                    } else if (location != null) {
                        LogUtils.e("location failed: " + location.getErrorCode() + " " + location.getErrorInfo());
                    }
                }
            });
        }
        locationClient.startLocation();
    }
}
