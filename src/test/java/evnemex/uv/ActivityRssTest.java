/*
 * Drives the RSS screens under Robolectric. Activities are built from the intents the app starts,
 * RssService is run by hand from the next started-service intent, and AsyncWait polls until
 * background parsing has reached the views. Parsed-item broadcasts are counted through
 * LocalBroadcastManager. The list views are checked for row counts, click and share intents,
 * per-fragment feeds and image loading. One test changes the static image flag on ProjObj_Rss and
 * restores it in a finally block, so later tests see the default.
 */
package evnemex.uv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.rss.ProjObj_Rss;
import com.evnemex.util.rss.RssFragment;
import com.evnemex.util.rss.RssFragmentAdd;
import com.evnemex.util.rss.RssService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityRssTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric only records service starts and does not run them. This takes the next queued
     * start intent, then creates and starts RssService with it. Each call uses up one queued
     * intent, so call it once for every start the code under test makes.
     */
    private void runRssService() {
        Robolectric.buildService(RssService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /** The news page shows the bundled copy, then the saved download; a tap opens the link, the row button shares. */
    @Test
    public void newsPageShowsBundledThenDownloadedFeed() throws Exception {
        List<Integer> sizes = new ArrayList<>();
        // Records, in arrival order, the size of the item list carried by every parsed-items
        // broadcast.
        BroadcastReceiver r = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                sizes.add(((List<?>) i.getSerializableExtra(RssService.ITEMS)).size());
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(r, new IntentFilter(ProjObj_Rss.ACTION_RSS_PARSED));
        // setup() takes the activity through create, start and resume. The started-activity queue
        // is cleared afterwards so that only the intent from the button click is read.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        main.get().findViewById(R.id.BtnRss).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Pausing and stopping the main activity and clearing started services means the intent
        // runRssService takes next comes from the news activity.
        main.pause().stop();
        shadowOf(app).clearStartedServices();
        ActivityRss rss = Robolectric.buildActivity(ActivityRss.class, intent).setup().get();
        runRssService();
        // The test waits for exactly two broadcasts, so the order of their sizes can be checked
        // only once both have arrived.
        AsyncWait.until(() -> sizes.size() == 2);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(r);
        assertEquals(Arrays.asList(0, 2), sizes);
        ListView lv = rss.findViewById(R.id.listView);
        assertEquals(2, lv.getCount());
        String title = "防曬乳怎麼選？SPF與PA一次看懂";
        String link = "https://www.ettoday.net/news/20261216/2900011.htm";
        PrfUsg pu = new PrfUsg(app);
        // The value saved under the feed link contains the first title. The preference named by
        // the intent's LatestTitleName extra holds exactly that title.
        assertTrue(pu.readSingleStrVar(ProjObj_Rss.SERVICE_LINK_PREVENT_MIX).contains(title));
        assertEquals(title, pu.readSingleStrVar(intent.getStringExtra("LatestTitleName")));
        lv.performItemClick(null, 0, 0);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        // The share button lives inside each row, so a row view is built from the adapter and its
        // button clicked. The started activity carries the send intent in EXTRA_INTENT, as a
        // chooser does.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.BtnRssItemShare).performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(title + " " + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Two feeds in one container each show their own items; a switched feed takes the old fragment out. */
    @Test
    public void eachFragmentShowsItsOwnFeed() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Adds a second RssFragment for another feed beside the one MainActivity already shows.
        // Idling the main looper lets the fragment transaction commit before the services run.
        new RssFragmentAdd(a, null, ProjObj_Rss.SERVICE_LINK_PREVENT_MIX, 0, R.drawable.ic192, R.raw.rss_default).addRssFragment();
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the service once per fragment, because each runRssService call handles one queued
        // start.
        runRssService();
        runRssService();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        ListView uv = ((RssFragment) fragments.get(0)).listView;
        ListView prevent = ((RssFragment) fragments.get(1)).listView;
        // The first feed gives three rows and the other gives two. Differing counts show that each
        // list got only its own feed's items.
        AsyncWait.until(() -> uv.getCount() == 3 && prevent.getCount() == 2);
        // Passing the second fragment as the one to replace, with a different link, should leave
        // two fragments without the old instance.
        new RssFragmentAdd(a, (RssFragment) fragments.get(1), ProjObj_Rss.SERVICE_LINK_WHITE_MIX, 0, R.drawable.ic192, R.raw.rss_default).addRssFragment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        assertFalse(a.getSupportFragmentManager().getFragments().contains(fragments.get(1)));
    }

    /** With the feed's image flag on, a row's image is downloaded, and hidden when it can't be had; a recycled row keeps its own. */
    @Test
    public void itemImageLoadedOrHidden() throws Exception {
        // Set before MainActivity is built, so the feed is parsed with images turned on.
        ProjObj_Rss.SERVICE_LINK_UV_MIX_ISIMAGE = 1;
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            runRssService();
            ListView lv = a.findViewById(R.id.listView);
            AsyncWait.until(() -> lv.getCount() == 3);
            // Builds row 2 with row 0's view as convertView to test reuse. It is later compared
            // with a freshly built row 2, so an image left over from row 0 would show up as a
            // mismatch.
            ImageView recycled = lv.getAdapter().getView(2, lv.getAdapter().getView(0, null, lv), lv).findViewById(R.id.IvIcon);
            ImageView loaded = lv.getAdapter().getView(0, null, lv).findViewById(R.id.IvIcon);
            ImageView missing = lv.getAdapter().getView(1, null, lv).findViewById(R.id.IvIcon);
            // Row 0's image is expected to download. Row 1's is expected to fail, after which its
            // view is hidden.
            AsyncWait.until(() -> loaded.getDrawable() != null && missing.getVisibility() == View.GONE);
            assertTrue(loaded.getDrawable() instanceof BitmapDrawable);
            assertEquals(View.VISIBLE, loaded.getVisibility());
            ImageView own = lv.getAdapter().getView(2, null, lv).findViewById(R.id.IvIcon);
            assertSame(own.getDrawable(), recycled.getDrawable());
        } finally {
            ProjObj_Rss.SERVICE_LINK_UV_MIX_ISIMAGE = 0;
        }
    }
}
