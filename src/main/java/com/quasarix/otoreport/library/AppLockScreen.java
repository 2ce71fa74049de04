/*
 * Static helpers for the lock and message screens: the lock prompt goes through ProsesMenu, server
 * HTML becomes styled text or a text view, and notices become long toasts.
 */
package com.quasarix.otoreport.library;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarix.otoreport.ProsesMenu;

/**
 * The app-lock prompt, and the text helpers of the lock and message screens: server HTML as
 * text, and short notices.
 */
public class AppLockScreen {

    /** Asks for the app-lock password and opens the settings on a match. */
    public static void show(Activity activity) {
        new ProsesMenu(activity, null).showDialogSettings();
    }

    public static CharSequence fromHtml(String html) {
        // Null becomes empty text, so a missing reply field shows nothing.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Fills the container with the server's HTML text. */
    public static void renderInfo(Activity activity, LinearLayout container, String html) {
        // Clearing first means a repeat call replaces the old text instead of stacking a second
        // view.
        container.removeAllViews();
        TextView text = new TextView(activity);
        text.setText(fromHtml(html));
        container.addView(text);
    }

    /**
     * Both overloads use Toast.LENGTH_LONG; this one takes literal text, the other a string
     * resource id.
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_LONG).show();
    }
}
