package com.quasarix.otoreport;

import android.os.Bundle;

import com.otoreport.appsaveplus.R;

import base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
