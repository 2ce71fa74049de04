/*
 * Handles the server's reply to a ticket list request sent by TiketKomplainActivity.loadTickets. A
 * reply with both "0001" and "saldo" saves the profile fields through the activity's view model,
 * then passes the whole reply to the activity's resultListener for display, along with the search
 * and filter values it was built with. Other replies open a dialog instead: a store link, a logout
 * notice when "0001" is "04", or a generic error that goes to MainActivity. A network failure
 * shows an error whose button runs the activity's back handling.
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

class ListCallback implements ApiCallback {
    final TiketKomplainActivity activity;
    /**
     * The query values that produced this request are handed back unchanged, so the activity's
     * "show more" row can ask for the next page with the same search and filters.
     */
    final String search;
    final String filter;
    final String filterExtra;

    ListCallback(TiketKomplainActivity activity, String search, String filter, String filterExtra) {
        this.activity = activity;
        this.search = search;
        this.filter = filter;
        this.filterExtra = filterExtra;
    }

    @Override
    public void onError(String errorMessage) {
        // Di sini, Anda dapat menangani error dan menampilkan pesan kesalahan
        Api.resetErrorDelivered();

        // The button runs the back dispatcher, so TiketKomplainActivity's own back callback picks
        // the target: MainActivity when the screen was opened with back=main, otherwise normal
        // back handling.
        activity.runOnUiThread(() -> DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.error), activity.getApplicationContext().getString(R.string.nointernet), activity.getApplicationContext().getString(R.string.kembali), () -> activity.getOnBackPressedDispatcher().onBackPressed(), true));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Di sini, Anda dapat memproses respons dari API
            CipherHelper cipherhelper = new CipherHelper();
            // Lakukan sesuatu dengan respons JSON yang diterima
            if (response != null && !response.isNull("0001") && !response.isNull("saldo")) {
                AsyncRunner ar = new AsyncRunner();
                ar.execute(() -> {
                    activity.viewModel.saveUserProfile(response.getString("level"), response.getString("saldo"), response.getString("saldoewallet"), response.getString("saldoewallet2"), response.getString("saldoewallet3"), response.getString("saldoewallet4"), response.getString("saldoewallet5"), response.getString("komisi"), response.getString("poin"), response.getString("nama"), response.getString("flashnews"));
                    return null;
                }, unused -> {

                });


                // resultListener is the activity itself, set in its onCreate, so this reaches
                // TiketKomplainActivity.onSuccess on the UI thread, where it updates views.
                activity.runOnUiThread(() -> {
                    activity.resultListener.onSuccess(response,search,filter,filterExtra);

                });
                return;

            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {

                String pesan = new String(cipherhelper.decrypt(response.getString("0101"), ""));
                String keterangan = new String(cipherhelper.decrypt(response.getString("0102"), ""));
                String namatombol = new String(cipherhelper.decrypt(response.getString("0103"), ""));
                activity.runOnUiThread(() -> DialogHelper.showDialog(activity, pesan, keterangan, namatombol, () -> {

                    final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activitys object
                    // The market: URI opens the store app's page for this package. If no activity
                    // handles it, ActivityNotFoundException is caught and the https store page is
                    // opened instead.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }, true));
                return;


            } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {

                // Only code "04" produces a dialog here; any other code in this branch returns
                // without showing anything.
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

                activity.runOnUiThread(() -> DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.error), activity.getApplicationContext().getString(R.string.nointernet), activity.getApplicationContext().getString(R.string.kembali), () -> {
                    activity.globalVariables.setBackToMain(true);

                    Intent activityIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
                    activity.startActivity(activityIntent);

                }, true));

                return;
            }


        } catch (Exception e) {
            // Parsing or decryption errors raised in this method end here and are only logged
            // under the tag "exxx"; the user sees no dialog.
            Log.e("exxx", "Gagal error", e);


        }

    }
}
