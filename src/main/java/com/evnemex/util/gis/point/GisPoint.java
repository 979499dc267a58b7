/*
 * Runs one location lookup for a screen. It checks that a location provider is on, makes sure
 * location permissions are granted, reads the last known coordinates, stores them as preference
 * strings and hands them to a county lookup. Each instance wraps either a plain Activity or an
 * AppCompatActivity, and a type flag tells every step which helper overload to use. When a
 * precondition fails, the flow stops after prompting the user, so getLocProcess must be called
 * again once settings or permissions change.
 */
package com.evnemex.util.gis.point;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.AlertDialogCommon;
import com.evnemex.util.gis.county.GisCounty;
import com.evnemex.util.permission.PermissionCheckAca;
import com.evnemex.util.permission.PermissionCheckAct;

public class GisPoint {

    Activity actSource;
    AppCompatActivity acaSource;
    /**
     * 1 means actSource is set and 2 means acaSource is set. The other source field stays null.
     */
    int intInputType = 0;
    PrfUsg pu;

    public GisPoint(Activity actInput) {
        actSource = actInput;
        intInputType = 1;
        pu = new PrfUsg(actInput);
    }

    /**
     * With isAutoInit true, the lookup starts during construction. A null Boolean here throws on
     * unboxing.
     */
    public GisPoint(Activity actInput, Boolean isAutoInit) {
        actSource = actInput;
        intInputType = 1;
        pu = new PrfUsg(actInput);

        if (isAutoInit) {
            getLocProcess();
        }
    }

    public GisPoint(AppCompatActivity acaInput) {
        acaSource = acaInput;
        intInputType = 2;
        pu = new PrfUsg(acaInput);
    }

    public GisPoint(AppCompatActivity acaInput, Boolean isAutoInit) {
        acaSource = acaInput;
        intInputType = 2;
        pu = new PrfUsg(acaInput);

        if (isAutoInit) {
            getLocProcess();
        }
    }

    public void getLocProcess() {

        Boolean boolAskIfOpenGis = true;
        Boolean boolGisOpen = false;
        boolGisOpen = intInputType == 1 ? GisCheckOpen.isGisOpen(actSource) : GisCheckOpen.isGisOpen(acaSource);

        // When both providers are off, the user gets a dialog that can open the system location
        // settings, and no location is read in this call.
        if (!boolGisOpen) {
            Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            new AlertDialogCommon(intInputType == 1 ? actSource : acaSource, "開啟設定", "尚未開啟定位功能，是否前往設定?", "前往", "先不用").AlertDialog_AskOpenIntent(i);
        } else {
            PermissionCheckAct pca = null;
            PermissionCheckAca pcaca = null;
            Boolean boolPermOk = false;
            // Only one checker is built and the other stays null. The same flag picks it again in
            // the request branch below.
            switch (intInputType) {
                case 1:
                    pca = new PermissionCheckAct(actSource, ProjObj_GisPoint.GisPermissions, boolAskIfOpenGis);
                    boolPermOk = pca.isAllGrantedPermission();
                    break;
                case 2:
                    pcaca = new PermissionCheckAca(acaSource, ProjObj_GisPoint.GisPermissions, boolAskIfOpenGis);
                    boolPermOk = pcaca.isAllGrantedPermission();
                    break;
            }

            if (boolPermOk) {
                Location location = null;
                switch (intInputType) {
                    case 1:
                        location = GisLocation.getLocation(actSource);
                        break;
                    case 2:
                        location = GisLocation.getLocation(acaSource);
                        break;
                }

                // A null location, meaning neither provider had a fix or permission was lacking,
                // ends the call with nothing stored.
                if (location != null) {
                    String strLat = String.valueOf(location.getLatitude());
                    String strLong = String.valueOf(location.getLongitude());

                    //寫入GPS資訊
                    pu.writeSingleStringVar(ProjObj_GisPoint.TAG_LAT, strLat);
                    pu.writeSingleStringVar(ProjObj_GisPoint.TAG_LON, strLong);

                    // Coordinates are joined as "lat,lon", for example 25.03 and 121.56 give
                    // "25.03,121.56", and this string is the county lookup's input.
                    String strLatLon = strLat + "," + strLong;
                    Log.i("LOG_GL", "saving lat,lon:" + strLatLon);

                    GisCounty gcCounty = null;
                    switch (intInputType) {
                        case 1:
                            gcCounty = new GisCounty(actSource, strLatLon);
                            break;
                        case 2:
                            gcCounty = new GisCounty(acaSource, strLatLon);
                            break;
                    }
                    // Runs only after both coordinate preferences have been written above.
                    gcCounty.getCountyTownshipByLatLong();

                }


            } else {
                // When permissions are missing, a request is made through the same checker built
                // above. The location read is not retried in this call.
                Log.i("LOG_GL", "Permission not granted,requesting");
                switch (intInputType) {
                    case 1:
                        pca.checkAndRequestPermission();
                        break;
                    case 2:
                        pcaca.checkAndRequestPermission();
                        break;
                }
            }


        }
    }

}
