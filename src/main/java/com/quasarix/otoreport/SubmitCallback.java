/*
 * Handles the server's reply after TiketKomplainActivity.submitTicket sends a new ticket. A reply
 * with "0001" and "0011" first saves the profile fields through the activity's view model. It then
 * shows the decrypted "0011" text in a success dialog for code "00" or a failure dialog for code
 * "01"; the success dialog's button reloads the list. Other replies get the same store-link,
 * logout and generic error dialogs that ListCallback shows. A network failure shows an error
 * dialog whose OK button does nothing.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

class SubmitCallback implements ApiCallback {
    /**
     * Only the activity is kept; the reload after success reads the activity's lastSearch,
     * lastFilter and lastFilterExtra when OK is pressed, not when the ticket was sent.
     */
    final TiketKomplainActivity activity;

    SubmitCallback(TiketKomplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        // Di sini, Anda dapat menangani error dan menampilkan pesan kesalahan
        Api.resetErrorDelivered();

        // Unlike ListCallback, the OK action is empty, so closing the dialog leaves the user on
        // the ticket list.
        activity.runOnUiThread(() -> DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.error), activity.getApplicationContext().getString(R.string.nointernet), activity.getApplicationContext().getString(R.string.ok), () -> {

        }, true));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Di sini, Anda dapat memproses respons dari API
            CipherHelper cipherhelper = new CipherHelper();
            // Lakukan sesuatu dengan respons JSON yang diterima
            if (response != null && !response.isNull("0001") && !response.isNull("0011")) {
                AsyncRunner ar = new AsyncRunner();
                // The profile save is queued before the code is checked, so it runs for every
                // reply in this branch, including codes other than "00" and "01".
                ar.execute(() -> {
                    activity.viewModel.saveUserProfile(response.getString("level"), response.getString("saldo"), response.getString("saldoewallet"), response.getString("saldoewallet2"), response.getString("saldoewallet3"), response.getString("saldoewallet4"), response.getString("saldoewallet5"), response.getString("komisi"), response.getString("poin"), response.getString("nama"), response.getString("flashnews"));
                    return null;
                }, unused -> {

                });

                // Codes other than "00" and "01" reach the end of this branch without showing a
                // dialog.
                if ("00".equals(response.getString("0001"))) {


                    String pesan = new String(cipherhelper.decrypt(response.getString("0011"), ""));
                    activity.runOnUiThread(() -> DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.berhasil), pesan, activity.getApplicationContext().getString(R.string.ok), () -> {
                        // Restarts paging at offset "0", using the query values the activity holds
                        // at the moment OK is pressed.
                        activity.loadTickets("0", activity.lastSearch, activity.lastFilter, activity.lastFilterExtra);
                    }, false));
                    return;


                } else if ("01".equals(response.getString("0001"))) {

                    String pesan = new String(cipherhelper.decrypt(response.getString("0011"), ""));
                    activity.runOnUiThread(() -> DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal), pesan, activity.getApplicationContext().getString(R.string.ok), () -> {

                    }, true));
                    return;
                }
            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                String pesan = new String(cipherhelper.decrypt(response.getString("0101"), ""));
                String keterangan = new String(cipherhelper.decrypt(response.getString("0102"), ""));
                String namatombol = new String(cipherhelper.decrypt(response.getString("0103"), ""));
                activity.runOnUiThread(() -> DialogHelper.showDialog(activity, pesan, keterangan, namatombol, () -> {

                    final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activitys object
                    try {
                        // Falls back to the https store page when no app handles the market: URI.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }, true));
                return;
            } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {

                // Only "04" shows a dialog here; its OK button starts MainActivity with logout set
                // to true.
                if("04".equals(response.getString("0001"))){
                    String judul = new String(cipherhelper.decrypt(response.getString("0101"), ""));
                    String pesan = new String(cipherhelper.decrypt(response.getString("0102"), ""));
                    activity.runOnUiThread(() -> DialogHelper.showDialog(activity, judul, pesan, activity.getApplicationContext().getString(R.string.ok), () -> {
                        Intent activityIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
                        activityIntent.putExtra("logout",true);
                        activity.startActivity(activityIntent);
                    }, true));
                }
                return;
            } else {

                // Null or unrecognised replies show the no-connection message; its button sets
                // backToMain and then starts MainActivity.
                activity.runOnUiThread(() -> DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.error), activity.getApplicationContext().getString(R.string.nointernet), activity.getApplicationContext().getString(R.string.kembali), () -> {
                    activity.globalVariables.setBackToMain(true);

                    Intent activityIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
                    activity.startActivity(activityIntent);

                }, true));

                return;
            }


        } catch (Exception e) {
            // A JSONException from getString on a missing key, or any other exception raised in
            // this method, is only logged; no dialog is shown.
            Log.e("exxx", "Gagal error", e);


        }

    }
}
