/*
 * Serves each start in two stages. It first parses the stored copy of the feed and broadcasts that
 * list at once. It then downloads the feed on a separate thread, stores the text, records the
 * first item's title and broadcasts the new list. The stored copy is the last download, kept in
 * preferences under the feed URL, or the bundled resource when nothing has been stored yet. Each
 * broadcast names its feed URL.
 */
package com.evnemex.util.rss;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.FileRwUtil.FileHelper;
import com.evnemex.util.HttpUtils;
import com.evnemex.util.StreamStringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class RssService extends IntentService {

    /**
     * These fields are overwritten by each intent. The download thread instead uses the values
     * passed to getNewDownloadRss, so a later intent does not change a running download.
     */
    public String strUrl = "";
    public int isImage = 0;
    public int intXmlResId = 0;
    public String strLatestTitleName = "";
    /**
     * Holds the most recently started download thread; earlier threads keep running after this
     * field is replaced.
     */
    Thread tGet;
    public static final String ITEMS = "items";

    public RssService() {
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        strUrl = intent.getStringExtra(ProjObj_Rss.TAG_SERVICE_LINK);
        isImage = intent.getIntExtra(ProjObj_Rss.TAG_IS_IMAGE, 0);
        intXmlResId = intent.getIntExtra(ProjObj_Rss.TAG_XML_RES_ID, 0);
        strLatestTitleName = intent.getStringExtra(ProjObj_Rss.TAG_LATEST_TITLE);

        List<RssItem> rssItems = getRssFromRaw(strUrl, isImage, intXmlResId);
        // A null list from a failed parse is broadcast too, and the fragment shows an error for
        // it. It goes out before the download starts, so it never follows the fresh list.
        broadcastRss(rssItems, strUrl);
        // This returns once the thread has started, so onHandleIntent ends and the service may
        // stop itself while the download continues.
        getNewDownloadRss(strUrl, isImage, strLatestTitleName);
    }

    public InputStream getInputStream(String link) {
        Log.i("LOG_RS", "url:" + link);
        try {
            URL url = new URL(link);
            return url.openConnection().getInputStream();
        } catch (IOException e) {
            Log.w("LOG_RS", "Exception while retrieving the input stream", e);
            return null;
        }
    }

    /**
     * Reads a raw resource as text and returns it as a UTF-8 byte stream. Below KitKat the stream
     * stays null, and any read error also gives null.
     */
    public InputStream getInputStream(String link, int intResId) {
        Log.i("LOG_RS", "url:" + link);
        InputStream is = null;
        try {

            String codes = FileHelper.ReadResourceFile(this, intResId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                byte[] bytes = codes.getBytes(StandardCharsets.UTF_8);
                is = new ByteArrayInputStream(bytes);
            }
        } catch (Exception e) {
            Log.w("LOG_RS", "Exception while retrieving the input stream", e);
            return null;
        }
        return is;
    }

    public void getNewDownloadRss(final String strRssUrl, final int isImg, final String strTitleName) {
        try {
            tGet = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception in this block is logged by its cause only, and no
                        // broadcast follows, so the fragment keeps showing the stored list.
                        String resultXml = HttpUtils.getContents(strRssUrl);
                        PrfUsg prfUsg = new PrfUsg(RssService.this);
                        // An empty response is skipped, which keeps the previously stored copy.
                        if (resultXml.length() > 0) {
                            // This removes each two-character sequence of a backslash followed by
                            // n; it does not remove real newline characters.
                            resultXml = resultXml.replace("\\n", "");
                            // The feed URL is the preference key, and getRawRss reads it back as
                            // the stored copy on the next start.
                            prfUsg.writeSingleStringVar(strRssUrl, resultXml);
                            List<RssItem> rssItems = getRssFromXmlString(resultXml, isImg);
                            saveTitleToPreference(rssItems, strTitleName);
                            broadcastRss(rssItems, strRssUrl);
                        }
                    } catch (Exception e1) {
                        Log.w("LOG_RS", "Thread Error:" + e1.getCause());
                    }
                }
            });
            tGet.start();
        } catch (Exception e) {
            Log.w("LOG_RS", "Exception while retrieving the input stream", e);
        }
    }

    /**
     * Prefers the stored download under the URL key and falls back to the bundled resource text.
     * The resource is read on every call, even when a stored copy exists.
     */
    public InputStream getRawRss(String urlRss, int intXmlResId) {
        PrfUsg prfUsg = new PrfUsg(this);
        String codesDefault = FileHelper.ReadResourceFile(this, intXmlResId);
        String codes = prfUsg.readSingleStrVar(urlRss, codesDefault);
        return StreamStringUtil.StringToStream(codes);
    }

    /**
     * The image flag is passed to the parser. Any exception while reading or parsing is logged and
     * makes this return null.
     */
    public List<RssItem> getRssFromRaw(final String strRssUrlRaw, final int isImgRaw, final int intRIdRaw) {
        List<RssItem> rssItems = null;
        try {
            PcWorldRssParser parser = new PcWorldRssParser(isImgRaw);
            rssItems = parser.parse(getRawRss(strRssUrlRaw, intRIdRaw));

        } catch (Exception e) {
            Log.e("LOG_RS", "getRssFromRaw error:" + e.getMessage());
        }
        return rssItems;
    }

    /**
     * This parses the downloaded text the same way getRssFromRaw parses the stored copy, and
     * returns null on any exception.
     */
    public List<RssItem> getRssFromXmlString(final String strXml, final int isImgRaw) {
        List<RssItem> rssItems = null;
        try {
            PcWorldRssParser parser = new PcWorldRssParser(isImgRaw);
            InputStream inputStream = StreamStringUtil.StringToStream(strXml);
            rssItems = parser.parse(inputStream);
        } catch (Exception e) {
            Log.e("LOG_RS", "getRssFromXmlString error:" + e.getMessage());
        }
        return rssItems;
    }

    private void broadcastRss(List<RssItem> rssItemsBroadcast, String strRssUrl) {
        Intent intent = new Intent(ProjObj_Rss.ACTION_RSS_PARSED);
        // Names the feed, so that each fragment takes only its own.
        intent.putExtra(ProjObj_Rss.TAG_SERVICE_LINK, strRssUrl);
        intent.putExtra(ITEMS, (Serializable) rssItemsBroadcast);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Stores the first item's title under the given key; a null or empty list leaves the previous
     * value. For example, items titled A and B under the key "LatestTitle" plus u store A.
     */
    public void saveTitleToPreference(List<RssItem> rssItemsBroadcast, String rssTitleName) {
        PrfUsg prfUsg = new PrfUsg(this);
        if (rssItemsBroadcast != null && rssItemsBroadcast.size() > 0) {
            prfUsg.writeSingleStringVar(rssTitleName, rssItemsBroadcast.get(0).getTitle());
        }
    }
}
