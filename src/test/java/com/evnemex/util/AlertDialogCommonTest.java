/*
 * Drives each AlertDialogCommon dialog on a real MainActivity and clicks its buttons through the
 * shown dialog. After each click, the helpers check that the dialog closed and what happened to
 * the activity: it stayed, it finished with a result, or it started an intent. A dialog that
 * finishes the activity is followed by a fresh activity from dialogs(), because later checks need
 * one that is not finishing.
 */
package com.evnemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import evnemex.uv.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogCommonTest {
    /**
     * Short names for the positive and negative button ids passed to getButton.
     */
    private static final int OK = DialogInterface.BUTTON_POSITIVE;
    private static final int NO = DialogInterface.BUTTON_NEGATIVE;
    private final Intent yes = new Intent("yes");
    private final Intent no = new Intent("no");
    private MainActivity a;

    private AlertDialogCommon dialogs() {
        // Starts a new activity and drains every intent it started during setup, so that
        // getNextStartedActivity afterwards only shows what a dialog started.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        return new AlertDialogCommon(a, "T", "M", "Ok", "No");
    }

    private static AlertDialog shown() {
        // Always the most recent dialog, so each helper acts on the dialog just shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int which) {
        AlertDialog d = shown();
        d.getButton(which).performClick();
        // Runs the main looper's pending work so the click's handling and dismissal complete
        // before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    private void assertStays() {
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private void assertFinishedWith(Intent result) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // assertSame: the result must be the very Intent object handed to the dialog, not an equal
        // copy.
        assertSame(result, shadowOf(a).getResultIntent());
    }

    /** The close dialogs' Ok finishes (with its intent as RESULT_OK), No only closes. */
    @Test
    public void closeDialogs() {
        AlertDialogCommon dc = dialogs();
        // Both No clicks use the same activity; assertStays afterwards covers both.
        dc.AlertDialog_AppClose();
        click(NO);
        dc.AlertDialog_AppCloseWithIntent(yes);
        click(NO);
        assertStays();
        dc.AlertDialog_AppClose();
        click(OK);
        assertTrue(a.isFinishing());
        dialogs().AlertDialog_AppCloseWithIntent(yes);
        click(OK);
        assertFinishedWith(yes);
        dialogs().AlertDialog_AppCloseWithIntentOnlyOk(yes);
        // The Ok-only variant hides the negative button with GONE rather than leaving it out.
        assertEquals(View.GONE, shown().getButton(NO).getVisibility());
        click(OK);
        assertFinishedWith(yes);
        dialogs().AlertDialog_AppCloseWithYesNoIntent(yes, no);
        click(OK);
        assertFinishedWith(yes);
        dialogs().AlertDialog_AppCloseWithYesNoIntent(yes, no);
        click(NO);
        assertFinishedWith(no);
    }

    /** AlertDialog_AskOpenIntent opens the intent on Ok only, and the activity stays. */
    @Test
    public void askOpenIntent() {
        AlertDialogCommon dc = dialogs();
        dc.AlertDialog_AskOpenIntent(yes);
        click(NO);
        assertStays();
        dc.AlertDialog_AskOpenIntent(yes);
        click(OK);
        assertSame(yes, shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /** The job and show dialogs hand Ok or the chosen item on to the empty hooks and close. */
    @Test
    public void hookDialogsClose() {
        AlertDialogCommon dc = dialogs();
        // Six dialogs, each shown and then closed with Ok; click checks that each one closed.
        Runnable[] shows = {() -> dc.AlertDialog_JobNext("p"), () -> dc.AlertDialog_JobNext(1, "p"),
                () -> dc.AlertDialog_JobNext(1, "p", 2), () -> dc.AlertDialog_JobNext(new String[]{"p"}),
                dc::AlertDialog_ShowOk, () -> dc.AlertDialog_ShowOk(new ListView(a))};
        for (Runnable show : shows) {
            show.run();
            click(OK);
        }
        dc.AlertDialog_JobNext("p", new String[]{"a", "b"});
        AlertDialog d = shown();
        // Picks the second item, "b" (position 1, id 1); there is no item view, so the view
        // argument is null.
        d.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertStays();
    }
}
