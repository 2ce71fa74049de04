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
 * Handles the response of a schedule add/edit request.
 */
class SubmitScheduleCallback implements ApiCallback {
    /**
     * Handles the response to an add or edit submit.
     */
    final JadwalTrxActivity outer;

    SubmitScheduleCallback(JadwalTrxActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onError(final String error) {
        // Notify user we can't connect
        Api.resetErrorDelivered();
        outer.runOnUiThread(new Runnable() {
            public void run() {
                // The dialog's OK button does nothing, so the edit dialog stays open for a retry.
                DialogHelper.showDialog(outer, outer.getApplicationContext().getString(R.string.gagal), outer.getApplicationContext().getString(R.string.nointernet), outer.getApplicationContext().getString(R.string.ok), new Runnable() {
                    public void run() {
                    }
                }, true);
            }
        });
    }

    @Override
    public void onSuccess(final JSONObject o5jThis) {
        try {
            final CipherHelper cipher = new CipherHelper();
            // A normal response carries "0001" and "saldo". Its user fields are stored whatever
            // the result code.
            if (o5jThis != null && !o5jThis.isNull("0001") && !o5jThis.isNull("saldo")) {
                final String s = o5jThis.getString("0001");
                // Single quotes are doubled so each value stays inside its quoted field, for
                // example a'b becomes a''b. A failure in this write is ignored.
                new AsyncRunner().execute(() -> {
                    // Keep user info
                    outer.viewModel.sendRequest(
                            "user",
                            "level='" + o5jThis.getString("level").replace("'", "''") +
                                    "', saldo='" + o5jThis.getString("saldo").replace("'", "''") +
                                    "', saldoewallet='" + o5jThis.getString("saldoewallet").replace("'", "''") +
                                    "', saldoewallet2='" + o5jThis.getString("saldoewallet2").replace("'", "''") +
                                    "', saldoewallet3='" + o5jThis.getString("saldoewallet3").replace("'", "''") +
                                    "', saldoewallet4='" + o5jThis.getString("saldoewallet4").replace("'", "''") +
                                    "', saldoewallet5='" + o5jThis.getString("saldoewallet5").replace("'", "''") +
                                    "', komisi='" + o5jThis.getString("komisi").replace("'", "''") +
                                    "', poin='" + o5jThis.getString("poin").replace("'", "''") +
                                    "', nama='" + o5jThis.getString("nama").replace("'", "''") +
                                    "', flashnews='" + o5jThis.getString("flashnews").replace("'", "''") + "'",
                            "1"
                    );
                    return null;
                }, e -> {});
                // "00" is success: "1001" holds the title and "0101" the message, both decrypted.
                if ("00".equals(s)) {
                    try {
                        final String s2 = new String(cipher.decrypt(o5jThis.getString("0101"), ""));
                        final String s3 = new String(cipher.decrypt(o5jThis.getString("1001"), ""));
                        outer.runOnUiThread(new Runnable() {
                            public void run() {
                                DialogHelper.showDialog(outer, s3, s2, outer.getApplicationContext().getString(R.string.ok), new Runnable() {
                                    public void run() {
                                        // Close the edit dialog and reload the list
                                        outer.dialog.dismiss();
                                        outer.loadJadwal("0", "", "", "");
                                    }
                                }, true);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("exxx", "Gagal error", e);
                    }
                } else if ("01".equals(s)) {
                    try {
                        final String s4 = !o5jThis.isNull("0101") ? new String(cipher.decrypt(o5jThis.getString("0101"), "")) : outer.getApplicationContext().getString(R.string.nointernet);
                        outer.runOnUiThread(new Runnable() {
                            public void run() {
                                DialogHelper.showDialog(outer, outer.getApplicationContext().getString(R.string.gagal), s4, outer.getApplicationContext().getString(R.string.ok), new Runnable() {
                                    public void run() {
                                    }
                                }, true);
                            }
                        });
                    } catch (Exception e2) {
                        Log.e("exxx", "Gagal error", e2);
                    }
                }
            } else if (o5jThis != null && !o5jThis.isNull("0101") && !o5jThis.isNull("0102") && !o5jThis.isNull("0103")) {
                final String s5 = new String(cipher.decrypt(o5jThis.getString("0101"), ""));
                final String s6 = new String(cipher.decrypt(o5jThis.getString("0102"), ""));
                final String s7 = new String(cipher.decrypt(o5jThis.getString("0103"), ""));
                outer.runOnUiThread(new Runnable() {
                    public void run() {
                        DialogHelper.showDialog(outer, s5, s6, s7, new Runnable() {
                            public void run() {
                                String packageName = outer.getPackageName();
                                try {
                                    // Open the app's store page
                                    outer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException e2) {
                                    // Falls back to the web store page when no app handles the
                                    // market link.
                                    outer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        }, true);
                    }
                });
            } else {
                if (o5jThis != null && !o5jThis.isNull("0001") && !o5jThis.isNull("0101") && !o5jThis.isNull("0102")) {
                    // Only code "04" shows a dialog in this branch. Other codes with these keys
                    // return without any message.
                    if ("04".equals(o5jThis.getString("0001"))) {
                        final String s8 = new String(cipher.decrypt(o5jThis.getString("0101"), ""));
                        final String s9 = new String(cipher.decrypt(o5jThis.getString("0102"), ""));
                        outer.runOnUiThread(new Runnable() {
                            public void run() {
                                DialogHelper.showDialog(outer, s8, s9, outer.getApplicationContext().getString(R.string.ok), new Runnable() {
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
                // If there is no response or no "0101", the no-internet text is shown; otherwise
                // the decrypted "0101".
                final String s10 = (o5jThis == null || o5jThis.isNull("0101")) ? outer.getApplicationContext().getString(R.string.nointernet) : new String(cipher.decrypt(o5jThis.getString("0101"), ""));
                outer.runOnUiThread(new Runnable() {
                    public void run() {
                        DialogHelper.showDialog(outer, outer.getApplicationContext().getString(R.string.gagal), s10, outer.getApplicationContext().getString(R.string.ok), new Runnable() {
                            public void run() {
                            }
                        }, true);
                    }
                });
            }
        } catch (Exception e3) {
            // Exceptions are only logged, and the user sees no dialog.
            Log.e("exxx", "Gagal error", e3);
        }
    }
}
