/*
 * Takes its feed settings from its arguments, forwards them to RssService in an intent, and shows
 * the lists the service returns by local broadcast. The receiver is registered in onStart and
 * removed in onStop, so results that arrive while the fragment is stopped are not delivered to it.
 * onResume, which follows onStart, starts the service again each time. Each accepted broadcast
 * installs a new RssAdapter, so a stored list and then a downloaded list can appear in turn.
 */
package com.evnemex.util.rss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import evnemex.uv.R;

/**
 * Shows one feed. It reads its arguments, starts RssService on every resume, and rebuilds the list
 * from each ACTION_RSS_PARSED broadcast of its own feed.
 */
public class RssFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ProgressBar progressBar;
    public ListView listView;
    private Drawable ivIcon;
    /**
     * Package-private and set in startService. The receiver compares it with each broadcast's feed
     * link to decide whether the result belongs here.
     */
    String strUrl;
    private int isImage;
    private int intXmlResId;
    private int intIvIcon;
    private String strLatestTitleName;

    /**
     * LocalBroadcastManager delivers on the main thread, so this can touch views directly even
     * though the service broadcasts from a background thread.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Another fragment's feed is left to that fragment.
            if (!TextUtils.equals(strUrl, intent.getStringExtra(ProjObj_Rss.TAG_SERVICE_LINK))) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // The list arrives as a Serializable extra. A null list from a failed parse reaches
            // listViewReload as null.
            List<RssItem> items = (List<RssItem>) intent.getSerializableExtra(RssService.ITEMS);
            listViewReload(items);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_layout, container, false);
        progressBar = rootView.findViewById(R.id.progressBar);
        listView = rootView.findViewById(R.id.listView);
        // The fragment itself handles row clicks and opens the tapped item's link.
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so each return to the fragment reads the stored copy and
        // starts a new download.
        startService();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is the RssAdapter installed by listViewReload, so getItem returns the
        // RssItem at that position.
        RssAdapter adapter = (RssAdapter) parent.getAdapter();
        RssItem item = (RssItem) adapter.getItem(position);
        Uri uri = Uri.parse(item.getLink());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ProjObj_Rss.ACTION_RSS_PARSED);
        // Registering here and unregistering in onStop keeps the pair balanced across each start
        // and stop.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
    }

    public void startService() {
        // Arguments must be set before the first resume, because the Bundle is used without a null
        // check. Missing values default to image flag 0, an empty title key, the ic72 drawable and
        // resource id 0.
        Bundle bundle = this.getArguments();
        strUrl = bundle.getString(ProjObj_Rss.TAG_SERVICE_LINK);
        isImage = bundle.getInt(ProjObj_Rss.TAG_IS_IMAGE, 0);
        strLatestTitleName = bundle.getString(ProjObj_Rss.TAG_LATEST_TITLE, "");
        intIvIcon = bundle.getInt(ProjObj_Rss.TAG_INT_IV_ICON, R.drawable.ic72);
        // The drawable is resolved here so that listViewReload can hand it to each new adapter as
        // the fallback icon.
        ivIcon = getResources().getDrawable(intIvIcon);
        intXmlResId = bundle.getInt(ProjObj_Rss.TAG_XML_RES_ID, 0);
        // The values go to RssService under the same keys. IntentService queues each start and
        // handles the starts one at a time on its worker thread.
        Intent intent = new Intent(getActivity(), RssService.class);
        intent.putExtra(ProjObj_Rss.TAG_SERVICE_LINK, strUrl);
        intent.putExtra(ProjObj_Rss.TAG_IS_IMAGE, isImage);
        intent.putExtra(ProjObj_Rss.TAG_XML_RES_ID, intXmlResId);
        intent.putExtra(ProjObj_Rss.TAG_LATEST_TITLE, strLatestTitleName);
        getActivity().startService(intent);
    }

    /**
     * A fresh adapter is built for each result rather than updating the old one, so the list shows
     * exactly the last list received. A null list only raises a toast and leaves the previous list
     * in place.
     */
    private void listViewReload(List<RssItem> rssItemsReload) {
        if (rssItemsReload != null) {
            RssAdapter adapter = new RssAdapter(getActivity(), rssItemsReload, ivIcon);
            listView.setAdapter(adapter);
        } else {
            Log.i("LOG_RS", "listViewReload Error");
            Toast.makeText(getActivity(), "An error occurred while downloading the rss feed.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
