/*
 * Checks the intents that IntentForResult builds for finishing or restarting the app, and how
 * checkIsFinishAll reacts to result codes. Each test starts a MainActivity and drains the intents
 * it started during setup. That way getNextStartedActivity only shows a restart triggered by the
 * test. checkIsFinishAll is exercised through both the Activity and the MainActivity overloads.
 */
package com.evnemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evnemex.uv.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class IntentForResultTest {

    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        return a;
    }

    private static void assertRestart(Intent i) {
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // Only the CLEAR_TOP bit is required; other flags may be set too.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** The finish-all result intent, and the restart one: launch intent, CLEAR_TOP, its marker. */
    @Test
    public void resultIntents() {
        MainActivity a = start();
        // Three ways to build the plain finish-all intent: no arguments, the Activity overload and
        // the MainActivity overload, each without restart.
        for (Intent i : new Intent[]{IntentForResult.getFinishAllIntent(),
                IntentForResult.getFinishAllIntent((Activity) a, false), IntentForResult.getFinishAllIntent(a, false)}) {
            assertEquals("IsFinishAllTrue", i.getStringExtra("IsFinishAll"));
        }
        for (Intent i : new Intent[]{IntentForResult.getFinishAllIntent((Activity) a, true),
                IntentForResult.getFinishAllIntent(a, true)}) {
            assertRestart(i);
            assertEquals("IsFinishAllTrue", i.getStringExtra("IsFinishAllRestart"));
            // The restart intent carries its marker only under "IsFinishAllRestart".
            assertNull(i.getStringExtra("IsFinishAll"));
        }
    }

    /** checkIsFinishAll finishes on code 1, restarts on code 11, ignores the rest and a result without extras. */
    @Test
    public void checkIsFinishAllActsOnCodes1And11Only() {
        for (boolean isAppCompat : new boolean[]{true, false}) {
            MainActivity a = start();
            Intent fin = IntentForResult.getFinishAllIntent();
            Intent restart = IntentForResult.getFinishAllIntent(a, true);
            Object[][] calls = {{null, 1}, {fin, 2}, {fin, 11}, {restart, 1}, {restart, 12}, {restart, 11}, {new Intent(), 1}, {fin, 1}};
            for (Object[] c : calls) {
                assertFalse(a.isFinishing());
                if (isAppCompat) {
                    IntentForResult.checkIsFinishAll(a, (Intent) c[0], (int) c[1]);
                } else {
                    IntentForResult.checkIsFinishAll((Activity) a, (Intent) c[0], (int) c[1]);
                }
                Intent started = shadowOf(a).getNextStartedActivity();
                // A started activity is expected only for the restart intent with code 11.
                assertEquals(c[0] == restart && (int) c[1] == 11, started != null);
                if (started != null) {
                    assertRestart(started);
                }
            }
            assertTrue(a.isFinishing());
        }
    }
}
