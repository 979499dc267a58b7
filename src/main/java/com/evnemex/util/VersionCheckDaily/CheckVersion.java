/*
 * Checks the installed app version against the latest version kept in shared preferences.
 * Depending on the result and a stored skip record, it offers a dialog that either opens the store
 * page or skips that version. A CheckVersion holds the activity, the package id and the localized
 * dialog strings. Its inner CheckVersionAsyncTask reads preferences and compares versions in
 * doInBackground, then picks a dialog in onPostExecute. isLocalLatestVersion lives on the outer
 * object, so every task started from the same CheckVersion shares it, and it keeps its value
 * between runs.
 */
package com.evnemex.util.VersionCheckDaily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evnemex.ntprf.PrfUsg;

import org.apache.http.client.methods.HttpPost;

//檢查版本
public class CheckVersion {

    /**
     * Preference keys for the installed version name, the latest known version and the version the
     * user chose to skip. VersionCheckDaily reads the same keys.
     */
    public static String TAG_APP_LOCAL_VER = "TagAppLocalVer";
    public static String TAG_APP_LATEST_VER = "TagLatestVer";
    public static String TAG_APP_SKIP_VER = "TagSkipVer";

    //input variables:
    //必須由外界決定的變數,可以是載別的類別,或是程式一開始給變數值
    //你得自已由外界load初始值
    public Activity actSource = null;
    public String PRES_NAME = null;

    //你可控制只要檢查就一定要顯示訊息結果，
    //還是只有較新版的才要顯示,新版已經有顯示但已跳過那就不顯示
    public Boolean isAlwaysMessage = false;

    //output variable
    public Boolean isLocalLatestVersion = true;


    public String[] arrTags = null;
    /**
     * Package id placed after id= in every store URL built here.
     */
    public String strAppDomainName = null;

    public String TAG_LOG_VER = "LOG_APPVER";
    public String TAG_APP_DOMAIN = "TagAppDomain";
    /**
     * Localized dialog text; these stay empty unless the eight-id constructor fills them, indices
     * 0 to 7 mapping in declaration order.
     */
    public String Tag_AppVer0_ThereIsNewVer = "";
    public String Tag_AppVer1_YourCurrentVer = "";
    public String Tag_AppVer2_DoYouWantToGoTo = "";
    public String Tag_AppVer3_GoToInstallation = "";
    public String Tag_AppVer4_GoToInstallationProgram = "";
    public String Tag_AppVer5_Skip = "";
    public String Tag_AppVer6_HadSkipThisVer = "";
    public String Tag_AppVer7_AlreadyNew = "";

    /**
     * Leaves every dialog string empty and isAlwaysMessage false, so dialogs built from this
     * instance carry only version numbers and blank button labels.
     */
    public CheckVersion(Activity actSourceInput,String strPresNameInput,String strAppDomainNameInput){
        actSource = actSourceInput;
        PRES_NAME = strPresNameInput;
        strAppDomainName = strAppDomainNameInput;
    }

    /**
     * arrTagsInput must hold at least eight string resource ids. A shorter array throws
     * ArrayIndexOutOfBoundsException part way through, after some fields are already set.
     */
    public CheckVersion(Activity actSourceInput,String strPresNameInput,String strAppDomainNameInput,Integer[] arrTagsInput,boolean boolIsAlwaysMessageInput){
        actSource = actSourceInput;
        PRES_NAME = strPresNameInput;
        strAppDomainName = strAppDomainNameInput;
        Resources res;
        res = actSourceInput.getResources();
        Tag_AppVer0_ThereIsNewVer = res.getString(arrTagsInput[0]);

        Tag_AppVer1_YourCurrentVer = res.getString(arrTagsInput[1]);
        Tag_AppVer2_DoYouWantToGoTo = res.getString(arrTagsInput[2]);
        Tag_AppVer3_GoToInstallation = res.getString(arrTagsInput[3]);
        Tag_AppVer4_GoToInstallationProgram = res.getString(arrTagsInput[4]);
        Tag_AppVer5_Skip = res.getString(arrTagsInput[5]);
        Tag_AppVer6_HadSkipThisVer = res.getString(arrTagsInput[6]);
        Tag_AppVer7_AlreadyNew = res.getString(arrTagsInput[7]);
        isAlwaysMessage = boolIsAlwaysMessageInput;

    }

