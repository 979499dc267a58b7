/*
 * Shows the app's settings as a header list with two preference screens, one for county and UV
 * notification options and one for log switches, and keeps each preference's summary text in step
 * with its value. When each fragment is created, it attaches one shared static change listener to
 * its preferences and calls it once with the current value. Static init flags let that listener
 * tell this first call apart from real user changes. On a real switch change it picks a label for
 * the new state and writes a log event through LogUtil, and county and switch changes also go
 * through ResetRegData.
 */
package com.evnemex.util.setting;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.MenuItem;

import androidx.core.app.NavUtils;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.LogUtil;

import java.util.List;

import evnemex.uv.R;

public class SettingsActivity extends PreferenceActivity {

    /**
     * 是否剛進入Setting-初始化
     */
    public static boolean isInitSwitchNoti = true;
    /**
     * Each isInitSwitch flag is static, so it is shared by every fragment instance;
     * getSwitchSummaryStringInit sets it to true just before the binding call, and the listener
     * clears it on that first call, so only later calls are treated as user changes and logged.
     */
    public static boolean isInitSwitchAutoGis = true;
    public static boolean isInitSwitchLogInstall = true;
    public static boolean isInitSwitchLogMessage = true;
    public static boolean isInitSwitchLogSettingChange = true;

    /**
     * 現在的設定縣市
     */
    public static String strCounty = "";

    /**
     * 是否呼叫Summary-已使用為onCreate
     */
    public static boolean isOnCreateFinish = false;

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        // Runs from the binding helpers with a label or stored string, and from the framework when
        // the user changes a preference, with the new value before it is saved; the summary is
        // chosen by preference type and then by key.
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {

            // A switch's new value arrives as a Boolean, so a switch with none of the keys below
            // ends up with the summary "true" or "false".
            String stringValue = value.toString();
            Resources rs = preference.getContext().getResources();

            // Set on every call, binding calls included, so it becomes true as soon as any
            // fragment has bound a preference.
            isOnCreateFinish = true;

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue returns -1 when the value is not one of the list's entry
                // values, for example the empty string read when nothing is stored yet; the
                // summary is then cleared to null.
                int index = listPreference.findIndexOfValue(stringValue);
                // Set the summary to reflect the new value.
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);

