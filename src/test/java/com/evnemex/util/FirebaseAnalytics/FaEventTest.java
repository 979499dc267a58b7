/*
 * Checks that starting ActivityUvComment logs an analytics hit with action "open" and label
 * "uv_comment_detail".
 */
package com.evnemex.util.FirebaseAnalytics;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import evnemex.uv.ActivityUvComment;

@RunWith(RobolectricTestRunner.class)
public class FaEventTest {

    /** Opening a screen sends its hit through the tracker made at app start. */
    @Test
    public void openingScreenSendsItsHit() {
        Robolectric.buildActivity(ActivityUvComment.class).setup();
        // Robolectric's ShadowLog collects the app's Log output; the test looks for one line under
        // the tag "GAv4" that carries both the action and the label.
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream()
                .anyMatch(l -> l.msg.contains("action=open") && l.msg.contains("label=uv_comment_detail")));
    }
}
