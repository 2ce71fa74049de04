/*
 * Receives the result of the schedule list request made by JadwalTrxActivity.loadJadwal and turns
 * it into UI work on that activity. A connection error shows a dialog whose button goes back. A
 * response carrying "0001" and "saldo" stores the user fields through the view model and passes
 * the response to the activity's onSuccess, with the query and filters saved at construction.
 * Other responses show a store-page dialog, a logout dialog, or a generic error dialog that
 * returns to MainActivity.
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

/**
 * Handles the response of the schedule list request.
 */
class LoadJadwalCallback implements ApiCallback {
    /**
     * The activity whose fields and methods every branch uses; dialogs and navigation are posted
     * to its UI thread.
     */
    final JadwalTrxActivity outer;
    /**
     * The filters the request was sent with, handed back unchanged so that a later show-more
     * request repeats them.
     */
    final String query;
    final String filterCode;
    final String extraFilter;

    LoadJadwalCallback(JadwalTrxActivity activity, String query, String filterCode, String extraFilter) {
        this.outer = activity;
        this.query = query;
        this.filterCode = filterCode;
        this.extraFilter = extraFilter;
    }

    @Override
    public void onError(final String error) {
        // Notify user we can't connect
        Api.resetErrorDelivered();
        outer.runOnUiThread(new Runnable() {
            public void run() {
                // The dialog's button triggers back navigation on the activity, leaving this
                // screen.
                DialogHelper.showDialog(outer, outer.getApplicationContext().getString(R.string.gagal), outer.getApplicationContext().getString(R.string.nointernet), outer.getApplicationContext().getString(R.string.kembali), new Runnable() {
                    public void run() {
                        outer.getOnBackPressedDispatcher().onBackPressed();
                    }
                }, true);
            }
        });
    }

    @Override
    public void onSuccess(final JSONObject response) {
        try {
            final CipherHelper cipher = new CipherHelper();
            // Branch order matters. A response with "0001" and "saldo" is always treated as data,
            // even if it also has the "0101" to "0103" keys of the next branch.
            if (response != null && !response.isNull("0001") && !response.isNull("saldo")) {
                final Runnable runnable = new Runnable() {
                    public void run() {
                        outer.self.onSuccess(response, query, filterCode, extraFilter);
                    }
                };
                // The user fields are written on a background task while the list is rendered on
                // the UI thread, so the two aren't ordered. Each value has its single quotes
                // doubled, so it stays inside its quoted assignment. A missing field makes
                // getString throw inside the task, and the empty error handler drops the
                // exception.
                new AsyncRunner().execute(() -> {
                    // Keep user info
                    outer.viewModel.update(
                            "user",
                            "level='" + response.getString("level").replace("'", "''") +
                                    "', saldo='" + response.getString("saldo").replace("'", "''") +
                                    "', saldoewallet='" + response.getString("saldoewallet").replace("'", "''") +
                                    "', saldoewallet2='" + response.getString("saldoewallet2").replace("'", "''") +
                                    "', saldoewallet3='" + response.getString("saldoewallet3").replace("'", "''") +
                                    "', saldoewallet4='" + response.getString("saldoewallet4").replace("'", "''") +
                                    "', saldoewallet5='" + response.getString("saldoewallet5").replace("'", "''") +
                                    "', komisi='" + response.getString("komisi").replace("'", "''") +
                                    "', poin='" + response.getString("poin").replace("'", "''") +
                                    "', nama='" + response.getString("nama").replace("'", "''") +
                                    "', flashnews='" + response.getString("flashnews").replace("'", "''") + "'",
                            "1"
                    );
                    return null;
                }, e -> {});
                outer.runOnUiThread(runnable);
            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                // All three texts are decrypted before any dialog is posted. A decrypt or lookup
                // failure ends in the outer catch, so no dialog appears.
                final String updateTitle = new String(cipher.decrypt(response.getString("0101"), ""));
                final String updateMessage = new String(cipher.decrypt(response.getString("0102"), ""));
                final String updateButton = new String(cipher.decrypt(response.getString("0103"), ""));
                outer.runOnUiThread(new Runnable() {
                    public void run() {
                        DialogHelper.showDialog(outer, updateTitle, updateMessage, updateButton, new Runnable() {
                            public void run() {
                                String packageName = outer.getPackageName();
                                try {
                                    // Open the app's store page
                                    outer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException e2) {
                                    // The market: link is tried first. When no app handles it, the
                                    // web address of the same store page is opened instead.
                                    outer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        }, true);
                    }
                });
            } else {
                // With "0001", "0101" and "0102" present, only code "04" shows the decrypted
                // logout dialog, which opens MainActivity with the "logout" extra. Any other code
                // returns without showing anything.
                if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                    if ("04".equals(response.getString("0001"))) {
                        final String logoutTitle = new String(cipher.decrypt(response.getString("0101"), ""));
                        final String logoutMessage = new String(cipher.decrypt(response.getString("0102"), ""));
                        outer.runOnUiThread(new Runnable() {
                            public void run() {
                                DialogHelper.showDialog(outer, logoutTitle, logoutMessage, outer.getApplicationContext().getString(R.string.ok), new Runnable() {
                                    public void run() {
                                        // Log out via the main screen
                                        Intent intent = new Intent(outer.getApplicationContext(), MainActivity.class);
                                        intent.putExtra("logout", true);
                                        outer.startActivity(intent);
                                    }
                                }, true);
                            }
                        });
                    }
                    return;
                }
                // Anything else, including a null response, shows the generic error dialog. Its
                // button sets the back-to-main flag and opens MainActivity.
                outer.runOnUiThread(new Runnable() {
                    public void run() {
                        DialogHelper.showDialog(outer, outer.getApplicationContext().getString(R.string.error), outer.getApplicationContext().getString(R.string.nointernet), outer.getApplicationContext().getString(R.string.kembali), new Runnable() {
                            public void run() {
                                outer.globalVariables.setBackToMain(true);
                                Intent intent = new Intent(outer.getApplicationContext(), MainActivity.class);
                                outer.startActivity(intent);
                            }
                        }, true);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from parsing, decryption or the branches above is only logged, so the
            // user sees nothing.
            Log.e("exxx", "Gagal error", e);
        }
    }
}
