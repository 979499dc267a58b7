// Stand-in for Google Analytics' Tracker (play-services-analytics can't be had here): send logs
// the hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Log.i("GAv4", "hit for " + trackingId + ": " + params);
    }
}