                // 儲存縣市設定
                if (preference.getKey().equals(ProjObj_SettingActivity.KeyGisSettingSelfCounty)){
                    // strCounty takes the stored value at binding time and each value the user
                    // selects later.
                    strCounty = stringValue;
                    ResetRegData(preference);
                }
                else if(preference.getKey().equals(ProjObj_SettingActivity.KeyNotiInterval)) {

                    Log.i("LOG_UV", "KeyNotiInterval summary");
                }
            }
            else if (preference instanceof SwitchPreference) {

                // Switch重置上次註冊記錄
                ResetRegData(preference);

                // ResetRegData above runs for every switch call, binding calls included. The
                // stored value and isChecked still hold the state from before the change, because
                // the listener runs before the new value is saved, so each branch logs the
                // opposite of the current state.
                if (preference.getKey().equals(ProjObj_SettingActivity.KeyUvNotification)) {
                    Log.i("LOG_UV", "Swith changed!!Switch Name:" + preference.getKey() + ",isInitNoti:" + String.valueOf(isInitSwitchNoti));
                    // True only on the first call after getSwitchSummaryStringInit, which comes
                    // from binding: that call writes no log and keeps the passed-in label as the
                    // summary.
                    if (isInitSwitchNoti) {
                        isInitSwitchNoti = false;
                    }
                    else {
                        // 取得選取時要顯示的字
                        stringValue = getSwitchSummaryStringOnChange(preference);

                        // Checked means notifications were on before this change, so the message
                        // under TAG_LOG_MSG_CNT_SETTING_CLOSE_NOTI is written.
                        if (((SwitchPreference) preference).isChecked()) {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_MSG),
                                    rs.getString(R.string.TAG_LOG_MSG_CNT_SETTING_CLOSE_NOTI));
                        }
                        else {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_MSG),
                                    rs.getString(R.string.TAG_LOG_MSG_CNT_SETTING_OPEN_NOTI));
                        }
                    }
                }
                else if (preference.getKey().equals(ProjObj_SettingActivity.KeyGisAuto)) {
                    Log.i("LOG_UV", "Swith changed!!Switch Name:" + preference.getKey() + ",isInitAutoGis:" + String.valueOf(isInitSwitchAutoGis));
                    if (isInitSwitchAutoGis) {
                        isInitSwitchAutoGis = false;
                    }
                    else {
                        // 取得選取時要顯示的字
                        stringValue = getSwitchSummaryStringOnChange(preference);

                        // Checked means auto detection was on before this change, so the message
                        // under TAG_LOG_MSG_CNT_SETTING_MANUAL_COUNTY is logged.
                        if (((SwitchPreference) preference).isChecked()) {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_MSG),
                                    rs.getString(R.string.TAG_LOG_MSG_CNT_SETTING_MANUAL_COUNTY));
                        } else {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_MSG),
                                    rs.getString(R.string.TAG_LOG_MSG_CNT_SETTING_AUTO_COUNTY));
                        }
                    }
                }
                else if (preference.getKey().equals(ProjObj_LogSetting.KeyLogInstall)) {
                    if (isInitSwitchLogInstall) {
                        isInitSwitchLogInstall = false;
                    }
                    else { // 非初始化,收尋設定變動
                        // 取得選取時要顯示的字
                        stringValue = getSwitchSummaryStringOnChange(preference);
                        // Checked means logging was on before the change, so the event text is the
                        // install-logging string, a colon, then the OFF string.
                        if (((SwitchPreference) preference).isChecked()) {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_SYS),
                                    rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_LOG_INSTALL) + ":" + rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_OFF));
                        } else {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_SYS),
                                    rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_LOG_INSTALL) + ":" + rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_ON));
                        }
                    }
                }
                else if (preference.getKey().equals(ProjObj_LogSetting.KeyLogSettingChange)) {
                    if (isInitSwitchLogSettingChange) {
                        isInitSwitchLogSettingChange = false;
                    }
                    else { // 非初始化,收尋設定變動
                        // 取得選取時要顯示的字
                        stringValue = getSwitchSummaryStringOnChange(preference);
                        // Same rule as install logging, applied to the setting-change logging
                        // switch.
                        if (((SwitchPreference) preference).isChecked()) {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_SYS),
                                    rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_LOG_SETTING_CHANGE) + ":" + rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_OFF));
                        } else {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_SYS),
                                    rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_LOG_SETTING_CHANGE) + ":" + rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_ON));
                        }
                    }
                }
                else if (preference.getKey().equals(ProjObj_LogSetting.KeyLogMessage)) {
                    if (isInitSwitchLogMessage) {
                        isInitSwitchLogMessage = false;
                    }
                    else { // 非初始化,收尋設定變動
                        // 取得選取時要顯示的字
                        stringValue = getSwitchSummaryStringOnChange(preference);
                        // Same rule again, applied to the message logging switch.
                        if (((SwitchPreference) preference).isChecked()) {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_SYS),
                                    rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_LOG_MSG) + ":" + rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_OFF));
                        } else {
                            LogUtil.writeLogEvent(
                                    preference.getContext(),
                                    rs.getString(R.string.TAG_LOG_TYPE_SYS),
                                    rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_LOG_MSG) + ":" + rs.getString(R.string.TAG_LOG_SYS_CNT_SETTING_CHANGE_ON));
                        }
                    }
                }

                // 設定要顯示的字
                preference.setSummary(stringValue);
            }
            else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }

            // Returning true accepts every value, so the framework saves it; the binding calls do
            // not use the result.
            return true;
        }
    };

    /**
     * Helper method to determine if the device has an extra-large screen. For
     * example, 10" tablets are extra-large.
     */
    private static boolean isXLargeTablet(Context context) {
        // screenLayout packs several fields; the mask keeps only the size bits, and any size at or
        // above extra-large counts, which turns on the two-pane layout through onIsMultiPane.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext()).
                        getString(preference.getKey(), ""));
    }

    /**
     * bindPreferenceSummaryToValue與Boolean版本
     */
    private static void bindPreferenceSummaryToValueBoolean(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference, getSwitchSummaryStringInit(preference));
    }

    /**
     * onCreate
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setupActionBar();
    }

    /**
     * Set up the {@link android.app.ActionBar}, if the API is available.
     */
    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the window has no action bar, so the Up button is only
        // enabled when one exists.
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * onMenuItemSelected
     * @param featureId
     * @param item
     * @return
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The superclass gets the Up item first; only if it does not consume the item does
            // this navigate to the parent activity, and either way the item counts as handled.
            if (!super.onMenuItemSelected(featureId, item)) {
                NavUtils.navigateUpFromSameTask(this);
            }
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * onIsMultiPane
     * @return
     */
    @Override
    public boolean onIsMultiPane() {

        // True on extra-large screens, so the headers and the chosen fragment show side by side;
        // smaller screens show them one at a time.
        return isXLargeTablet(this);
    }

    /**
     * onBuildHeaders
     * @param target
     */
    @Override
    public void onBuildHeaders(List<Header> target) {

        // Each header that opens a fragment must name a class that isValidFragment accepts.
        loadHeadersFromResource(R.xml.pref_headers, target);
    }

    /**
     * Validate Fragment
     * @param fragmentName
     * @return
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {

        // PreferenceActivity checks each fragment name from the headers or the launch intent
        // against this method and refuses any name for which it returns false, so a new settings
        // fragment must be added here.
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GisCountyPreferenceFragment.class.getName().equals(fragmentName)
                || LogSettingPreferenceFragment.class.getName().equals(fragmentName);

    }

    /**
     * 取得切換時提示字串
     * @param preference
     * @return
     */
    public static String getSwitchSummaryStringOnChange(Preference preference) {

        // Builds the label for the state the switch is moving to by reading the stored value,
        // which still holds the old state, with true as the default when nothing is stored; a key
        // without a case gets the empty string.
        String stringValue = "";
        boolean isOn;

        switch (preference.getKey()) {
            case ProjObj_SettingActivity.KeyUvNotification:
                isOn = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(), true);
                Log.i("LOG_UV", "KeyUvNoti onChange,pre value:" + String.valueOf(isOn));
                // For example, stored true means notifications were on, so the label for the new
                // state is the turn-off text.
                stringValue = isOn ? "關閉通知" : "啟動通知";
                break;

            case ProjObj_SettingActivity.KeyGisAuto:
                isOn = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(), true);
                Log.i("LOG_UV", "KeyGisAuto onChange,pre value:" + String.valueOf(isOn));
                // Stored true means auto detection was on, so the new state is self setting.
                stringValue = isOn ? "自行設定" : "自動偵測";
                break;

            case ProjObj_LogSetting.KeyLogInstall:
                // The three log switches share one mapping: stored true gives the turn-off label.
                stringValue = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(),true)? "關閉紀錄" : "啟動紀錄";
                break;

            case ProjObj_LogSetting.KeyLogSettingChange:
                stringValue = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(),true)? "關閉紀錄" : "啟動紀錄";
                break;

            case ProjObj_LogSetting.KeyLogMessage:
                stringValue = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(),true)? "關閉紀錄" : "啟動紀錄";
                break;
        }

        return stringValue;
    }

    /**
     * 取得初始化SwitchPreference提示值
     * @param preference
     * @return
     */
    public static String getSwitchSummaryStringInit(Preference preference) {

        // Gives the label for the switch's current stored state, defaulting to true, and sets that
        // switch's init flag to true, so the listener call that must follow right after is treated
        // as binding and is not logged.
        String stringValue = "";
        boolean isOn;

        switch (preference.getKey()) {
            case ProjObj_SettingActivity.KeyUvNotification:
                isOn = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(), true);
                Log.i("LOG_UV", "KeyUvNoti Init,pre value:" + String.valueOf(isOn));
                // For the same stored value the labels here are the opposite of the on-change
                // ones: stored true gives the on label here and the off label there.
                stringValue = isOn ? "啟動通知" : "關閉通知";
                isInitSwitchNoti = true;
                break;

            case ProjObj_SettingActivity.KeyGisAuto:
                isOn = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(), true);
                Log.i("LOG_UV", "KeyGisAuto Init,pre value:" + String.valueOf(isOn));
                stringValue = isOn ? "自動偵測" : "自行設定";
                isInitSwitchAutoGis = true;
                break;

            case ProjObj_LogSetting.KeyLogInstall:
                stringValue = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(),true)? "啟動記錄" : "關閉記錄";
                isInitSwitchLogInstall = true;
                break;

            case ProjObj_LogSetting.KeyLogSettingChange:
                stringValue = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(),true)? "啟動記錄" : "關閉記錄";
                isInitSwitchLogSettingChange = true;
                break;

            case ProjObj_LogSetting.KeyLogMessage:
                stringValue = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(),true)? "啟動記錄" : "關閉記錄";
                isInitSwitchLogMessage = true;
                break;
        }

        // A key without a case returns the empty string and sets no init flag.
        return stringValue;
    }

    /**
     * This fragment shows log setting preferences
     */
    public static class LogSettingPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // The XML must be inflated before findPreference can return these switches; a key
            // missing from pref_logsetting gives null, and the binding call then throws
            // NullPointerException.
            addPreferencesFromResource(R.xml.pref_logsetting);
            // Needed for this fragment to receive onOptionsItemSelected for the Up button.
            setHasOptionsMenu(true);

            // Bind the summaries of EditText/List/Dialog/Ringtone preferences
            // to their values. When their values change, their summaries are
            // updated to reflect the new value, per the Android Design
            // guidelines.

            // 安裝解安裝
            bindPreferenceSummaryToValueBoolean(findPreference(ProjObj_LogSetting.KeyLogInstall));

            // 設定改變
            bindPreferenceSummaryToValueBoolean(findPreference(ProjObj_LogSetting.KeyLogSettingChange));

            // 記錄Message
            bindPreferenceSummaryToValueBoolean(findPreference(ProjObj_LogSetting.KeyLogMessage));
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            int id = item.getItemId();
            if (id == android.R.id.home) {
                // Up starts SettingsActivity again with a new intent to show the header list,
                // rather than delegating to the superclass.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This fragment shows GIS county and notification preferences
     */
    public static class GisCountyPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_giscounty);
            setHasOptionsMenu(true);

            // Bind the summaries of EditText/List/Dialog/Ringtone preferences
            // to their values. When their values change, their summaries are
            // updated to reflect the new value, per the Android Design
            // guidelines.

            // 綁定Summary到預設值
            // 切換式
            bindPreferenceSummaryToValueBoolean(findPreference(ProjObj_SettingActivity.KeyUvNotification));
            // Each binding call reaches the listener, so ResetRegData runs once per switch here,
            // and once more for the county list below.
            bindPreferenceSummaryToValueBoolean(findPreference(ProjObj_SettingActivity.KeyGisAuto));

            // 下拉式
            bindPreferenceSummaryToValue(findPreference(ProjObj_SettingActivity.KeyGisSettingSelfCounty));
            // These keys are read with getString during binding, so they must hold strings; a
            // value of another type saved under them makes getString throw ClassCastException.
            bindPreferenceSummaryToValue(findPreference(ProjObj_SettingActivity.KeyNotiInterval));
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 重置上次註冊內容紀錄
     * @param preference
     */
    public static void ResetRegData(Preference preference) {
        // The only step is constructing a PrfUsg from the preference's context; the instance is
        // not kept.
        PrfUsg prfUsg = new PrfUsg(preference.getContext());
    }

}
