/*
 * Handles the reply to the account request made by ScanQrisActivity.loadAccountData. Depending on
 * the reply, it saves the member's profile through the activity's view model, copies the payment
 * fee settings into the activity's fields, or shows a dialog. The "0001" code chooses the branch,
 * and message texts in "0101", "0102" and "0103" are decrypted with CipherHelper before they are
 * shown. Only a complete "00" reply sets feeLoaded, and the activity's live camera scanning checks
 * that flag before it opens the confirmation screen. Every dialog, including the one from onError,
 * is posted through runOnUiThread.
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
 * Keeps the ScanQrisActivity whose fields it writes; loadAccountData creates a new instance for
 * each request, so no state carries over between replies.
 */
class AccountDataCallback implements ApiCallback {

    final ScanQrisActivity activity;

    AccountDataCallback(ScanQrisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String text) {

        Api.resetErrorDelivered();

        // Posting through runOnUiThread builds the dialog on the main thread, whichever thread
        // delivered the error.
        activity.runOnUiThread(() -> {
            // The only button sends a back press to the scan screen, so a failed request is not
            // retried from here.
            DialogHelper.showDialog(
                    activity,
                    activity.getApplicationContext().getString(R.string.gagal),
                    activity.getApplicationContext().getString(R.string.nointernet),
                    activity.getApplicationContext().getString(R.string.kembali),
                    () -> activity.getOnBackPressedDispatcher().onBackPressed(),
                    true
            );
        });
    }

