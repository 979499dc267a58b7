/*
 * Checks how the location code in MainActivity behaves with a known fix, with location turned off
 * and without permission. Each test builds the activity from one controller and prepares the
 * shadow location manager before setup. After a fix, the stored lat/lon, county, township and tid
 * are read from preferences. With location off, a dialog's Go button must open the location
 * settings.
 */
package com.evnemex.util.gis.point;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.gis.county.GisCounty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import evnemex.uv.AsyncWait;
import evnemex.uv.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GisPointTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own unstarted controller.
     */
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private ShadowLocationManager location() {
        // Reads the location manager through the not-yet-created activity, so the shadow is
        // prepared before setup.
        return shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
    }

    /** A fix stores lat/lon, then county, township and tid from the geocoding answer. */
    @Test
    public void fixStoresCountyTownshipAndTid() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ProjObj_GisPoint.GisPermissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.033);
        fix.setLongitude(121.565);
        // The fix must exist before setup, since the activity reads it while starting.
        location().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        PrfUsg pu = new PrfUsg(controller.setup().get());
        // Waits for the tid, the value the test expects to be stored last.
        AsyncWait.until(() -> pu.readSingleStrVar(ProjObj_GisPoint.TAG_TID).length() > 0);
        // Latitude and longitude are stored as the text of the set values.
        assertEquals("25.033", pu.readSingleStrVar(ProjObj_GisPoint.TAG_LAT));
        assertEquals("121.565", pu.readSingleStrVar(ProjObj_GisPoint.TAG_LON));
        // County, township and tid come from the geocoding answer for the fix.
        assertEquals("臺北市", pu.readSingleStrVar(GisCounty.GIS_COUNTY));
        assertEquals("信義區", pu.readSingleStrVar(GisCounty.GIS_TOWNSHIP));
        assertEquals("63000020", pu.readSingleStrVar(ProjObj_GisPoint.TAG_TID));
    }

    private static void assertGoOpensSettings(MainActivity activity) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the click's handling runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** With location off the dialog's Go button opens the location settings, also for a plain Activity. */
    @Test
    public void locationOffOffersSettings() {
        // Only GET_ACCOUNTS is granted here, not the location permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both providers are off, so there is no source for a fix.
        location().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = controller.setup().get();
        assertGoOpensSettings(activity);
        // The plain Activity overload with true shows the dialog again, and its Go button is
        // checked too.
        new GisPoint((Activity) activity, true);
        assertGoOpensSettings(activity);
    }

    /** Without permission the location permissions are requested. */
    @Test
    public void noPermissionRequestsIt() {
        MainActivity activity = controller.setup().get();
        // No permission is granted in this test; coarse is requested before fine, in that order.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
