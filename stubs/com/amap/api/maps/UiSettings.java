// Stand-in for AMap's map controls (see MapView): the stand-in map shows no controls.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
