/*
 * Attaches a newly built RssFragment to the activity's fragment_container, with the constructor's
 * feed settings placed in its arguments. The fields hold those settings until addRssFragment
 * builds the Bundle. Each call commits exactly one transaction.
 */
package com.evnemex.util.rss;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import evnemex.uv.R;

public class RssFragmentAdd {
    AppCompatActivity aca;
    RssFragment fragment;
    String strUrl;
    int isImage;
    int intRawPic;
    int intRawRss;

    public RssFragmentAdd(AppCompatActivity aca, RssFragment fragment, String strUrl, int isImage, int intRawPic, int intRawRss) {
        this.aca = aca;
        this.fragment = fragment;
        this.strUrl = strUrl;
        this.isImage = isImage;
        this.intRawPic = intRawPic;
        this.intRawRss = intRawRss;
    }

    public void addRssFragment() {
        FragmentTransaction ft = aca.getSupportFragmentManager().beginTransaction();
        // A new RssFragment is assigned on both branches; the one given is taken out of the
        // container first.
        if (fragment == null) {
            fragment = new RssFragment();
        } else {
            ft.remove(fragment);
            fragment = new RssFragment();
        }
        Bundle args = new Bundle();
        args.putString(ProjObj_Rss.TAG_SERVICE_LINK, strUrl);
        args.putInt(ProjObj_Rss.TAG_IS_IMAGE, isImage);
        args.putInt(ProjObj_Rss.TAG_INT_IV_ICON, intRawPic);
        args.putInt(ProjObj_Rss.TAG_XML_RES_ID, intRawRss);
        // Each feed gets its own title key. For example, URL u gives the key "LatestTitle"
        // followed directly by u, and the service later stores that feed's first title under this
        // key.
        String strLatestTitleName = ProjObj_Rss.TAG_LATEST_TITLE + strUrl;
        args.putString(ProjObj_Rss.TAG_LATEST_TITLE, strLatestTitleName);
        fragment.setArguments(args);
        // add, not replace, so other fragments already in the container remain.
        ft.add(R.id.fragment_container, fragment);
        // commit is asynchronous, so the fragment is added when the manager next runs pending
        // transactions, not before this call returns.
        ft.commit();
    }
}
