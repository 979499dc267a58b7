/*
 * Runs the CheckVersion check at most once per distinct DateTimeUtil.getTodayString value, using a
 * check date kept in preferences, and reads stored version values back. The constructor builds one
 * CheckVersion with the eight localized message ids and isAlwaysMessage false, so a dialog appears
 * only when an update is needed. VersionCheckDaily() compares the stored date with today. If they
 * differ or none is stored, it starts a CheckVersionAsyncTask and records today. The getters read
 * the keys that task writes.
 */
package com.evnemex.util.VersionCheckDaily;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.DateTimeUtil;

import evnemex.uv.R;

//每日檢查版本
public class VersionCheckDaily {

    /**
     * Static, so constructing another instance overwrites it for every instance.
     */
    private static String AppDomainName;

    private Context context;

    String strAppLocalVer="";
    String strAppLatestVer="";
    String strAppSkipVer="";
    PrfUsg pu;
    Resources res;
    CheckVersion cv=null;
    Integer[] arrTags = null;

    public static String TAG_LAST_ONE_DAY_CHECK_DATE="LastOneDayCheckDate";
    public static String TAG_IS_CHECK_VERSION_TODAY = "IsCheckVersionToday";

    /**
     * Static and public: set by each VersionCheckDaily() call and shared across instances.
     */
    public static Boolean isDailyCheckToday = false;

    /**
     * context must be an Activity, because it is cast for CheckVersion; any other Context makes
     * the constructor throw ClassCastException.
     */
    public VersionCheckDaily(Context context,String AppDomainName){
        this.context = context;
        VersionCheckDaily.AppDomainName = AppDomainName;
        pu = new PrfUsg(context);
        res = context.getResources();
        arrTags = new Integer[]{
                R.string.Tag_AppVer0_ThereIsNewVer,R.string.Tag_AppVer1_YourCurrentVer,R.string.Tag_AppVer2_DoYouWantToGoTo,
                R.string.Tag_AppVer3_GoToInstallation,R.string.Tag_AppVer4_GoToInstallationProgram,R.string.Tag_AppVer5_Skip,
                R.string.Tag_AppVer6_HadSkipThisVer,
                R.string.Tag_AppVer7_AlreadyNew
        };
        cv = new CheckVersion((Activity)context,"P",AppDomainName,arrTags,false);
    }


    public void VersionCheckDaily(){

        String strLastOneDayCheckDate = pu.readSingleStrVar(TAG_LAST_ONE_DAY_CHECK_DATE,"");

        String strToday = DateTimeUtil.getTodayString();

        // An empty stored date means no check was ever recorded. Only an exact match with today's
        // string counts as already checked.
        if (strLastOneDayCheckDate.length()==0){
            isDailyCheckToday = false;
        }
        else {
            if (strLastOneDayCheckDate.equals(strToday)){
                isDailyCheckToday = true;
            }
            else{
                isDailyCheckToday = false;
            }
        }

        // Today is written right after the task starts, not when it finishes, so a check that
        // fails is not repeated until the date string changes.
        if (isDailyCheckToday == false){
            //start the version check in the background
            VersionDataBackgroundUpdate();

            //write the today to preference to avoid the second checking for the data
            pu.writeSingleStringVar(TAG_LAST_ONE_DAY_CHECK_DATE,strToday);
        }

    }

    //get app version information in the background
    public void VersionDataBackgroundUpdate(){

        // The cv.new form is needed because CheckVersionAsyncTask is an inner class tied to cv. A
        // fresh task is created on each call, since one AsyncTask instance can execute only once.
        cv.new CheckVersionAsyncTask().execute();
    }


    /**
     * Passes 1.0, 1.0 and 0.1 as the fallback values for the local, latest and skipped versions.
     */
    public void getPreAppVerInfo() {
        strAppLocalVer = pu.readSingleStrVar(CheckVersion.TAG_APP_LOCAL_VER,"1.0");
        strAppLatestVer = pu.readSingleStrVar(CheckVersion.TAG_APP_LATEST_VER,"1.0");
        strAppSkipVer = pu.readSingleStrVar(CheckVersion.TAG_APP_SKIP_VER,"0.1");
    }

    //get app version from preference(local)
    public String getAppLocalVer(){
        return pu.readSingleStrVar(CheckVersion.TAG_APP_LOCAL_VER,"1.0");
    }

    //get the newest version of the app from preference
    public String getStrAppLatestVer(){
        return pu.readSingleStrVar(CheckVersion.TAG_APP_LATEST_VER,"1.0");
    }

}
