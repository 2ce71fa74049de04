/*
 * Forwards the result of a ticket-load request to TiketKomplainDetailActivity: a JSON response
 * goes to handleDetailResponse together with the ticket code this callback was built with. A
 * failure resets the Api error flag and then, on the UI thread, shows a no-internet dialog whose
 * OK button does nothing.
 */
package com.quasarix.otoreport;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

class LoadTicketCallback implements ApiCallback {
    final TiketKomplainDetailActivity activity;
    final String ticketCode;

    LoadTicketCallback(TiketKomplainDetailActivity activity, String ticketCode) {
        this.activity = activity;
        this.ticketCode = ticketCode;
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.handleDetailResponse(json, ticketCode);
    }

    @Override
    public void onError(String errorMessage) {
        Api.resetErrorDelivered();
        activity.runOnUiThread(() ->
            DialogHelper.showDialog(
                activity,
                activity.getApplicationContext().getString(R.string.error),
                activity.getApplicationContext().getString(R.string.nointernet),
                activity.getApplicationContext().getString(R.string.ok),
                () -> {},
                true
            )
        );
    }
}
