/*
 * Hosts a single RSS list fragment. onCreate reads a feed link, an image flag, a raw resource id
 * and a latest-title string from the launching Intent. addRssFragment packs these into the
 * fragment's argument Bundle, adds an icon drawable id for a fixed set of feed links, and adds the
 * fragment to the container. After that, onCreate logs an open event to the shared Google
 * Analytics tracker and to Firebase, then writes this screen's page-source value to preferences
 * through PrfUsg.
 */
package evnemex.uv;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.FirebaseAnalytics.FaEvent;
import com.evnemex.util.GoogleBannerRewardAd.GoogleBannerRewardAd;
import com.evnemex.util.iab.MyAppWithIAB;
import com.evnemex.util.rss.ProjObj_Rss;
import com.evnemex.util.rss.RssFragment;

public class ActivityRss extends FragmentActivity implements GoogleBannerRewardAd {
    RssFragment fragment;
    FrameLayout fFragment;
    PrfUsg pu = null;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss);
        // getActionBar() returns null when the activity's theme has no action bar, so this line
        // requires a theme that provides one.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        fFragment = findViewById(R.id.fragment_container);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Intent intent = getIntent();
        // Switching on a null String throws NullPointerException, so addRssFragment needs the
        // Intent to carry this extra.
        String strUrl = intent.getStringExtra(ProjObj_Rss.TAG_SERVICE_LINK);
        // If either int extra is absent, its value defaults to 0, and that 0 is passed on
        // unchanged as an argument to the fragment.
        int isImage = intent.getIntExtra(ProjObj_Rss.TAG_IS_IMAGE, 0);
        int intRaw = intent.getIntExtra("Raw", 0);
        String strLatestTitleName = intent.getStringExtra("LatestTitleName");
        addRssFragment(strUrl, isImage, intRaw, strLatestTitleName);

        /**
         * 送分析資料
         */
        // [START shared_tracker]
        // Obtain the shared Tracker instance.
        MyAppWithIAB.tracker().send(new HitBuilders.EventBuilder()
                .setCategory("ui")
                .setAction("open")
                .setLabel("uv_rss_detail")
                .build()
        );
        // [END shared_tracker]
        String strPageName = "rss";
        String strSrc = "init";
        // The assignment stores the FirebaseAnalytics instance in the field again. getInstance
        // hands back the same per-app instance as the call made earlier in onCreate.
        FaEvent.faLogEvent("uv", mFirebaseAnalytics = FirebaseAnalytics.getInstance(this), "ui_rss", strPageName, strSrc);
        pu = new PrfUsg(this);
        // Writes PAGE_SOURCE_RSS under the TAG_PAGE_SOURCE key, overwriting any value stored there
        // earlier.
        pu.writeSingleStringVar(ProjObj_UV.TAG_PAGE_SOURCE, ProjObj_UV.PAGE_SOURCE_RSS);

    }

    private void addRssFragment(String strUrl, int isImage, int intRaw, String strLatestTitleName) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = new RssFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ProjObj_Rss.TAG_SERVICE_LINK, strUrl);
        bundle.putInt(ProjObj_Rss.TAG_IS_IMAGE, isImage);

        // Only an exact, case-sensitive match sets TAG_INT_IV_ICON. For example, the second link
        // in the second group stores rss_250_ltn. A link not listed falls to default, so the
        // Bundle has no icon key.
        switch (strUrl) {
            case "https://app.newsloth.com/ettoday-net/UlNSWlZU.rss":
            case "https://app.newsloth.com/ettoday-net/UlNSWlZa.rss":
            case "https://app.newsloth.com/ettoday-net/UlNSWlZb.rss":
                bundle.putInt(ProjObj_Rss.TAG_INT_IV_ICON, R.drawable.ic192);
                break;

            case "https://app.newsloth.com/udn-com/VltaU1Q.rss":
            case "https://app.newsloth.com/ltn-com-tw/VltaU1o.rss":
            case "https://app.newsloth.com/ltn-com-tw/VltaU1s.rss":
                bundle.putInt(ProjObj_Rss.TAG_INT_IV_ICON, R.drawable.rss_250_ltn);
                break;

            case "https://app.newsloth.com/ltn-com-tw/V1daUA.rss":
                bundle.putInt(ProjObj_Rss.TAG_INT_IV_ICON, R.drawable.rss_250_et);
                break;

            case "https://app.newsloth.com/tvbs-com-tw/VltRUVY.rss":
            case "https://app.newsloth.com/tvbs-com-tw/UVtRU1A.rss":
                bundle.putInt(ProjObj_Rss.TAG_INT_IV_ICON, R.drawable.rss_250_tvbs_r);
                break;

            default:
                break;
        }

        bundle.putInt(ProjObj_Rss.TAG_XML_RES_ID, intRaw);
        bundle.putString(ProjObj_Rss.TAG_LATEST_TITLE, strLatestTitleName);
        // Arguments must be attached before the fragment is added, because a Fragment cannot take
        // new arguments once it is in a FragmentManager.
        fragment.setArguments(bundle);

        ft.add(R.id.fragment_container, fragment);

        // commit() only schedules the transaction. The fragment is attached later on the main
        // thread, not during this call.
        ft.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
