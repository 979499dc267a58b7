package com.evnemex.util;

import static org.junit.Assert.assertTrue;

import com.evnemex.util.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleTest {

    /** A Sample made on a service gets its preferences, and sampleCatch runs through. */
    @Test
    public void serviceSampleRunsThrough() {
        assertTrue(new Sample(Robolectric.setupService(MyFirebaseMessagingService.class), "PreUV").sampleCatch());
    }
}
