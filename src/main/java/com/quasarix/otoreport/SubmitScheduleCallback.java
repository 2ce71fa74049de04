/*
 * Handles the reply to the add or edit request sent by JadwalTrxActivity.submitSchedule. A reply
 * with "0001" and "saldo" stores the user fields through the view model. For code "00" it shows
 * the decrypted result, then closes the edit dialog and reloads the list; code "01" shows a
 * failure message and leaves the dialog open. Other replies lead to the store-page dialog, a
 * logout dialog for code "04", or a failure dialog, each posted to the activity's UI thread.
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
 * Handles the response of a schedule add/edit request.
 */
class SubmitScheduleCallback implements ApiCallback {
    /**
     * The activity whose dialog, view model and loadJadwal this callback uses; all UI work is
     * posted to its thread.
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
                // Connection failures show a dialog with a button that does nothing more. The edit
                // dialog and its values stay as they were, so the user can submit again.
                DialogHelper.showDialog(outer, outer.getApplicationContext().getString(R.string.gagal), outer.getApplicationContext().getString(R.string.nointernet), outer.getApplicationContext().getString(R.string.ok), new Runnable() {
                    public void run() {
                    }
                }, true);
            }
        });
    }

    @Override
    public void onSuccess(final JSONObject response) {
        try {
            final CipherHelper cipher = new CipherHelper();
            // "0001" and "saldo" are tested first, so a reply carrying both is handled here, even
            // if it also has the keys of the later branches.
            if (response != null && !response.isNull("0001") && !response.isNull("saldo")) {
                // Codes other than "00" and "01" only update the stored user fields and show no
                // dialog.
                final String resultCode = response.getString("0001");
                // The user fields are written on a background task with single quotes doubled in
                // each value. A missing field throws inside the task and is dropped by the empty
                // error handler, without stopping the dialogs below.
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
                if ("00".equals(resultCode)) {
                    try {
                        // The message comes from "0101" and the title from "1001", both decrypted.
                        // A failure is logged by the inner catch, and the edit dialog then stays
                        // open.
                        final String message = new String(cipher.decrypt(response.getString("0101"), ""));
                        final String title = new String(cipher.decrypt(response.getString("1001"), ""));
                        outer.runOnUiThread(new Runnable() {
                            public void run() {
                                // The OK button dismisses outer.dialog without a null check. This
                                // works because a submit can only start from that dialog's button,
                                // and showEditDialog assigns the field before showing it.
                                DialogHelper.showDialog(outer, title, message, outer.getApplicationContext().getString(R.string.ok), new Runnable() {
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
                } else if ("01".equals(resultCode)) {
                    try {
                        // "0101" is decrypted when present, and otherwise the nointernet text is
                        // shown; the edit dialog stays open either way.
                        final String failureMessage = !response.isNull("0101") ? new String(cipher.decrypt(response.getString("0101"), "")) : outer.getApplicationContext().getString(R.string.nointernet);
                        outer.runOnUiThread(new Runnable() {
                            public void run() {
                                DialogHelper.showDialog(outer, outer.getApplicationContext().getString(R.string.gagal), failureMessage, outer.getApplicationContext().getString(R.string.ok), new Runnable() {
                                    public void run() {
                                    }
                                }, true);
                            }
                        });
                    } catch (Exception e2) {
                        Log.e("exxx", "Gagal error", e2);
                    }
                }
            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                // A reply with "0101" to "0103" but no "saldo" has all three texts decrypted
                // before the dialog is posted.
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
                                    // Falls back to the web address when no app handles the
                                    // market: link.
                                    outer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        }, true);
                    }
                });
            } else {
                if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                    // Only code "04" shows the logout dialog, which opens MainActivity with the
                    // "logout" extra; other codes return silently.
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
                // Remaining replies, including null, show "0101" decrypted when it is present, and
                // otherwise the nointernet text.
                final String errorMessage = (response == null || response.isNull("0101")) ? outer.getApplicationContext().getString(R.string.nointernet) : new String(cipher.decrypt(response.getString("0101"), ""));
                outer.runOnUiThread(new Runnable() {
                    public void run() {
                        DialogHelper.showDialog(outer, outer.getApplicationContext().getString(R.string.gagal), errorMessage, outer.getApplicationContext().getString(R.string.ok), new Runnable() {
                            public void run() {
                            }
                        }, true);
                    }
                });
            }
        } catch (Exception e3) {
            // Exceptions from parsing or decryption are only logged, so the user sees no dialog
            // for that reply.
            Log.e("exxx", "Gagal error", e3);
        }
    }
}
