/*
 * Shows one news item taken from the serializable "data" map: its "judul" as the title and its
 * "isi" as the text.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.TextView;

import com.otoreport.appsaveplus.R;

import java.util.HashMap;

import base.BaseActivity;

/**
 * One news item: the "data" extra's title and text.
 */
public class DetailNews extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);
        HashMap<?, ?> data = (HashMap<?, ?>) getIntent().getSerializableExtra("data");
        // Without the extra, the layout's texts stay as inflated. String.valueOf turns a missing
        // key into the text "null".
        if (data != null) {
            ((TextView) findViewById(R.id.newsTitle)).setText(String.valueOf(data.get("judul")));
            ((TextView) findViewById(R.id.newsText)).setText(String.valueOf(data.get("isi")));
        }
    }
}
