/*
 * Holds shared constants for the feed screens: feed addresses in three groups, an int image flag
 * per feed, the extra keys, and the broadcast action. RssFragmentAdd, RssFragment and RssService
 * read and write Bundles, intents and broadcasts using these same keys. A key changed here
 * therefore changes for all three together. The action string links the service's broadcast to the
 * fragment's receiver.
 */
package com.evnemex.util.rss;

public class ProjObj_Rss
{
    public static final String SERVICE_LINK_WHITE_MIX = "https://app.newsloth.com/ettoday-net/UlNSWlZb.rss";
    public static final String SERVICE_LINK_WHITE_F = "https://app.newsloth.com/ltn-com-tw/VltaU1s.rss";
    /**
     * Unlike the other links in its group, each U link is not final, so it can be reassigned at
     * run time and readers get the current value.
     */
    public static String SERVICE_LINK_WHITE_U = "https://app.newsloth.com/udn-com/VltaU1c.rss";
    public static final String SERVICE_LINK_WHITE_T = "https://app.newsloth.com/tvbs-com-tw/VltRUVY.rss";

    public static final String SERVICE_LINK_UV_MIX = "https://app.newsloth.com/ettoday-net/UlNSWlZU.rss";
    public static final String SERVICE_LINK_UV_F = "https://app.newsloth.com/udn-com/VltaU1Q.rss";
    public static String SERVICE_LINK_UV_U = "https://app.newsloth.com/udn-com/UVtRU1Y.rss";
    public static final String SERVICE_LINK_UV_T = "https://app.newsloth.com/tvbs-com-tw/UVtRU1A.rss";
    
    public static final String SERVICE_LINK_PREVENT_MIX = "https://app.newsloth.com/ettoday-net/UlNSWlZa.rss";
    public static final String SERVICE_LINK_PREVENT_F = "https://app.newsloth.com/ltn-com-tw/VltaU1o.rss";
    public static String SERVICE_LINK_PREVENT_U = "https://app.newsloth.com/udn-com/VltaU1Y.rss";
    public static final String SERVICE_LINK_PREVENT_E = "https://app.newsloth.com/ltn-com-tw/V1daUA.rss";

    /**
     * Each flag is 0 here, which matches the default of 0 that RssFragment and RssService apply
     * when TAG_IS_IMAGE is missing. The flags are not final.
     */
    public static int SERVICE_LINK_WHITE_MIX_ISIMAGE = 0;
    public static int SERVICE_LINK_WHITE_F_ISIMAGE = 0;
    public static int SERVICE_LINK_WHITE_U_ISIMAGE = 0;
    public static int SERVICE_LINK_WHITE_T_ISIMAGE = 0;

    public static int SERVICE_LINK_UV_MIX_ISIMAGE = 0;
    public static int SERVICE_LINK_UV_F_ISIMAGE = 0;
    public static int SERVICE_LINK_UV_U_ISIMAGE = 0;
    public static int SERVICE_LINK_UV_T_ISIMAGE = 0;

    public static int SERVICE_LINK_PREVENT_MIX_ISIMAGE = 0;
    public static int SERVICE_LINK_PREVENT_F_ISIMAGE = 0;
    public static int SERVICE_LINK_PREVENT_U_ISIMAGE = 0;
    public static int SERVICE_LINK_PREVENT_E_ISIMAGE = 0;

    /**
     * Bundle and Intent extras are looked up by exact key, so the writer and the reader of an
     * extra must use the same constant.
     */
    public static String TAG_SERVICE_LINK = "TagServiceLink";
    public static String TAG_IS_IMAGE = "IsImage";
    public static String TAG_XML_RES_ID = "XmlResId";
    public static String TAG_INT_IV_ICON = "IntIvIcon";
    public static String TAG_LATEST_TITLE = "LatestTitle";
    /**
     * This is the action that RssService sends after each parse and that RssFragment registers for
     * in onStart.
     */
    public static String ACTION_RSS_PARSED = "com.simplerssreader.ACTION_RSS_PARSED";
    /**
     * This joins TAG_LATEST_TITLE, a hyphen and a feed address. The title keys that RssFragmentAdd
     * builds join TAG_LATEST_TITLE and the URL directly, without a hyphen.
     */
    public static String SERVICE_LATEST_TITLE_NEWS = TAG_LATEST_TITLE + "-" + "http://feeds.example/RSS/UV004/UV004.xml";
    
}
