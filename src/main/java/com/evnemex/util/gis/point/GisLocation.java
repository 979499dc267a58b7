/*
 * Returns the device's last known location, preferring the GPS provider and falling back to the
 * network provider, but only once both fine and coarse location permissions are granted. Two
 * overloads with identical bodies take a plain Activity or an AppCompatActivity. Neither requests
 * a new fix, so the result can be stale or null.
 */
package com.evnemex.util.gis.point;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public abstract class GisLocation {

    public static Location getLocation(Activity actSource) {
        LocationManager lm = (LocationManager) actSource.getSystemService(Context.LOCATION_SERVICE);

        // Both permissions must be granted. If either is missing, the method logs and returns null
        // without calling getLastKnownLocation, which needs location permission.
        if (
                ActivityCompat.checkSelfPermission(actSource, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(actSource, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.i("LOG_GL", "Getting location from GPS");
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A null GPS fix, such as when GPS has not locked since boot, triggers the network
            // fallback. That call can also return null, and the null is passed to the caller as
            // is.
            if (location == null) {
                Log.i("LOG_GL", "GPS location is null,getting loc by Network");
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            return location;
        } else {
            Log.i("LOG_GL", "Got not loc??");
            return null;
        }

    }

    /**
     * Same steps as the Activity overload. It is chosen when the caller's static type is
     * AppCompatActivity.
     */
    public static Location getLocation(AppCompatActivity acaSource) {
        LocationManager lm = (LocationManager) acaSource.getSystemService(Context.LOCATION_SERVICE);

        if (
                ActivityCompat.checkSelfPermission(acaSource, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(acaSource, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.i("LOG_GL", "Getting location from GPS");
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                Log.i("LOG_GL", "GPS location is null,getting loc by Network");
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            return location;
        } else {
            Log.i("LOG_GL", "Got not loc??");
            return null;
        }

    }

}
