/*
 * Receives the result of a ticket status request ("reply", "reopen" or "tutup") for
 * TiketKomplainDetailActivity and passes a JSON response, with the action name, to
 * handleActionResponse. On failure it resets the Api error flag and shows a no-internet dialog on
 * the UI thread. That dialog's kembali button sends a back press through the activity's
 * dispatcher, which runs the activity's own back callback and ends in finish().
 */
package com.quasarix.otoreport;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

class SubmitActionCallback implements ApiCallback {
    final TiketKomplainDetailActivity activity;
    final String action;

    SubmitActionCallback(TiketKomplainDetailActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.handleActionResponse(json, action);
    }

    @Override
    public void onError(String errorMessage) {
        Api.resetErrorDelivered();
        activity.runOnUiThread(() ->
            DialogHelper.showDialog(
                activity,
                activity.getApplicationContext().getString(R.string.error),
                activity.getApplicationContext().getString(R.string.nointernet),
                activity.getApplicationContext().getString(R.string.kembali),
                () -> activity.getOnBackPressedDispatcher().onBackPressed(),
                true
            )
        );
    }
}
