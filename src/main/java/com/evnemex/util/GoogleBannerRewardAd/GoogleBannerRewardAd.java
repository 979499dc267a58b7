/*
 * Declares three lifecycle hooks: onResume, onPause and onDestroy.
 */
package com.evnemex.util.GoogleBannerRewardAd;

public interface GoogleBannerRewardAd {
    public void onResume();
    public void onPause();
    public void onDestroy();
}
