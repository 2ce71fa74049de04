/*
 * Sets activity_plain as the layout, makes its toolbar the action bar, and shows the "title" extra
 * as the screen title. Every menu screen that has no layout of its own extends this class.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.otoreport.appsaveplus.R;

import base.BaseActivity;

/**
 * A screen whose form or list is not in this code: it opens and shows the title it is sent.
 */
public class PlainScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = getIntent().getStringExtra("title");
        // A missing "title" extra falls back to the app_name string.
        setTitle(title == null ? getString(R.string.app_name) : title);
    }
}
