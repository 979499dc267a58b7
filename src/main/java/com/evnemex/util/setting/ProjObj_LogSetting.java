/*
 * Holds the key strings of the log switches; SettingsActivity compares preference keys against
 * KeyLogInstall, KeyLogSettingChange and KeyLogMessage to tell which switch changed and which log
 * event to write.
 */
package com.evnemex.util.setting;

/**--------------------------------------------------------
 * 個別專案用-Setting物件
 * ----- ----- ----- ----- -----
 *
 * ---------------------------------------------------------*/
public class ProjObj_LogSetting {
    // 記錄安裝解安裝
    public static final String KeyLogInstall = "KeyLogInstall";
    // 記錄設定變動
    public static final String KeyLogSettingChange = "KeyLogSettingChange";
    // 記錄Message
    public static final String KeyLogMessage = "KeyLogMessage";
    // 記錄開啟App
    public static final String KeyLogOpenApp = "KeyLogOpenApp";
    public static final String KeyLogEdit = "KeyLogEdit";
}
