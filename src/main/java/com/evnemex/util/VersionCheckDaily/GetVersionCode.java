package com.evnemex.util.VersionCheckDaily;

import android.os.AsyncTask;
import android.util.Log;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.HttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//取得商店上的最新版本
public class GetVersionCode extends AsyncTask<Void, Void, Void> {

    PrfUsg pu;
    String strAppDomainName;

    public GetVersionCode(PrfUsg puInput, String strAppDomainNameInput) {
        pu = puInput;
        strAppDomainName = strAppDomainNameInput;
    }

    /**
     * Stores the version that the store page shows after "Current Version" as the latest one; when
     * the page has none, the stored version stays.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        String strPage = HttpUtils.getContents("https://play.google.com/store/apps/details?id=" + strAppDomainName + "&hl=en");
        Matcher m = Pattern.compile("Current Version(?:\\s|<[^>]*>)*([0-9][0-9.]*)").matcher(strPage);
        if (m.find()) {
            Log.i("LOG_AV", "store version:" + m.group(1));
            pu.writeSingleStringVar(CheckVersion.TAG_APP_LATEST_VER, m.group(1));
        }
        return null;
    }
}
