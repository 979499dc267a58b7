/*
 * Checks that SettingValue reads and writes booleans, ints and strings through the application's
 * default shared preferences. Unset keys give back the supplied default, and values written there
 * directly are seen by SettingValue.
 */
package com.evnemex.util.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingValueTest {

    /** Values written through SettingValue are read back from the default preferences. */
    @Test
    public void valuesWrittenAreReadBack() {
        Context ctx = RuntimeEnvironment.getApplication();
        SettingValue sv = new SettingValue(ctx);
        // The keys are unset at this point, so each getter returns the default passed in.
        assertTrue(sv.getBooleanValue("b", true));
        assertEquals(7, sv.getIntValue("i", 7));
        assertEquals("d", sv.getStringValue("s", "d"));
        sv.setBooleanValue("b", false);
        sv.setIntValue("i", 3);
        sv.setStringValue("s", "x");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        assertFalse(prefs.getBoolean("b", true));
        assertEquals(3, prefs.getInt("i", 0));
        assertEquals("x", prefs.getString("s", ""));
        // The value is written straight into the preferences after sv wrote "x". Reading "y" back
        // through sv shows getStringValue picks up changes made outside SettingValue.
        prefs.edit().putString("s", "y").commit();
        assertEquals("y", sv.getStringValue("s", "d"));
    }
}
