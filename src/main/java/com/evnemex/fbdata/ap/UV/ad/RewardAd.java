/*
 * Keeps a user's reward subscription in two places. Static methods write the count, date and dated
 * records to a Firebase tree keyed by the transformed user id, while local preferences hold copies
 * that the UserInfo listeners refresh. checkIsPowerVerionValid reads the local date, and
 * updateIsPowerVersionValide caches its verdict as a boolean that isPowerVersionValid returns
 * without rechecking the date.
 */
package com.evnemex.fbdata.ap.UV.ad;

import android.content.Context;
import android.util.Log;

import com.firebase.client.Firebase;
import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.DateTimeUtil;

import java.util.Calendar;

public class RewardAd {
    public static String TAG = "LOG_FBA";
    public static String FB_URL_AP_SF_REWARD_USER = "https://rewards-db.example/ap/UV/reward/user";
    public static String TAG_IS_POWER_VERSION_VALID = "IsPowerVersionValid";
    public static String TAG_SUB_COUNT = "SubCount";
    public static String TAG_SUB_RECORD = "SubRecord";
    public static String TAG_SUB_DATE = "SubDate";

    /**
     * Valid only when a stored date exists and DateTimeUtil reports it as later than now; a
     * missing date gives false.
     */
    public static boolean checkIsPowerVerionValid(Context ctx) {
        Calendar calSubDate = null;

        calSubDate = RewardAd.getSubDate(ctx);
        Log.i("LOG_AP", "calSubDate:" + calSubDate);

        if (calSubDate != null) if (DateTimeUtil.isCalendDateLargetThanNow(calSubDate))
            return true;
        else
            return false;
        else
            return false;
    }

    /**
     * Writes the current time at SubRecord/<intAddSubTime> under the user's node, so calling twice
     * with the same number replaces the earlier timestamp.
     */
    public static boolean addSubRecord(String strUserid, int intAddSubTime) {
        String strTransUserId = UserInfoData.getTransferUserId(strUserid);
        String strFB_URL_AP_SF_CountryList = FB_URL_AP_SF_REWARD_USER + "/" + strTransUserId + "/" + TAG_SUB_RECORD;
        Firebase firebase = new Firebase(strFB_URL_AP_SF_CountryList);
        String strDatetime = DateTimeUtil.getNowString();
        firebase.child(String.valueOf(intAddSubTime)).setValue(strDatetime);

        return false;
    }

    /**
     * Returns the cached flag, false until updateIsPowerVersionValide has stored one, so call that
     * first after the subscription date changes.
     */
    public static boolean isPowerVersionValid(Context ctx) {
        PrfUsg prfUsg = null;

        prfUsg = new PrfUsg(ctx);
        if (prfUsg.readSingleBoolVar(TAG_IS_POWER_VERSION_VALID, false))
            return true;
        else return false;
    }

    public static int getSubCount(Context ctx) {
        PrfUsg prfUsg = null;
        int intReturen = 0;

        prfUsg = new PrfUsg(ctx);
        String strCount = prfUsg.readSingleStrVar(TAG_SUB_COUNT, "");

        Log.i(TAG, "strCount from PU:" + strCount);
        // The string comes from String.valueOf in UserInfo, which stores "null" when the remote
        // count is absent; empty and such values give 0.
        if (strCount.length() > 0 & !strCount.contains("null")) {
            intReturen = Integer.parseInt(strCount);
        }
        Log.i(TAG, "intReturn from getSubCount:" + intReturen);
        return intReturen;
    }

    public static Calendar getSubDate(Context ctx) {
        PrfUsg prfUsg = null;

        prfUsg = new PrfUsg(ctx);

        return prfUsg.readCalendarVar(TAG_SUB_DATE);
    }

    /**
     * Recomputes validity from the stored date and overwrites the cached flag; the return value is
     * always true.
     */
    public static boolean updateIsPowerVersionValide(Context ctx) {
        boolean isValid = RewardAd.checkIsPowerVerionValid(ctx);
        PrfUsg prfUsg = new PrfUsg(ctx);
        prfUsg.writeSingleBoolVar(TAG_IS_POWER_VERSION_VALID, isValid);

        return true;
    }

    /**
     * Sets <user>/SubCount to the count; UserInfo's listener then copies it into preferences for
     * getSubCount.
     */
    public static boolean updateSubCount(String strUserid, int intCount) {
        String strTransUserId = UserInfoData.getTransferUserId(strUserid);
        Firebase firebase = new Firebase(FB_URL_AP_SF_REWARD_USER);

        firebase.child(strTransUserId + "/" + TAG_SUB_COUNT).setValue(intCount);

        return false;
    }

    public static boolean updateSubDate(String strUserid, Calendar calDatetime) {
        String strTransUserId = UserInfoData.getTransferUserId(strUserid);
        Firebase firebase = new Firebase(FB_URL_AP_SF_REWARD_USER);
        // The date is stored remotely as the string from DateTimeUtil.getCalendarString, not as a
        // number.
        String strDatetime = DateTimeUtil.getCalendarString(calDatetime);
        firebase.child(strTransUserId + "/" + TAG_SUB_DATE).setValue(strDatetime);

        return false;
    }
}
