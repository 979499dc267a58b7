/*
 * Holds preference keys and a topic name for FCM, and reads or writes an integer FCM stage through
 * PrfUsg under the FcmStage key.
 */
package com.evnemex.util.fcm;

import android.content.Context;

import com.evnemex.ntprf.PrfUsg;

public class FcmInitializer
{
    // FCM Token
    public static String TAG_FCM_TOKEN  = "FcmToken";


    private static String TAG = "LOG_FCM";
    public static String TAG_IS_RECEIVE_NOTIFICATION_PM = "TagIsReceiveNotificationPm";
    public static String TAG_TOPIC_UV01 = "UV_UV_01";
    public static String TAG_FCM_STAGE = "FcmStage";

    // region FCM Stage, stored in preferences
    public static int getFcmStage(Context ctx)
    {
        // A new PrfUsg is built on each call, so the stage is read from storage every time rather
        // than cached.
        PrfUsg preUsg = new PrfUsg(ctx);
        return preUsg.readSingleIntVar(TAG_FCM_STAGE);
    }

    public static void writeFcmStage(Context ctx, int intStage)
    {
        PrfUsg preUsg = new PrfUsg(ctx);
        preUsg.writeSingleIntVar(TAG_FCM_STAGE, intStage);
    }
    // endregion
}
