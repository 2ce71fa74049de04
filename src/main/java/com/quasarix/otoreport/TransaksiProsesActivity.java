/*
 * Shows a finished transaction's details: at creation it copies seven text extras of the starting
 * intent into seven text views of its layout, pairing each extra with the view at the same index.
 */
package com.quasarix.otoreport;

import android.os.Bundle;
import android.widget.TextView;

import com.otoreport.appsaveplus.R;

import base.BaseActivity;

/**
 * The result of a payment: the transaction code, message, date, product, destination, status and
 * price it is sent.
 */
public class TransaksiProsesActivity extends BaseActivity {

    /**
     * Must keep the same length and order as VIEWS, because index i of one array pairs with index
     * i of the other; a missing extra shows as empty text.
     */
    private static final String[] EXTRAS = {"kodetransaksi", "keterangan", "tanggal", "produk", "tujuan", "status", "harga"};
    private static final int[] VIEWS = {R.id.kodetransaksi, R.id.keterangan, R.id.tanggal, R.id.produk, R.id.tujuan,
            R.id.status, R.id.harga};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi_proses);
        for (int i = 0; i < EXTRAS.length; i++) {
            String value = getIntent().getStringExtra(EXTRAS[i]);
            ((TextView) findViewById(VIEWS[i])).setText(value == null ? "" : value);
        }
    }
}
