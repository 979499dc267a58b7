/*
 * Helpers for the end of a runtime permission request. One reduces the grant results array to a
 * single yes or no. The other two react to that answer, either by showing a localized success or
 * failure toast or, on success, by saving the Google Play account name to preferences.
 */
package com.evnemex.util.permission;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnemex.util.GooglePlayAccount.GooglePlayAccount;

import evnemex.uv.R;

/**
 * 權限確認和請求的工具類
 */
public abstract class PermissionUtil {

    /**
     * 確認權限是否完全應允
     */
    public static boolean verifyPermissions(int[] grantResults) {

        // No results counts as not granted
        if (grantResults.length < 1) {
            // An empty array, as Android returns for a cancelled request, gives false.
            return false;
        }

        // One denied entry is enough to fail. For [GRANTED, DENIED] the loop returns false at the
        // second entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 權限取得後,請求結果處理
     */
    public static void processAfterResult(AppCompatActivity acaSource, boolean boolGranted, Resources res) {
        if (boolGranted) {
            Toast.makeText(acaSource, res.getString(R.string.request_result_success), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(acaSource, res.getString(R.string.request_result_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing when the grant was refused. The application context is used for both the
     * account read and the preference write.
     */
    public static void processAfterResult_Account(AppCompatActivity acaSource, boolean boolGranted, Resources res) {
        if (boolGranted) {
            String strAccount = GooglePlayAccount.getAccountBeforeAt(acaSource.getApplicationContext());
            Log.i("LOG_UV", "writing to PU when response,strAccount:" + strAccount);
            GooglePlayAccount.writeAccountToPreference(acaSource.getApplicationContext(), strAccount);
        }
    }

}
