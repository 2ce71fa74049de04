/*
 * Writes each event name to the Android log under the tag "event", followed by the bundle's text
 * form when one is given.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service, which cannot be had here: it writes each event to the log.
 */
public class EventLogger {

    public static void logEvent(Context context, String event, Bundle params) {
        Log.i("event", event + (params == null ? "" : " " + params));
    }
}
