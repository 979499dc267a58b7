/*
 * Checks the once-a-day version check run by MainActivity at start. start() builds the activity
 * and waits for two rounds of background tasks. startLater() first backdates the last-check date
 * to yesterday, so that start counts as a new day. Dialog buttons are clicked through the latest
 * shown dialog. The tests read the stored latest and skipped versions from the preferences.
 */
package com.evnemex.util.VersionCheckDaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.DateTimeUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import evnemex.uv.AsyncWait;
import evnemex.uv.LocalHour;
import evnemex.uv.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckDailyTest {

    private final PrfUsg pu = new PrfUsg(RuntimeEnvironment.getApplication());
    @Rule
    public final LocalHour clock = new LocalHour();

    @Before
    public void setUp() {
        // Noon keeps today and yesterday away from midnight during each test.
        clock.atHalfPast(12);
    }

    private MainActivity startLater() throws Exception {
        // Backdating the last check to yesterday makes the next start count as a new day.
        pu.writeSingleStringVar(VersionCheckDaily.TAG_LAST_ONE_DAY_CHECK_DATE, DateTimeUtil.getYesterdayString());
        return start();
    }

    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twice: the check's own task, then the store look-up that it queues.
        for (int i = 0; i < 2; i++) {
            AtomicBoolean queued = new AtomicBoolean();
            // SERIAL_EXECUTOR runs tasks in order, so once this marker has run, every task queued
            // before it has finished.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> queued.set(true));
            AsyncWait.until(queued::get);
        }
        return activity;
    }

    private void click(int intButton) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(intButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first check of a day stores the store version; no second check that day; a later one offers the update, Go opens the store. */
    @Test
    public void dailyCheckOffersUpdateAndGoOpensStore() throws Exception {
        start();
        // The first start of the day stores the latest version read, "4.3", and today's date as
        // the last check.
        AsyncWait.until(() -> "4.3".equals(pu.readSingleStrVar(CheckVersion.TAG_APP_LATEST_VER)));
        assertEquals(DateTimeUtil.getTodayString(), pu.readSingleStrVar(VersionCheckDaily.TAG_LAST_ONE_DAY_CHECK_DATE));
        start();
        // A second start on the same day shows no dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        MainActivity activity = startLater();
        AsyncWait.until(() -> ShadowDialog.getLatestDialog() != null);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Go opens the store page for this package.
        assertEquals("market://details?id=evnemex.uv", intent.getDataString());
    }

    /** Skip stores the version as skipped and the next check shows no dialog for it; 4.10 is newer than 4.2. */
    @Test
    public void skipStopsTheDialogForThatVersion() throws Exception {
        // Sets the latest version in advance, so the later start offers 4.3.
        pu.writeSingleStringVar(CheckVersion.TAG_APP_LATEST_VER, "4.3");
        startLater();
        AsyncWait.until(() -> ShadowDialog.getLatestDialog() != null);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("4.3", pu.readSingleStrVar(CheckVersion.TAG_APP_SKIP_VER));
        startLater();
        // The count stays at 1: no new dialog appears for the skipped 4.3.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The text "4.10" sorts below "4.3" and "4.2", yet a dialog appears, so versions are not
        // compared as plain text.
        pu.writeSingleStringVar(CheckVersion.TAG_APP_LATEST_VER, "4.10");
        startLater();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
