/*
 * Handles incoming FCM messages: a data payload queues a one-off MyWorker job, and a notification
 * payload may be shown as a system notification. Showing is gated by three checks made at receive
 * time: the user's notification setting, a minimum number of hours since the last shown
 * notification, and a night-time quiet window. After posting a notification, recordNewMsg
 * schedules a write of the current time on the main looper through the handler created in
 * onMessageReceived.
 */
package com.evnemex.util.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.DateTimeUtil;
import com.evnemex.util.setting.ProjObj_SettingActivity;
import com.evnemex.util.setting.SettingValue;

import java.text.ParseException;
import java.util.Calendar;

import evnemex.uv.MainActivity;
import evnemex.uv.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    // Preference key holding the time of the last shown notification
    public static final String TAG_LASTMSG_TIME = "Tag_LastMsg_Time";
    private static final String TAG = "LOG_FCM";
    /**
     * Assigned only in the notification branch of onMessageReceived, on the main looper;
     * recordNewMsg posts to it, so it must be assigned before recordNewMsg is called.
     */
    private Handler handler;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0)
        {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // A message carrying both payloads takes both branches: the job is queued and the
            // notification is still considered.
            scheduleJob();
        }


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null)
        {
            handler = new Handler(Looper.getMainLooper());

            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            RemoteMessage.Notification notificationInst = remoteMessage.getNotification();
            String strNotificationTitle = notificationInst.getTitle();
            String notificationBody =  notificationInst.getBody();

// region Check if user set receive notification
            Context ctx = MyFirebaseMessagingService.this;

            SettingValue settingValue = new SettingValue(ctx);
            // The settings' switch; defaults to true, so notifications are shown until the user
            // turns them off.
            boolean isReceiveMsg = settingValue.getBooleanValue(ProjObj_SettingActivity.KeyUvNotification, true);
            Log.i(TAG, "isReceiveMsg:" + isReceiveMsg);
            //endregion

            if (checkIsOutOfInterval() & isReceiveMsg & !isSleepHour())
            {
                sendNotification(strNotificationTitle, notificationBody);
            }
        }
    }

    /**
     * Called when a new FCM registration token is generated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    /**
     * Schedule a job using WorkManager.
     */
    private void scheduleJob()
    {
        OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(MyWorker.class)
            .build();
        // Enqueues a single MyWorker request built with no constraints or input data.
        WorkManager.getInstance().beginWith(uploadWorkRequest).enqueue();
    }


    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private void handleNow()
    {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageTitle,String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable for one launch of
        // MainActivity; CLEAR_TOP reuses an existing MainActivity in the task by finishing the
        // activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icon_uv)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Re-creating a channel whose id already exists leaves that channel as it is, so this
            // runs for every notification.
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 means each new notification replaces the one still shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        // Stores the show time that checkIsOutOfInterval compares against.
        recordNewMsg();
    }

    // region Notification interval check
    private boolean checkIsOutOfInterval()
    {
        PrfUsg preUsg = new PrfUsg(this);
        SettingValue settingValue = new SettingValue(this);
        // The interval setting is stored as a string and defaults to "4", so 4 hours are passed to
        // checkNowIsSometimeNHourAfter when the user never changed it.
        int intSettingHours = Integer.parseInt(settingValue.getStringValue(
                ProjObj_SettingActivity.KeyNotiInterval,"4"));
        String strLastMsgTime = preUsg.readSingleStrVar(TAG_LASTMSG_TIME, "");
        Calendar calLastMsgTime = null;
        boolean isOutOfHour;

        // No stored time means no notification has been recorded yet, so the first one always
        // passes this check.
        if (strLastMsgTime.length() == 0)
        {
            isOutOfHour = true;
        }
        else
        {
            try
            {
                // A java.text.ParseException is only logged, and calLastMsgTime stays null for the
                // next call. The outer catch covers android.net.ParseException and yields false.
                try
                {
                    calLastMsgTime = DateTimeUtil.stringToCalendar(strLastMsgTime);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
                isOutOfHour = DateTimeUtil.checkNowIsSometimeNHourAfter(calLastMsgTime, intSettingHours);
            }
            catch (android.net.ParseException ex)
            {
                ex.printStackTrace();
                Log.i("LOG_TI", "DateTimeUtil error,strLastMsgTime:" + strLastMsgTime);

                // An error here blocks the notification rather than allowing it.
                isOutOfHour = false;
            }
        }

        return isOutOfHour;
    }

    private boolean isSleepHour()
    {
        boolean isSleepHour;
        Integer intHourOfDay;
        // Element 3 of DateTimeUtil.getNowArray is used as the hour of day.
        intHourOfDay = DateTimeUtil.getNowArray()[3];
        // Hours 22, 23 and 0 through 6 count as sleep time; for example, hour 21 passes because 21
        // > 21 is false, and hour 7 passes because 7 < 7 is false.
        if (intHourOfDay > 21 | intHourOfDay < 7)
        {
            isSleepHour = true;
        }
        else
        {
            isSleepHour = false;
        }
        Log.i("LOG_TI", "intHourOfDay:" + intHourOfDay);
        return isSleepHour;
    }

    public void recordNewMsg()
    {
        // The write runs later on the main thread, so a message handled before it runs still sees
        // the previous time.
        handler.post(new Runnable()
        {
            public void run()
            {
                SharedPreferences sp;
                SharedPreferences.Editor shareEditor;
                sp = getApplicationContext().getSharedPreferences("PreUV",
                        android.content.Context.MODE_PRIVATE);
                shareEditor = sp.edit();
                shareEditor.putString(TAG_LASTMSG_TIME, DateTimeUtil.getNowString());
                // commit writes the value synchronously before returning.
                shareEditor.commit();
            }
        });
    }
    // endregion

    private void sendRegistrationToServer(String token)
    {
    }
}
