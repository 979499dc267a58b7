/*
 * Exercises MainActivity under Robolectric. Its buttons are clicked and the started intents
 * checked, target activities are built from those intents, and log events in the database are
 * counted before and after actions. Helpers wrap the common steps: building the activity, clicking
 * a button and asserting the target class, counting log rows with given content, picking an entry
 * from a list preference dialog, and answering the last permission request. Tests cover the start
 * log, the comment, log and settings pages, sharing, permission results and the back-key
 * confirmation.
 */
package evnemex.uv;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.GooglePlayAccount.GooglePlayAccount;
import com.evnemex.util.LogUtil;
import com.evnemex.util.db.DatabaseAccess;
import com.evnemex.util.model.LogEvent;
import com.evnemex.util.rss.RssFragment;
import com.evnemex.util.setting.ProjObj_SettingActivity;
import com.evnemex.util.setting.SettingsActivity;
import com.firebase.client.Firebase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clearing first makes getNextStartedActivity return the intent from this click, not one
     * started during setup. A click that starts nothing gives a null intent and fails here with a
     * NullPointerException.
     */
    private static Intent click(MainActivity a, int intId, Class<?> cls) {
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(intId).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Counts log events whose content equals strContent exactly, opening and closing the database
     * around the read. Callers compare counts taken before and after an action, so events already
     * stored don't affect the result.
     */
    private static int count(String strContent) {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        int n = 0;
        for (LogEvent e : db.getLogEvents()) {
            n += strContent.equals(e.getlog_content()) ? 1 : 0;
        }
        db.close();
        return n;
    }

    /**
     * Clicking a list preference opens its choice dialog, and clicking the entry at intChoice
     * selects it. The dialog is then dismissed and the looper idled, so queued work runs before
     * the caller asserts.
     */
    private static void pick(ListView lv, int intPos, int intChoice) {
        lv.performItemClick(null, intPos, intPos);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, intChoice, intChoice);
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fakes the system's reply to the most recent permission request, giving every requested
     * permission intResult. If granted, the permissions are also granted on the application so
     * later checks pass. The reply goes through the activity-result path the framework uses for
     * requestPermissions, which ends in onRequestPermissionsResult. The first permission asked for
     * is returned, so a test can tell which request it answered.
     */
    private static String answer(MainActivity a, int intResult) {
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, intResult);
        if (intResult == PERMISSION_GRANTED) {
            shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        }
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return r.requestedPermissions[0];
    }

    /** The start shows the main screen with its news feed and logs the start event once over two starts. */
    @Test
    public void startShowsMainScreenAndLogsStartOnce() {
        String strStart = RuntimeEnvironment.getApplication().getString(R.string.TAG_LOG_SYS_CNT_START);
        // The count is taken before two starts and compared after them. Exactly one new start
        // event shows the second start did not log again.
        int before = count(strStart);
        MainActivity a = main();
        assertTrue(a.findViewById(R.id.BtnUvData).isShown());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RssFragment);
        main();
        assertEquals(before + 1, count(strStart));
    }

    /** The UV comment button opens the comment page, whose button closes it. */
    @Test
    public void uvCommentPageOpensAndCloses() {
        Intent i = click(main(), R.id.BtnUvComment, ActivityUvComment.class);
        ActivityUvComment c = Robolectric.buildActivity(ActivityUvComment.class, i).setup().get();
        c.findViewById(R.id.ButtonBackComment).performClick();
        assertTrue(c.isFinishing());
    }

    /** The log button opens the log page listing stored events newest first. */
    @Test
    public void logPageListsEventsNewestFirst() {
        MainActivity a = main();
        LogUtil.writeLogEvent(a, "T", "older");
        LogUtil.writeLogEvent(a, "T", "newer");
        LogActivity l = Robolectric.buildActivity(LogActivity.class, click(a, R.id.BtnLog, LogActivity.class)).setup().get();
        ListView lv = l.findViewById(R.id.LvLog);
        // Events are written oldest first, so newest-first ordering puts the later write at row 0.
        String[] shown = {"newer", "older"};
        for (int i = 0; i < shown.length; i++) {
            TextView tv = lv.getAdapter().getView(i, null, lv).findViewById(R.id.TvLogContent);
            assertEquals(shown[i], tv.getText().toString());
        }
    }

    /** Settings load their headers; a switch change is logged; list summaries and the county follow the values. */
    @Test
    public void settingsHeadersSwitchLogAndSummaries() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, click(main(), R.id.BtnSetting, SettingsActivity.class)).setup().get();
        ListView headers = s.getListView();
        // There are two headers, and the second is the log settings header. The first opens the
        // fragment holding the switch and the list preferences used below.
        assertEquals(2, headers.getCount());
        assertEquals(s.getString(R.string.pref_header_logsetting),
                ((PreferenceActivity.Header) headers.getItemAtPosition(1)).getTitle(s.getResources()));
        headers.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment f = (PreferenceFragment) s.getFragmentManager().getFragments().get(0);
        ListView lv = f.getView().findViewById(android.R.id.list);
        String strClose = s.getString(R.string.TAG_LOG_MSG_CNT_SETTING_CLOSE_NOTI);
        int before = count(strClose);
        // Row 0 of the fragment's list is the switch. Toggling it must add exactly one
        // close-notification log event.
        lv.performItemClick(null, 0, 0);
        assertEquals(before + 1, count(strClose));
        ListPreference county = (ListPreference) f.findPreference(ProjObj_SettingActivity.KeyGisSettingSelfCounty);
        ListPreference interval = (ListPreference) f.findPreference(ProjObj_SettingActivity.KeyNotiInterval);
        // No county is chosen yet, so its summary is null, while the interval already shows its
        // default.
        assertNull(county.getSummary());
        assertEquals("4 小時", interval.getSummary().toString());
        // pick(lv, 2, 1) chooses entry 1 of the preference at row 2, which sets the static
        // SettingsActivity.strCounty. pick(lv, 3, 3) chooses entry 3 of row 3. Both summaries must
        // then follow the new values.
        pick(lv, 2, 1);
        assertEquals("臺中市", SettingsActivity.strCounty);
        pick(lv, 3, 3);
        assertEquals("臺中市", county.getSummary().toString());
        assertEquals("8 小時", interval.getSummary().toString());
    }

    /** The share button gives the chooser with the ACTION_SEND intent naming the package. */
    @Test
    public void shareAppGivesSendChooser() {
        MainActivity a = main();
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.BtnShareApp).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end of the text is checked, so any wording before the package name is allowed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("evnemex.uv"));
    }

    /** A location answer brings its toast; a granted account answer stores the account name. */
    @Test
    public void permissionResultsToastAndStoreAccount() {
        // The finally block calls Firebase.goOffline, so the client's connection does not outlive
        // the test even when an assertion fails.
        try {
            MainActivity a = main();
            // The first request after start is answered as denied, giving the failure toast. An
            // account is then added, so granting the next request, for GET_ACCOUNTS, lets the app
            // read it and store the part of its name before the @.
            answer(a, PERMISSION_DENIED);
            assertEquals(a.getString(R.string.request_result_failed), ShadowToast.getTextOfLatestToast());
            shadowOf(AccountManager.get(a)).addAccount(new Account("tester@gmail.com", "com.google"));
            assertEquals(Manifest.permission.GET_ACCOUNTS, answer(a, PERMISSION_GRANTED));
            assertEquals("tester", new PrfUsg(a).readSingleStrVar(GooglePlayAccount.TAG_ACCOUNT_BEFORE_AT));
            // A fresh activity's first request, answered as granted, gives the success toast.
            answer(main(), PERMISSION_GRANTED);
            assertEquals(a.getString(R.string.request_result_success), ShadowToast.getTextOfLatestToast());
        } finally {
            Firebase.goOffline();
        }
    }

    /** Back asks before closing; the activity finishes only on Yes. */
    @Test
    public void backAsksBeforeClosing() {
        MainActivity a = main();
        // A full back press is a down event then an up event. Afterwards the confirm dialog is
        // showing and the activity is still running.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.confirm_close), shadowOf(d).getMessage().toString());
        assertFalse(a.isFinishing());
        // Yes is the positive button. Idling the looper runs the work its click handler queues
        // before isFinishing is checked.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
