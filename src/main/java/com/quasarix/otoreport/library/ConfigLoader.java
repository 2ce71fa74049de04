/*
 * Builds a fresh AppConfig on each call from the first four items of the app_config string array.
 */
package com.quasarix.otoreport.library;

import android.content.Context;

import com.otoreport.appsaveplus.R;

/**
 * Reads the app values from the app_config array resource.
 */
public class ConfigLoader {

    public static AppConfig load(Context context) {
        // With fewer than four items, the indexing below throws ArrayIndexOutOfBoundsException.
        String[] values = context.getResources().getStringArray(R.array.app_config);
        AppConfig config = new AppConfig();
        config.first = values[0];
        config.second = values[1];
        config.third = values[2];
        config.fourth = values[3];
        return config;
    }
}
