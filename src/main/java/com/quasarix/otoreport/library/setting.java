/*
 * Each construction re-reads the server URL and copies it into the static baseUrl, so the instance
 * made last decides the links built from it. The instance fields are fixed snapshots.
 * requestLanguage takes language as it stands at construction and does not follow later changes.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.otoreport.appsaveplus.R;

/**
 * The app's settings. The server URL comes from the string resource server_url; a "server_url"
 * preference overrides it.
 */
public class setting {

    /** Language of amounts and dates: "id" formats with dots. */
    public static String language = "id";
    /** Base of the site's images and pages, the server URL of the last settings read. */
    public static String baseUrl = "";
    /** "yes" while the home shows its bottom navigation bar. */
    public static String bottomMenu = "yes";

    public final String packageName;
    public final String appName;
    public final String requestLanguage;
    public final String serverUrl;

    public setting(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        serverUrl = prefs.getString("server_url", context.getString(R.string.server_url));
        baseUrl = serverUrl;
        packageName = context.getPackageName();
        appName = context.getString(R.string.app_name);
        requestLanguage = language;
    }
}
