/*
 * Checks that writeFcmStage and getFcmStage round-trip the stored stage number, with a later write
 * replacing an earlier one.
 */
package com.evnemex.util.fcm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FcmInitializerTest {

    /** The FCM stage written is the stage read, each write replacing the last. */
    @Test
    public void stageWrittenIsRead() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Two different values, so the second read shows that the first write was replaced.
        FcmInitializer.writeFcmStage(ctx, 2);
        assertEquals(2, FcmInitializer.getFcmStage(ctx));
        FcmInitializer.writeFcmStage(ctx, 5);
        assertEquals(5, FcmInitializer.getFcmStage(ctx));
    }
}
