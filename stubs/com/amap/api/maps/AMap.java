// Stand-in for AMap's map controller (see MapView): it keeps the camera and the markers, and
// turning on the my-location layer activates the location source, as the real map does.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.target,
                update.zoom != null ? update.zoom : camera.zoom);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public final List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public final void setMapType(int type) {
    }

    public final void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            // the stand-in draws no location dot, so the fixes are not used
            locationSource.activate(location -> {
            });
        } else {
            locationSource.deactivate();
        }
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }
}
