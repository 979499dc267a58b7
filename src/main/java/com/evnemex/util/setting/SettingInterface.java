/*
 * Gives callers one method for getting a SharedPreferences store; SettingValue returns the default
 * store, or null once its Context is gone.
 */
package com.evnemex.util.setting;

import android.content.SharedPreferences;

public interface SettingInterface {
    public SharedPreferences getSettingPreference();
}
