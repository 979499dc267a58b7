/*
 * Tells whether the device location setting is usable, by querying the system location service for
 * its two main providers.
 */
package com.evnemex.util.gis.point;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public abstract class GisCheckOpen {

    public static boolean isGisOpen(Activity actSource) {
        LocationManager lmGis = (LocationManager) actSource.getSystemService(Context.LOCATION_SERVICE);
        boolean boolGpsOpen = lmGis.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean boolNetworkOpen = lmGis.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either provider is enabled; only both being off yields false.
        return boolGpsOpen || boolNetworkOpen;
    }

}