    @Override
    public void onSuccess(JSONObject jsonrespon) {
        try {
            // One helper serves every branch below that decrypts the "0101" to "0103" texts.
            CipherHelper cipher = new CipherHelper();
            // A present "0001" key other than "04" marks a regular result. Without it, the response
            // is handled as a message to show; "04" signs the member out below.
            if (jsonrespon != null && !jsonrespon.isNull("0001") && !"04".equals(jsonrespon.optString("0001"))) {

                // Saves eleven profile values from the reply through the view model on
                // AsyncRunner's background step; the main-thread step has nothing to do. This
                // happens for any present code other than "04", including "01" and codes that have
                // no branch below.
                new AsyncRunner().execute(
                // Background task
                () -> {
                    activity.viewModel
                            .saveUserProfile(
                                    jsonrespon.getString("level"),
                                    jsonrespon.getString("saldo"),
                                    jsonrespon.getString("saldoewallet"),
                                    jsonrespon.getString("saldoewallet2"),
                                    jsonrespon.getString("saldoewallet3"),
                                    jsonrespon.getString("saldoewallet4"),
                                    jsonrespon.getString("saldoewallet5"),
                                    jsonrespon.getString("komisi"),
                                    jsonrespon.getString("poin"),
                                    jsonrespon.getString("nama"),
                                    jsonrespon.getString("flashnews")
                            );

                    return null;
                },

                // UI / Main thread task
                s -> {
                }
        );

                // Reads the same "0001" value that optString checked above. Any code other than
                // "00" or "01", for example "02", only saves the profile and shows nothing.
                final String hasil = jsonrespon.getString("0001");

                if ("00".equals(hasil))
                {
                    // All seven values are read with getString. If "0011" or any one key is
                    // missing, a JSONException goes to the catch. Fields assigned before the
                    // failure keep their new values, feeLoaded stays false, and camera frames are
                    // then ignored.
                    JSONObject detail =
                            jsonrespon.getJSONObject("0011");

                    activity.minimalAmount =
                            detail.getString("minimal");

                    activity.feeType =
                            detail.getString("jenisfee");

                    activity.feeNominal =
                            detail.getString("nominalfee");

                    activity.feePercent =
                            detail.getString("persenfee");

                    activity.feeType2 =
                            detail.getString("jenisfee2");

                    activity.feeNominal2 =
                            detail.getString("nominalfee2");

                    activity.feePercent2 =
                            detail.getString("persenfee2");

                    // This is set only after all seven reads succeed.
                    // ScanQrisActivity.analyzeFrame reads the flag before it opens the
                    // confirmation screen.
                    activity.feeLoaded = true;
                }  else if ("01".equals(hasil)) {
                    // If "0101" is missing, the fixed text "Error." is shown instead of a
                    // decrypted message.
                    String info =
                            jsonrespon.isNull("0101")
                                    ? "Error."
                                    : new String(cipher.decrypt(jsonrespon.getString("0101"), ""));


                    activity.runOnUiThread(() -> {
                        DialogHelper.showDialog(
                                activity,
                                activity.getApplicationContext().getString(R.string.error),
                                info,
                                activity.getApplicationContext().getString(R.string.kembali),
                                () -> {
                                    // Returns to MainActivity without the logout extra. The scan
                                    // activity is not finished here.
                                    Intent intentx = new Intent(
                                            activity.getApplicationContext(),
                                            MainActivity.class
                                    );
                                    activity.startActivity(intentx);
                                },
                                true
                        );
                    });
                }
            } else if (jsonrespon != null && (!jsonrespon.isNull("0101") &&
                    !jsonrespon.isNull("0102") && !jsonrespon.isNull("0103"))) {
                // This branch runs when "0001" is missing or equals "04" and all three texts are
                // present. A "04" reply that also carries "0103" therefore lands here, not in the
                // sign-out branch below. The texts are decrypted before posting, so a decrypt
                // failure ends in the catch and no dialog appears.
                final String judul = new String(cipher.decrypt(jsonrespon.getString("0101"), ""));
                final String pesan = new String(cipher.decrypt(jsonrespon.getString("0102"), ""));
                final String tombol = new String(cipher.decrypt(jsonrespon.getString("0103"), ""));
                activity.runOnUiThread(() -> {
                    DialogHelper.showDialog(
                            activity,
                            judul,
                            pesan,
                            tombol,
                            () -> {
                                // The button opens the store page for this app's own package name.
                                final String appPackageName =
                                        activity.getPackageName();
                                // Tries the market: scheme first. If no installed app handles it,
                                // startActivity throws ActivityNotFoundException and the https
                                // store URL is opened instead.
                                try {
                                    activity.startActivity(
                                            new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse(
                                                            "market://details?id=" +
                                                                    appPackageName
                                                    )
                                            )
                                    );
                                } catch (ActivityNotFoundException anfe) {
                                    activity.startActivity(
                                            new Intent(
                                                    Intent.ACTION_VIEW,
                                            Uri.parse(
                                                        "https://play.google.com/store/apps/details?id="
                                                    + appPackageName)
                                            )
                                    );
                                }
                            },
                            true
                    );
                });
            } else if (jsonrespon == null ||
                    jsonrespon.isNull("0001") || jsonrespon.isNull("0101") ||
                            jsonrespon.isNull("0102")) {

                // Example cases: a null reply shows the no-internet text. A "04" reply with "0101"
                // but no "0102" shows the decrypted "0101" text.
                final String info =

                        jsonrespon == null || jsonrespon.isNull("0101")
                                ? activity.getApplicationContext().getString(R.string.nointernet)
                                : new String(cipher.decrypt(jsonrespon.getString("0101"), ""));

                activity.runOnUiThread(() -> {
                    DialogHelper.showDialog(
                            activity,
                            activity.getApplicationContext().getString(R.string.error),
                            info,
                            activity.getApplicationContext().getString(R.string.kembali),
                            () -> {
                                // Same route back to MainActivity as the "01" dialog, without the
                                // logout extra.
                                Intent intentx = new Intent(
                                        activity.getApplicationContext(),
                                        MainActivity.class
                                );
                                activity.startActivity(intentx);
                            },
                            true
                    );
                });
            } else {
                // At this point "0001" is present, so the first branch's test means it must read
                // "04". "0101" and "0102" are present and "0103" is missing.
                final String hasil = jsonrespon.getString("0001");
                if ("04".equals(hasil)) {
                    final String judul = new String(cipher.decrypt(jsonrespon.getString("0101"), ""));
                    final String pesan = new String(cipher.decrypt(jsonrespon.getString("0102"), ""));
                    activity.runOnUiThread(() -> {
                        DialogHelper.showDialog(
                                activity,
                                judul,
                                pesan,
                                activity.getApplicationContext().getString(R.string.ok),
                                () -> {
                                    Intent intentx = new Intent(
                                            activity.getApplicationContext(),
                                            MainActivity.class
                                    );
                                    // This launch is the only one in this callback that carries
                                    // logout=true to MainActivity.
                                    intentx.putExtra("logout", true);
                                    activity.startActivity(intentx);
                                },
                                true
                        );
                    });
                }
            }
        } catch (Exception ee) {
            // Any JSON or decryption failure raised here is only logged; no dialog is shown and
            // feeLoaded keeps its value.
            Log.e("exxx", "Gagal error", ee);
        }
    }
}
