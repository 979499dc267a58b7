/*
 * Filters the given permissions down to those not yet granted, then either reports whether none
 * remain or hands the rest to one Android request under code 1. Each call checks the grants
 * afresh, so the result follows any grant made between calls.
 */
package com.evnemex.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks a set of permissions for actSource and asks Android for the missing ones; the answer
 * comes back to the activity's onRequestPermissionsResult.
 */
public class PermissionCheckAct {

    private static final int REQUEST_CODE_PERMISSION = 1;
    Activity actSource;
    String[] arrPermissions;
    /**
     * checkAndRequestPermission asks only while this is true.
     */
    Boolean isAskPermission;

    public PermissionCheckAct(Activity actInput, String[] arrPermissionsInput, Boolean isAskPermissionInput) {
        actSource = actInput;
        arrPermissions = arrPermissionsInput;
        isAskPermission = isAskPermissionInput;
    }

    /**
     * An empty permission list also counts as all granted.
     */
    public boolean isAllGrantedPermission() {
        return getDeniedPermissions().length == 0;
    }

    public void checkAndRequestPermission() {
        String[] arrDenied = getDeniedPermissions();
        // Nothing is asked when every permission is already granted, so no empty request reaches
        // Android.
        if (isAskPermission && arrDenied.length > 0) {
            ActivityCompat.requestPermissions(actSource, arrDenied, REQUEST_CODE_PERMISSION);
        }
    }

    private String[] getDeniedPermissions() {
        ArrayList<String> denied = new ArrayList<>();
        for (String strPermission : arrPermissions) {
            if (ContextCompat.checkSelfPermission(actSource, strPermission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(strPermission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
