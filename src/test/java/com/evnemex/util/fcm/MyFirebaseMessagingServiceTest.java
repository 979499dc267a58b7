/*
 * Feeds RemoteMessages straight into MyFirebaseMessagingService and checks when a notification is
 * shown. notify() clears all notifications, builds a notification message from the gcm.n.* keys,
 * delivers it and returns "title:text" or null. The tests vary the clock hour, the last-message
 * time in the "PreUV" preferences, and the interval and switch in the default preferences. A data
 * message is instead checked through WorkManager's record of MyWorker.
 */
package com.evnemex.util.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.evnemex.util.DateTimeUtil;
import com.evnemex.util.setting.ProjObj_SettingActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Calendar;

import evnemex.uv.AsyncWait;
import evnemex.uv.LocalHour;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule
    public final LocalHour clock = new LocalHour();
    private final Context ctx = RuntimeEnvironment.getApplication();

    private String notify(String body) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means a count of zero afterwards shows that this message produced
        // nothing.
        nm.cancelAll();
        Bundle b = new Bundle();
        // The gcm.n.* keys make the RemoteMessage a notification message with a title and body.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "UV");
        b.putString("gcm.n.body", body);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
        // Runs posted main-thread work before the notification manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        if (shadowOf(nm).size() == 0) {
            return null;
        }
        Bundle shown = shadowOf(nm).getNotification(0).extras;
        return shown.getString(Notification.EXTRA_TITLE) + ":" + shown.getString(Notification.EXTRA_TEXT);
    }

    /** A notification message at noon shows its title and body and records the time. */
    @Test
    public void notificationShownAndTimeRecorded() {
        clock.atHalfPast(12);
        assertEquals("UV:high", notify("high"));
        assertTrue(ctx.getSharedPreferences("PreUV", Context.MODE_PRIVATE)
                .getString(MyFirebaseMessagingService.TAG_LASTMSG_TIME, "").startsWith(LocalDate.now() + " 12:3"));
    }

    /** None within notification_interval hours of the last shown one, one after. */
    @Test
    public void intervalRule() {
        clock.atHalfPast(12);
        notify("first");
        // A second message right after the first is suppressed.
        assertNull(notify("second"));
        Calendar c = Calendar.getInstance();
        // Backdates the last message by two hours; the next message is still suppressed under the
        // default interval.
        c.add(Calendar.HOUR, -2);
        ctx.getSharedPreferences("PreUV", Context.MODE_PRIVATE).edit()
                .putString(MyFirebaseMessagingService.TAG_LASTMSG_TIME, DateTimeUtil.getCalendarString(c)).commit();
        assertNull(notify("within four"));
        // The interval is stored as text; with one hour and a gap of two, the message is shown.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("notification_interval", "1").commit();
        assertEquals("UV:after one", notify("after one"));
    }

    /** None when the settings' switch is off, none in sleep hours (22:00-06:59). */
    @Test
    public void switchOffAndSleepHour() {
        clock.atHalfPast(12);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(ProjObj_SettingActivity.KeyUvNotification, false).commit();
        assertNull(notify("off"));
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(ProjObj_SettingActivity.KeyUvNotification, true).commit();
        // 23:30 and 06:30 are both suppressed, and 07:30 is the first shown time.
        clock.atHalfPast(23);
        assertNull(notify("late"));
        clock.atHalfPast(6);
        assertNull(notify("early"));
        clock.atHalfPast(7);
        assertEquals("UV:morning", notify("morning"));
    }

    /** A data message enqueues MyWorker, whose doWork runs through. */
    @Test
    public void dataMessageRunsWorker() throws Exception {
        // Registers androidx startup's provider under this authority, so WorkManager is
        // initialized before the message enqueues work.
        Robolectric.setupContentProvider(InitializationProvider.class, "evnemex.uv.androidx-startup");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("uv", "9").build());
        AsyncWait.until(() -> {
            try {
                // Work is looked up by MyWorker's class name as tag; any succeeded entry ends the
                // wait.
                return WorkManager.getInstance(ctx).getWorkInfosByTag(MyWorker.class.getName()).get()
                        .stream().anyMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED);
            } catch (Exception e) {
                // Failures of the lookup future fail the test instead of being retried.
                throw new AssertionError(e);
            }
        });
    }
}
