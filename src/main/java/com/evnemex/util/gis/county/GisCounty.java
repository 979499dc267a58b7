/*
 * Turns a latitude-longitude string into a county and a township name and stores them in
 * preferences. getCountyTownshipByLatLong builds a reverse-geocoding URL and starts the
 * GetTownship task, which shows a blocking progress dialog, fetches the response on a background
 * thread and hands it to ParseJSON. ParseJSON picks the names out of the first result and calls
 * updateGISCountyTownship, which saves both names plus the CwbTownship id under GIS_COUNTY,
 * GIS_TOWNSHIP and ProjObj_GisPoint.TAG_TID; getCountyTownshipInPref reads the two names back.
 */
package com.evnemex.util.gis.county;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.evnemex.fbdata.ap.UV.ad.RewardAd;
import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.gis.point.ProjObj_GisPoint;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GisCounty {
    /*
   Function: Use the user's latitude and longitude to get County and Township
   */
    public static final String GIS_COUNTY = "GisCounty";
    public static final String GIS_TOWNSHIP = "GisTownship";
    public static final String strGoogleMapKey = "YOUR_GOOGLE_MAPS_API_KEY";
    public static final String TAG_PARA_STRGISTID = "TagParaStrGisTid";
    private static final String TAG_ADDRESS = "address_components";
    private static final String TAG_RESULTS = "results";
    private static final String TAG_TYPES = "types";
    private static final String TAG_NAME = "long_name";
    private static final String TAG_LEVEL1 = "administrative_area_level_1";
    private static final String TAG_LEVEL2 = "administrative_area_level_2";
    private static final String TAG_LEVEL3 = "administrative_area_level_3";
    private static final String TAG_LEVEL4 = "administrative_area_level_4";
    /**
     * These fields are kept between calls on the same instance, so a response that lacks a level
     * may leave the previous call's value in place.
     */
    private String strGisCounty = "";
    private String strGisTownship = "";
    private String urlTownship;
    private String strLatLon;
    private Activity actSource;

    public GisCounty(Activity actInput, String strLatLonInput) {
        this.actSource = actInput;
        this.strLatLon = strLatLonInput;
    }

    public void getCountyTownshipByLatLong() {
        Log.i("LOG_strLatLon", this.strLatLon);
        // An empty lat-lon skips the network call and stores empty names, and the tid then comes
        // from CwbTownship's lookup of two empty names.
        if (this.strLatLon.length() > 0) {
            this.urlTownship = "https://maps.google.com/maps/api/geocode/json?latlng=" + this.strLatLon +
                    "&language=zh-TW&sensor=true&key=" + strGoogleMapKey;
            new GisCounty.GetTownship().execute();
        }
        else
        {
            updateGISCountyTownship("", "");
        }
    }

    public void updateGISCountyTownship(String strCounty, String strTownship)
    {
        PrfUsg preUsg = new PrfUsg(actSource);
        preUsg.writeSingleStringVar(GIS_COUNTY, strCounty);
        preUsg.writeSingleStringVar(GIS_TOWNSHIP, strTownship);

        // Get County/ Township ID for CWB API
        String strTid;
        CwbTownship cwbObjTownshipCode =
                new CwbTownship(actSource.getResources());
        // A name pair with no exact match in the resources still stores the first tid.
        strTid = cwbObjTownshipCode.getTid(strCounty, strTownship);
        preUsg.writeSingleStringVar(ProjObj_GisPoint.TAG_TID, strTid);
    }

    public String[] getCountyTownshipInPref()
    {
        String[] strReturn = new String[2]; // 0: county, 1: township
        PrfUsg preUsg = new PrfUsg(actSource);
        strReturn[0] = preUsg.readSingleStrVar(GIS_COUNTY);
        strReturn[1] = preUsg.readSingleStrVar(GIS_TOWNSHIP);
        return strReturn;
    }

    private void ParseJSON(String json) {
        if (json != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                // Getting JSON Array node
                JSONArray address_components =
                        jsonObj.getJSONArray(TAG_RESULTS).getJSONObject(0)
                        .getJSONArray(TAG_ADDRESS);
                for (int i = 0; i < address_components.length(); i++)
                {
                    // 取出long_name
                    String long_name = address_components.getJSONObject(i).getString(TAG_NAME);
                    //取出types
                    JSONArray types = address_components.getJSONObject(i).getJSONArray(TAG_TYPES);
                    // Only the first type of each component is compared, so a component whose
                    // matching type is not listed first is ignored.
                    String strTypes= types.getString(0);
                    // Level 1 and level 2 both write the county, so when both appear, the later
                    // component in the array wins.
                    if (strTypes.equals(TAG_LEVEL1)
                            |
                            strTypes.equals(TAG_LEVEL2))
                    {
                        strGisCounty = long_name;
                    }
                    else if (strTypes.equals(TAG_LEVEL3))
                    {
                        strGisTownship = long_name;
                    }
                }
                if (strGisCounty.contains("台"))
                {
                    // Normalizes to 臺 so the county matches the spelling used in CountyCode; for
                    // example, 台北市 becomes 臺北市.
                    strGisCounty = strGisCounty.replace("台","臺");
                }

                // Reached from doInBackground, so these preference writes run on the background
                // thread; a null response skips this call and nothing is stored.
                updateGISCountyTownship(strGisCounty, strGisTownship);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private class GetTownship extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        ArrayList<HashMap<String, String>> townshipList;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(actSource);
            pDialog.setMessage("Please wait...");
            // The user cannot dismiss the dialog, and it stays until onPostExecute, even when
            // parsing failed.
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            String response = "";
            // Creating service handler class instance
            WebRequest webreq = new WebRequest();
            // Making a request to url and getting response
            response = webreq.makeWebServiceCall(urlTownship, 1);
            // The key is masked with *** before the URL is logged.
            Log.i(RewardAd.TAG, "Response_urlTownship: " + urlTownship.replace(strGoogleMapKey, "***"));
            Log.i(RewardAd.TAG, "Response:  " + response);
            ParseJSON(response);
            return null;
        }
        @Override
        protected void onPostExecute(Void dUrl) {
            super.onPostExecute(dUrl);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
