/*
 * Mirrors one user's remote SubCount and SubDate values into local preferences. Constructing it
 * registers two Firebase value listeners on that user's node, and each listener stores the value
 * as a string whenever it arrives or changes, for RewardAd to read later.
 */
package com.evnemex.fbdata.ap.UV.ad;

import android.content.Context;
import android.util.Log;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.evnemex.ntprf.PrfUsg;

public class UserInfo {
    Context ctx = null;
    String TAG = "LOG_FBA";

    public UserInfo(Context ctxInput, String strUserid) {
        ctx = ctxInput;
        String strFB_URL_AP_SF_CurrentData = RewardAd.FB_URL_AP_SF_REWARD_USER + "/" + UserInfoData.getTransferUserId(strUserid);
        Log.i(TAG, "URL:" + strFB_URL_AP_SF_CurrentData);

        // Firebase needs the Android context set before any reference is created.
        Firebase.setAndroidContext(ctx);
        Firebase  firebase = new Firebase(strFB_URL_AP_SF_CurrentData);

        // Field initializers run before this constructor body, so both listener fields are already
        // set when registered here.
        firebase.child(RewardAd.TAG_SUB_COUNT).addValueEventListener(FB_CHILD_SubCountLnr);
        firebase.child(RewardAd.TAG_SUB_DATE).addValueEventListener(FB_CHILD_SubDateLnr);
    }

    ValueEventListener FB_CHILD_SubCountLnr = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // String.valueOf turns a missing value into "null", which getSubCount treats as zero.
            String strSubCount = String.valueOf(dataSnapshot.getValue());

            Log.i(TAG, "SubCount Write in:" + strSubCount);
            PrfUsg prfUsg = new PrfUsg(ctx);
            prfUsg.writeSingleStringVar(RewardAd.TAG_SUB_COUNT, strSubCount);
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {

        }
    };

    ValueEventListener FB_CHILD_SubDateLnr = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Stored as text under the same key that getSubDate reads through readCalendarVar.
            String strSubDate = String.valueOf(dataSnapshot.getValue());
            Log.i(TAG, "SubDate:" + strSubDate);

            PrfUsg prfUsg = new PrfUsg(ctx);
            prfUsg.writeSingleStringVar(RewardAd.TAG_SUB_DATE, strSubDate);
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {

        }
    };

    public boolean  checkUserExist()    {
        boolean blIsExist   =   false;

        return  blIsExist;
    }
}
