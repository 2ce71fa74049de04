package com.quasarix.otoreport.library;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

/**
 * Text helpers of the lock and message screens: server HTML as text, and short notices.
 */
public class AppLockScreen {

    public static CharSequence fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_LONG).show();
    }
}
