/*
 * Checks the reward-ad bookkeeping against a live Firebase database and the app's preferences. The
 * first test writes a record, a count and a date for a fresh user, reads the user's node back once
 * and checks that the same count and date reach the local preferences. It then checks that the
 * power version is valid. The second test stores three SubDate texts in turn and checks that both
 * validity calls follow each one.
 */
package com.evnemex.fbdata.ap.UV.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.DateTimeUtil;
import com.evnemex.util.GooglePlayAccount.GooglePlayAccount;
import com.evnemex.util.gis.point.ProjObj_GisPoint;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import evnemex.uv.AsyncWait;
import evnemex.uv.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    /**
     * One PrfUsg over the Robolectric application, so the test reads the same preferences that the
     * code under test writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrfUsg pu = new PrfUsg(app);

    @After
    public void tearDown() {
        // Disconnects the shared Firebase client after each test, so a connection opened by one
        // test does not stay open for the next.
        Firebase.goOffline();
    }

    /**
     * Returns now moved by whole days; a negative count goes into the past.
     */
    private static Calendar daysFromNow(int intDays) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, intDays);
        return cal;
    }

    /** Reward records reach the database, the start mirrors SubCount/SubDate and the power version follows. */
    @Test
    public void recordsWrittenMirroredAndPowerVersionValid() throws Exception {
        Firebase.goOnline();
        // A per-run user name keeps records from earlier runs out of the node that is read back.
        String strUser = "Tester." + System.nanoTime();
        GooglePlayAccount.writeAccountToPreference(app, strUser);
        shadowOf(app).grantPermissions(ProjObj_GisPoint.GisPermissions);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AsyncWait.until(() -> "null".equals(pu.readSingleStrVar(RewardAd.TAG_SUB_DATE)));
        String strSubDate = DateTimeUtil.getCalendarString(daysFromNow(30));
        RewardAd.addSubRecord(strUser, 1);
        RewardAd.updateSubCount(strUser, 3);
        RewardAd.updateSubDate(strUser, DateTimeUtil.stringToCalendar(strSubDate));
        AtomicReference<DataSnapshot> snapshot = new AtomicReference<>();
        // The node key is the user name passed through getTransferUserId, not the raw name.
        new Firebase(RewardAd.FB_URL_AP_SF_REWARD_USER + "/" + UserInfoData.getTransferUserId(strUser))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot ds) {
                        snapshot.set(ds);
                    }

                    public void onCancelled(FirebaseError e) {
                    }
                });
        // Waits for both the one-shot read and the local mirror of SubDate, since the two arrive
        // separately.
        AsyncWait.until(() -> snapshot.get() != null && strSubDate.equals(pu.readSingleStrVar(RewardAd.TAG_SUB_DATE)));
        assertNotNull(snapshot.get().child(RewardAd.TAG_SUB_RECORD + "/1").getValue());
        assertEquals(3L, snapshot.get().child(RewardAd.TAG_SUB_COUNT).getValue());
        assertEquals(strSubDate, snapshot.get().child(RewardAd.TAG_SUB_DATE).getValue());
        assertEquals("3", pu.readSingleStrVar(RewardAd.TAG_SUB_COUNT));
        RewardAd.updateIsPowerVersionValide(activity);
        assertTrue(RewardAd.isPowerVersionValid(activity));
    }

    /** The power version is valid only while SubDate lies ahead; a past SubDate and "null" give false. */
    @Test
    public void powerVersionValidOnlyWhileSubDateAhead() {
        // Two days ahead, two days past, and the literal "null"; only index 0 is expected to be
        // valid.
        String[] arrSubDates = {DateTimeUtil.getCalendarString(daysFromNow(2)),
                DateTimeUtil.getCalendarString(daysFromNow(-2)), "null"};
        for (int i = 0; i < arrSubDates.length; i++) {
            pu.writeSingleStringVar(RewardAd.TAG_SUB_DATE, arrSubDates[i]);
            RewardAd.updateIsPowerVersionValide(app);
            assertEquals(i == 0, RewardAd.checkIsPowerVerionValid(app));
            assertEquals(i == 0, RewardAd.isPowerVersionValid(app));
        }
    }
}
