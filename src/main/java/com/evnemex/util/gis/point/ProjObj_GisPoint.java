/*
 * Holds the preference keys under which coordinates are stored, and the location permissions that
 * are checked and requested together before a lookup.
 */
package com.evnemex.util.gis.point;

import android.Manifest;

public abstract class ProjObj_GisPoint {
    //region Pref
    public static String TAG_LAT = "Lat";
    public static String TAG_LON = "Lon";
    public static String TAG_TID = "Tid";
    //endregion

    public static String[] GisPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.ACCESS_FINE_LOCATION
    };
}
