/*
 * Holds the preference keys for the county, UV notification and check interval settings, which
 * SettingsActivity uses to find its preferences and tell them apart.
 */
package com.evnemex.util.setting;

public class ProjObj_SettingActivity {
    // Key-GIS位置設定:自動偵測
    public static final String KeyGisAuto = "giscounty_auto";
    // Key-GIS位置設定:自行設定
    public static final String KeyGisSettingAutoCounty = "giscounty_county";
    /**
     * Same string as KeyGisSettingAutoCounty, so both constants name one stored entry.
     */
    public static final String KeyGisSettingSelfCounty = "giscounty_county";
    // Key-是否使用UV提醒
    public static final String KeyUvNotification = "enable_uv_notification";
    // Key-檢查紫外線頻率
    public static final String KeyNotiInterval = "notification_interval";

    // Tag-上次註冊資料
    public static final String TAG_LAST_REG_COUNTY = "last_reg_county";
}
