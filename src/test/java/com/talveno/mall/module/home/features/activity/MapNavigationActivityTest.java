/*
 * Walks from a scenic spot's detail screen to its map screen and out to the AMap app. The map
 * screen shows the spot's name and address, places a marker and centres the camera on the same
 * point at zoom 15. Tapping the bottom bar opens a dialog whose AMap option checks for the AMap
 * package. Without it the screen toasts; with it the screen starts a route-plan intent to the
 * spot.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapNavigationActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/scenic"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsSpotAndNavigatesWithAmap() {
        Activity details = Screens.open(a -> StartIntentManager.startScenicDetailsActivity(a, "31"));
        details.findViewById(R.id.tv_navigation).performClick();
        Activity screen = Screens.next(details);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("云湖山", "浙江杭州西湖湖畔路1号")));
        AMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
        LatLng marker = map.getMapScreenMarkers().get(0).getPosition();
        LatLng centre = map.getCameraPosition().target;
        // The marker and the camera target are joined into one string, so a single assert shows
        // both at 30.2,120.1.
        assertEquals("30.2,120.1 30.2,120.1", marker.latitude + "," + marker.longitude + " " + centre.latitude + "," + centre.longitude);
        assertEquals(15f, map.getCameraPosition().zoom, 0);

        Screens.click(screen, R.id.layout_bottom);
        Screens.dialog().findViewById(R.id.tv_amap).performClick();
        assertEquals("您尚未安装高德地图或高德地图版本过低", Screens.toast());

        // Registering the package with Robolectric's package manager is enough for the installed
        // check to pass on the retry.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(screen.getPackageManager()).installPackage(amap);
        Screens.click(screen, R.id.layout_bottom);
        Screens.dialog().findViewById(R.id.tv_amap).performClick();
        // The spot's coordinates and its URI-encoded address go into the query, with dev and t
        // fixed at 0.
        assertEquals("amapuri://route/plan/?dlat=30.2&dlon=120.1&dname=" + android.net.Uri.encode("浙江杭州西湖湖畔路1号") + "&dev=0&t=0",
                shadowOf(screen).getNextStartedActivity().getData().toString());
    }
}
