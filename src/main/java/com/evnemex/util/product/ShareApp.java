/*
 * Builds a plain-text send intent that carries an app name and a package name, then opens the
 * system chooser for it, titled with the calling activity's title. The two public overloads do the
 * same work for an AppCompatActivity or for any Activity, and both get their intent from
 * getShareAppIntent.
 */
package com.evnemex.util.product;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class ShareApp {

    public static void shareApp(AppCompatActivity acaSource, String strPackName, String strAppName)
    {
        acaSource.startActivity(
                Intent.createChooser(
                        getShareAppIntent(strPackName, strAppName)
                        , acaSource.getTitle()));
    }

    public static void shareApp(Activity actSource, String strPackName, String strAppName)
    {
        actSource.startActivity(
                Intent.createChooser(
                        getShareAppIntent(strPackName, strAppName)
                        , actSource.getTitle()));
    }

    private static Intent getShareAppIntent(String strPackName, String strAppName){
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // The subject is a fixed string followed directly by the app name. The body is a fixed
        // string, the app name, a second fixed string and then the package name, joined with no
        // separators added.
        String subject = "2131820566" + strAppName;
        String body = "2131820567" + strAppName + "2131820568" + strPackName;
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return sharingIntent;
    }
}