    //由其他類別來呼叫
    public void showGooglePlayPage(){
        // The market: URI is tried first. When no installed app handles it, startActivity throws
        // ActivityNotFoundException and the same page opens as a web URL instead.
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+strAppDomainName));
            actSource.startActivity(intent);
        }
        catch (android.content.ActivityNotFoundException anfe){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+strAppDomainName));
            actSource.startActivity(intent);
        }

    }
    //compares the local app version with the latest version stored in preferences
    public class CheckVersionAsyncTask extends AsyncTask<String,Void,Boolean>{

        /**
         * Set in doInBackground, then read by the dialogs built in onPostExecute and by the skip
         * button when it is pressed later.
         */
        public String strLatestVersion=null;

        String strAppSkipVer = null;

        public String strAppLocalVersion=null;
        @Override
        protected Boolean doInBackground(String... strings) {


            String urlAppOnline = "https://play.google.com/store/apps/details?id="+strAppDomainName+"&hl=en";
            HttpPost httpPost = new HttpPost(urlAppOnline);
            AndroidHttpClient httpClient = AndroidHttpClient.newInstance("android");
            boolean isNeedUpdate= false ;
            try {
                // getAppLocalVer also stores the name in strAppLocalVersion. If the package lookup
                // fails, the value is null on a fresh task.
                strAppLocalVersion = getAppLocalVer();

                //write to shared preference as app local version
                PrfUsg pu  = new PrfUsg(actSource);

                // Saved so that VersionCheckDaily.getAppLocalVer can later return the installed
                // version without a PackageManager lookup.
                pu.writeSingleStringVar(TAG_APP_LOCAL_VER,strAppLocalVersion);

                strAppSkipVer = pu.readSingleStrVar(TAG_APP_SKIP_VER);

                // Read before GetVersionCode is started below, so this run compares against the
                // latest version that was stored before it.
                strLatestVersion = pu.readSingleStrVar(TAG_APP_LATEST_VER);

                //awake the async task to get the strLatestVersion

                new GetVersionCode(pu,strAppDomainName).execute();

                Log.i("LOG_AV","strLatestVersion:"+strLatestVersion+",strAppLocalVersion:"+strAppLocalVersion+",strAppSkipVer"+strAppSkipVer);



                //greater than the local current version,it means there must be new application on the google play
                if (compareVersion(strLatestVersion,strAppLocalVersion)>0){

                    // Versions compare number by number, so 1.10 is newer than 1.9. A newer version
                    // marks the app out of date even when it was skipped, but it needs an update
                    // only if it differs from the skipped version.
                    isLocalLatestVersion = false;

                    // Example: 2.1 is stored as both latest and skipped, and 2.0 is installed.
                    // compareVersion gives 1, but compareTo gives 0, so isNeedUpdate stays false
                    // and only isLocalLatestVersion turns false.
                    if (strLatestVersion.compareTo(strAppSkipVer)!=0){
                        isNeedUpdate = true;
                    }

                }
                else{
                    isLocalLatestVersion = true;
                }
            } catch (Exception e) {

                // Any exception leaves isNeedUpdate false and isLocalLatestVersion as it was.
                e.printStackTrace();
            }
            finally{
                // Closes the client whether the check returns normally or throws.
                if (httpClient!=null) {
                    httpClient.close();
                    httpClient =null;
                }
            }
            return isNeedUpdate;
        }
        /**
         * Runs on the UI thread with the result of doInBackground. The update dialog appears when
         * an update is needed, or when isAlwaysMessage is set and the app is not the latest, as
         * with a skipped version. The OK dialog appears when isAlwaysMessage is set and the app is
         * the latest. Otherwise nothing is shown.
         */
        @Override
        protected void onPostExecute(Boolean isNeedUpdate){
            super.onPostExecute(isNeedUpdate);
            if (isNeedUpdate == true){
                showUpdateMessage();
            }
            else {
                if ((isLocalLatestVersion==false)&& (isAlwaysMessage==true)){
                    showUpdateMessage();
                }
                else{
                    //do nothing if it is already the newest version but now 判断为 not to show message.
                    if (isAlwaysMessage==true){
                        showOkMessage();
                    }

                }
            }
        }

        /**
         * The title is the new-version text followed by the latest version. The message joins the
         * installed version and the go-to prompt with a comma.
         */
        private void showUpdateMessage() {
            getAlertDialog(
                    Tag_AppVer0_ThereIsNewVer+strLatestVersion, Tag_AppVer1_YourCurrentVer+strAppLocalVersion+","+Tag_AppVer2_DoYouWantToGoTo
            ).show();

        }

        private void showOkMessage(){
            getAlertDialogOnlyOk(
                    Tag_AppVer7_AlreadyNew,Tag_AppVer1_YourCurrentVer+strAppLocalVersion
            ).show();
        }
        /**
         * The positive button shows a short toast and opens the store page. The negative button
         * shows a toast and records the skip.
         */
        private AlertDialog getAlertDialog(String title,String msg){
            AlertDialog alertDialog;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(actSource);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(msg);


            //if clicj button1 then go to update app version
            alertDialogBuilder.setPositiveButton(
                    Tag_AppVer3_GoToInstallation, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast toast=	Toast.makeText(
                                    actSource,
                                    Tag_AppVer4_GoToInstallationProgram,
                                    Toast.LENGTH_SHORT
                            );
                            toast.show();
                            openGooglePlayPage();
                        }
            });
            alertDialogBuilder.setNegativeButton(
                    Tag_AppVer5_Skip, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            Toast toast=	Toast.makeText(
                              actSource,
                                    Tag_AppVer6_HadSkipThisVer,
                                    Toast.LENGTH_SHORT
                            );
                            toast.show();
                            PrfUsg pu  = new PrfUsg(actSource);
                            //把最新版本写入preference，并且skip版本也写入preference
                            pu.writeSingleStringVar(TAG_APP_LATEST_VER,strLatestVersion);
                            // With both keys equal, the compareTo check in doInBackground gives 0
                            // for this version. No update dialog then appears for it again unless
                            // isAlwaysMessage is set or a different latest version is stored.
                            pu.writeSingleStringVar(TAG_APP_SKIP_VER,strLatestVersion);
                        }
                    });
            alertDialog =  alertDialogBuilder.create();
            return alertDialog;
        }

        /**
         * Information-only dialog whose single OK button has an empty listener, so pressing it
         * just closes the dialog.
         */
        private AlertDialog getAlertDialogOnlyOk(String title,String msg){
            AlertDialog alertDialog ;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(actSource);
            alertDialogBuilder.setTitle(title);

            alertDialogBuilder.setMessage(msg);

            alertDialogBuilder.setNegativeButton(
                    "OK",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            //do nothing
                        }
                    }
            );

            alertDialog = alertDialogBuilder.create();
            return alertDialog;
        }


        /**
         * Same two-step open as showGooglePlayPage; the install button built in getAlertDialog
         * calls this copy.
         */
        public void openGooglePlayPage(){
            //goto google play to update application
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+strAppDomainName));
                actSource.startActivity(intent);
            }
            catch (android.content.ActivityNotFoundException anfe){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+strAppDomainName));
                actSource.startActivity(intent);
            }

        }

        /**
         * Compares the dot-separated numbers in turn, a missing or empty one counting as 0, so
         * nothing stored yet is older than any version. Another part that is not a number throws
         * NumberFormatException.
         */
        private int compareVersion(String strVerA,String strVerB){
            // The dot is escaped because split takes a regular expression. For 1.2.1 against 1.2
            // the loop runs three times: 1 equals 1, 2 equals 2, then 1 beats the missing part
            // counted as 0, so the result is positive. 2 against 2.0 returns 0.
            String[] arrA = strVerA.split("\\.");
            String[] arrB = strVerB.split("\\.");
            for (int i = 0; i < Math.max(arrA.length, arrB.length); i++){
                int intA = i < arrA.length && arrA[i].length() > 0 ? Integer.parseInt(arrA[i]) : 0;
                int intB = i < arrB.length && arrB[i].length() > 0 ? Integer.parseInt(arrB[i]) : 0;
                if (intA != intB){
                    return Integer.compare(intA, intB);
                }
            }
            return 0;
        }

        /**
         * Reads the versionName of this app's own package and also stores it in
         * strAppLocalVersion. If the lookup fails, the earlier field value is returned, which is
         * null on a new task.
         */
        public String getAppLocalVer(){
            PackageManager packageManager = actSource.getPackageManager();
            try {
                strAppLocalVersion = packageManager.getPackageInfo(actSource.getPackageName(),0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return strAppLocalVersion;
        }



    }



}
