/*
 * Reads and writes boolean, int and string values in the app's default shared preferences for a
 * Context that is held only weakly. Each getter and setter asks getSettingPreference for the store
 * on every call, and each setter commits its value at once.
 */
package com.evnemex.util.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

public class SettingValue implements SettingInterface {

    /**
     * A weak reference lets the Context be collected while this object lives; after that
     * getSettingPreference returns null.
     */
    private WeakReference<Context> mContext;


    /* ****************************************************************************
     *
     * SettingValue (建構子)
     *
     **************************************************************************** */
    public SettingValue(Context ctxInput) {

        mContext = new WeakReference<Context>(ctxInput);
    }

    @Override
    public SharedPreferences getSettingPreference() {

        // 回傳參數
        SharedPreferences pref = null;
        Context ctx = mContext.get();
        if (ctx != null) {
            pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        }
        return pref;
    }

    // 取得Boolean預存值
    public boolean getBooleanValue(String strTag, boolean boolDefault) {

        // getBoolean is called directly on the returned store, so the Context must still be
        // reachable; the default comes back when the key is absent.
        return getSettingPreference().getBoolean(strTag, boolDefault);
    }

    // 設定Boolean預存值
    public void setBooleanValue(String strTag, boolean boolValue) {

        SharedPreferences.Editor editor = getSettingPreference().edit();
        editor.putBoolean(strTag, boolValue);
        // commit saves synchronously, so a read right after this returns the new value.
        editor.commit();
    }

    // 取得Int預存值
    public int getIntValue(String strTag, int intDefault) {

        return getSettingPreference().getInt(strTag, intDefault);
    }

    // 設定Int預存值
    public void setIntValue(String strTag, int intValue) {

        SharedPreferences.Editor editor = getSettingPreference().edit();
        editor.putInt(strTag, intValue);
        editor.commit();
    }

    // 取得String預存值
    public String getStringValue(String strTag, String strDefault) {

        return getSettingPreference().getString(strTag, strDefault);
    }

    // 設定String預存值
    public void setStringValue(String strTag, String strValue) {

        SharedPreferences.Editor editor = getSettingPreference().edit();
        editor.putString(strTag, strValue);
        editor.commit();
    }
}
