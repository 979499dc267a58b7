package com.evnemex.util.fcm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The work that MyFirebaseMessagingService enqueues for a data message. The message hands it no
 * input, so it logs the run and succeeds.
 */
public class MyWorker extends Worker
{
    private static final String TAG = "LOG_FCM";

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork()
    {
        Log.d(TAG, "Performing long running task in scheduled job");
        return Result.success();
    }
}
