/*
 * Passes a successful balance reload reply straight to PilihMetodeBayar.handleBalanceResponse and
 * logs anything that throws. On error it always calls Api.resetErrorDelivered, but shows the
 * no-internet dialog only when showError, set at construction, is true; a caller passing false
 * gets no dialog.
 */
package com.quasarix.otoreport;

import android.util.Log;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

class ReloadCallback implements ApiCallback {
    private final PilihMetodeBayar activity;
    private final boolean showError;

    ReloadCallback(PilihMetodeBayar activity, boolean showError) {
        this.activity = activity;
        this.showError = showError;
    }

    @Override
    public void onError(String errorMessage) {
        Api.resetErrorDelivered();
        if (showError) {
            activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                    activity.getApplicationContext().getString(R.string.gagal),
                    activity.getApplicationContext().getString(R.string.nointernet),
                    activity.getApplicationContext().getString(R.string.ok),
                    () -> {},true));
        }
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            // res is passed on without a null check.
            activity.handleBalanceResponse(res);
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
        }
    }
}
