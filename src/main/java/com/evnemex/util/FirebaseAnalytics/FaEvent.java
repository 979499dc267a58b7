/*
 * Logs one Firebase Analytics SELECT_CONTENT event whose item id and item name are prefixed with
 * an app code; btn, menu and init are offered as content types.
 */
package com.evnemex.util.FirebaseAnalytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FaEvent {

    public static final String TAG_FA_TYPE_BUTTON = "btn";
    public static final String TAG_FA_TYPE_MENU = "menu";

    public static final String TAG_FA_TYPE_INIT = "init";

    public static void faLogEvent(String strAppCode, FirebaseAnalytics mFirebaseAnalytics, String strId, String strName, String strType) {
        if (strName == null) {
            strName = "";
        }
        if (strId == null) {
            strId = "";
        }
        // With app code A, id 5, name Home and type btn, the id becomes A_5_btn and the name
        // A_Home. A null id or name is turned into an empty string first.
        String strMenuId = strAppCode + "_" + strId + "_" + strType;
        String strMenuName = strAppCode + "_" + strName;

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, strMenuId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, strMenuName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, strType);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }
}
