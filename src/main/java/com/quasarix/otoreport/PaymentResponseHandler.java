/*
 * Handles the server reply to a QRIS payment and turns it into dialogs or navigation on the
 * confirmation screen, decrypting most text fields with CipherHelper before use. onSuccess tests
 * the reply shapes in a fixed order. A reply with a result code and balance updates the stored
 * profile and is handled by code. One with three message fields shows a dialog leading to the
 * store listing, one with code "04" shows a dialog and then logs out, and anything else shows a
 * failure message. UI work is posted with runOnUiThread, which runs at once on the UI thread and
 * queues otherwise.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.EventLogger;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the activity's views, view model and globalVariables; submitPayment makes a new instance
 * for every payment sent.
 */
class PaymentResponseHandler implements ApiCallback {
    final KonfirmasiQrisActivity activity;

    PaymentResponseHandler(KonfirmasiQrisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        Api.resetErrorDelivered();
        activity.runOnUiThread(() -> {
            DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal), activity.getApplicationContext().getString(R.string.nointernet), activity.getApplicationContext().getString(R.string.ok), () -> {}, true);
        });
    }

    @Override
    public void onSuccess(JSONObject responseData) {
        try {
            CipherHelper cipherHelper = new CipherHelper();
            // Needs both 0001 and saldo; a reply with them is never checked against the later
            // branches, even when it also carries their fields.
            if (responseData != null && !responseData.isNull("0001") && !responseData.isNull("saldo")) {
                final String errcode = responseData.getString("0001");

                AsyncRunner asyncRunner = new AsyncRunner();
                // The profile fields go to the view model through AsyncRunner with an empty result
                // callback; every listed key is read with getString, which throws if one is
                // missing.
                asyncRunner.execute(() -> {
                    activity.viewModel.saveUserProfile(
                            responseData.getString("level"),
                            responseData.getString("saldo"),
                            responseData.getString("saldoewallet"),
                            responseData.getString("saldoewallet2"),
                            responseData.getString("saldoewallet3"),
                            responseData.getString("saldoewallet4"),
                            responseData.getString("saldoewallet5"),
                            responseData.getString("komisi"),
                            responseData.getString("poin"),
                            responseData.getString("nama"),
                            responseData.getString("flashnews")
                    );
                    return null;
                }, result -> {

                });

                // Codes other than 00, 03 and 01 fall out of the switch and show nothing.
                switch (errcode) {
                    case "00": {
                        EventLogger.logEvent(activity, "bayarQris", null);

                        String kodetransaksi = "";
                        String keterangan = "";
                        String status = "";

                        // A field that fails to decrypt keeps its raw value; the ones not reached stay empty
                        try {
                            keterangan = responseData.getString("0101");
                            keterangan = new String(cipherHelper.decrypt(keterangan, ""));
                            kodetransaksi = responseData.getString("0111");
                            kodetransaksi = new String(cipherHelper.decrypt(kodetransaksi, ""));
                            status = responseData.getString("1110");
                            status = new String(cipherHelper.decrypt(status, ""));
                        } catch (Exception e) {
                            Log.e("exxx", "Gagal error", e);
                        }

                        // Only a decrypted status of "ok" opens the progress screen; a status left
                        // empty by a failed decrypt takes the failure dialog.
                        if ("ok".equals(status)) {
                            // getJSONObject throws when 0110 is missing or not an object; the
                            // outer catch logs it and nothing opens.
                            final JSONObject detail = responseData.getJSONObject("0110");
                            // Copied into final locals because the lambda can capture only
                            // effectively final values, and kodetransaksi and keterangan are
                            // reassigned above.
                            final String kode = kodetransaksi;
                            final String ket = keterangan;
                            activity.runOnUiThread(() -> {
                                try {
                                    Intent i = new Intent(activity.getApplicationContext(), TransaksiProsesActivity.class);
                                    i.putExtra("kodetransaksi", kode);
                                    i.putExtra("keterangan", ket);
                                    i.putExtra("tanggal", detail.getString("tanggal"));
                                    i.putExtra("produk", detail.getString("produk"));
                                    i.putExtra("tujuan", detail.getString("tujuan"));
                                    i.putExtra("status", detail.getString("status"));
                                    i.putExtra("harga", detail.getString("harga"));
                                    activity.startActivity(i);
                                } catch (JSONException e) {
                                    Log.e("exxx", "Gagal error", e);
                                }

                            });
                        } else {
                            try {
                                final String message = new String(cipherHelper.decrypt(responseData.getString("0101"), ""));
                                final String title = new String(cipherHelper.decrypt(responseData.getString("1001"), ""));

                                activity.runOnUiThread(() -> {
                                    // OK sets setBackToMain and starts MainActivity, leaving this
                                    // screen behind.
                                    DialogHelper.showDialog(activity, title, message, activity.getApplicationContext().getString(R.string.ok),() -> {
                                        activity.globalVariables.setBackToMain(true);
                                        Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
                                        activity.startActivity(i);
                                    }, false);
                                });
                            } catch (Exception e) {
                                Log.e("exxx", "Gagal error", e);
                            }
                        }
                        break;
                    }
                    case "03": {
                        {
                            try {
                                final String title = new String(cipherHelper.decrypt(responseData.getString("0101"), ""));
                                final String message = new String(cipherHelper.decrypt(responseData.getString("1001"), ""));

                                activity.runOnUiThread(() -> {
                                    // title and message are passed in swapped order, so the dialog
                                    // title shows the decrypted 1001 field and its body the 0101
                                    // field, the same placement as the code 00 failure dialog.
                                    DialogHelper.showDialog(activity, message, title, activity.getApplicationContext().getString(R.string.ok),
                                            () -> {}, true);
                                });
                            } catch (Exception e) {
                                Log.e("exxx", "Gagal error", e);
                            }
                        }
                        break;
                    }
                    case "01": {
                        try {
                            final String message;
                            // Without 0101 the generic nointernet text is shown instead.
                            if (!responseData.isNull("0101"))
                                message = new String(cipherHelper.decrypt(responseData.getString("0101"), ""));
                            else
                                message = activity.getApplicationContext().getString(R.string.nointernet);

                            activity.runOnUiThread(() -> {
                                DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal), message, activity.getApplicationContext().getString(R.string.ok),() -> {

                                }, true);
                            });
                        } catch (Exception e) {
                            Log.e("exxx", "Gagal error", e);
                        }
                        break;
                    }
                }
            } else if (responseData != null && !responseData.isNull("0101") && !responseData.isNull("0102") && !responseData.isNull("0103")) {
                final String title = new String(cipherHelper.decrypt(responseData.getString("0101"), ""));
                final String message = new String(cipherHelper.decrypt(responseData.getString("0102"), ""));
                final String okText = new String(cipherHelper.decrypt(responseData.getString("0103"), ""));
                activity.runOnUiThread(() -> {
                    DialogHelper.showDialog(activity, title, message, okText,() -> {
                        final String appPackageName = activity.getPackageName();
                        try {
                            // The market scheme opens this package's store listing in an app;
                            // ActivityNotFoundException means no app handles it, so the same
                            // listing opens as a web page.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }, true);
                });

            } else if (responseData != null && !responseData.isNull("0001") && !responseData.isNull("0101") && !responseData.isNull("0102")) {
                // Only code 04 is acted on; any other code with these fields shows nothing.
                final String resultCode = responseData.getString("0001");
                if ("04".equals(resultCode)) {
                    final String title = new String(cipherHelper.decrypt(responseData.getString("0101"), ""));
                    final String message = new String(cipherHelper.decrypt(responseData.getString("0102"), ""));
                    activity.runOnUiThread(() -> {
                        DialogHelper.showDialog(activity, title, message, activity.getApplicationContext().getString(R.string.ok),() -> {
                            Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
                            // The logout extra goes to MainActivity once the user presses OK.
                            i.putExtra("logout", true);
                            activity.startActivity(i);
                        }, false);
                    });
                }
            } else {
                // Falls back to the nointernet text when the reply is null or has no 0101.
                final String kosong = responseData != null && !responseData.isNull("0101") ? new String(cipherHelper.decrypt(responseData.getString("0101"), "")) :  activity.getApplicationContext().getString(R.string.nointernet);
                activity.runOnUiThread(() -> {
                    DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal), kosong,  activity.getApplicationContext().getString(R.string.ok), () -> {
                    }, true);
                });
            }
        } catch (Exception e) {
            // Any decrypt or JSON failure not caught inside a branch ends here, where it is only
            // logged and no dialog appears.
            Log.e("exxx", "Gagal error", e);
        }
    }
}
