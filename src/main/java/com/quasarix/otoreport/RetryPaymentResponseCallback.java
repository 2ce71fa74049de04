/*
 * Asks the server whether a payment may go ahead and runs the Runnable given at construction when
 * it may. When "0001" and "saldo" are present, it saves the profile through walletViewModel in the
 * background. Code "00" then runs onAllowed, "01" and "03" show dialogs, and "02" asks for
 * confirmation and then calls checkPaymentAllowed with the same onAllowed. Other replies show a
 * store update prompt, a logout dialog for code "04", or a generic failure dialog. Every dialog is
 * shown through runOnUiThread.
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

class RetryPaymentResponseCallback implements ApiCallback {
    private final PilihMetodeBayar activity;
    /**
     * Run on code "00". The same Runnable is passed to checkPaymentAllowed after a "02"
     * confirmation, so the next check carries it too.
     */
    private final Runnable onAllowed;

    RetryPaymentResponseCallback(PilihMetodeBayar activity, Runnable onAllowed) {
        this.activity = activity;
        this.onAllowed = onAllowed;
    }

    @Override
    public void onError(String errorMessage) {
        // The errorMessage argument is not used; the dialog always shows the nointernet string,
        // and onAllowed is not run.
        Api.resetErrorDelivered();
        activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                activity.getApplicationContext().getString(R.string.gagal),
                activity.getApplicationContext().getString(R.string.nointernet),
                activity.getApplicationContext().getString(R.string.ok),
                () -> {},true));
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            CipherHelper cipher = new CipherHelper();
            // Both keys are needed to reach the switch; otherwise only the else branch below can
            // show anything.
            if (res != null && !res.isNull("0001") && !res.isNull("saldo")) {
                String action = res.getString("0001");
                // Store the returned balance and profile data in the background
                new AsyncRunner().execute(() -> {
                    // All eleven keys are read inside the lambda given to AsyncRunner, not by this
                    // method's own statements. The lambda returns null because the task must yield
                    // a result.
                    activity.walletViewModel.saveUserProfile(res.getString("level"), res.getString("saldo"), res.getString("saldoewallet"), res.getString("saldoewallet2"), res.getString("saldoewallet3"), res.getString("saldoewallet4"), res.getString("saldoewallet5"), res.getString("komisi"), res.getString("poin"), res.getString("nama"), res.getString("flashnews"));
                    return null;
                }, result -> {});
                switch (action) {
                    case "00":
                        // Called directly rather than through runOnUiThread, so onAllowed runs on
                        // the thread that invoked onSuccess, after the profile save was handed to
                        // AsyncRunner.
                        onAllowed.run();
                        break;
                    case "01":
                        try {
                            String message;
                            // A missing "0101" falls back to the nointernet string, so a dialog
                            // appears unless the decrypt throws.
                            if (res.isNull("0101")) {
                                message = activity.getApplicationContext().getString(R.string.nointernet);
                            } else {
                                message = res.getString("0101");
                                message = new String(cipher.decrypt(message, ""));
                            }
                            String finalMessage = message;
                            activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                                    activity.getApplicationContext().getString(R.string.gagal),
                                    finalMessage,
                                    activity.getApplicationContext().getString(R.string.ok),
                                    () -> {},true));
                        } catch (Exception ex) {
                            Log.e("exxx", "Gagal error", ex);
                        }
                        break;
                    case "02":
                        try {
                            // A missing "0101" throws here and is only logged, so no confirmation
                            // appears.
                            String message = res.getString("0101");
                            message = new String(cipher.decrypt(message, ""));
                            String finalMessage = message;
                            activity.runOnUiThread(() -> DialogHelper.showConfirmDialog(activity,
                                    activity.getApplicationContext().getString(R.string.warning),
                                    finalMessage,
                                    activity.getApplicationContext().getString(R.string.ya),
                                    () -> activity.checkPaymentAllowed(onAllowed),
                                    activity.getApplicationContext().getString(R.string.tidak),
                                    () -> {}));
                        } catch (Exception ex) {
                            Log.e("exxx", "Gagal error", ex);
                        }
                        break;
                    case "03":
                        try {
                            String message, title;
                            // "03" needs both "0101" and "1001"; if either is missing, only the
                            // log entry is made.
                            message = res.getString("0101");
                            message = new String(cipher.decrypt(message, ""));
                            title = res.getString("1001");
                            title = new String(cipher.decrypt(title, ""));
                            final String finalTitle = title, finalMessage = message;
                            activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                                    finalTitle,
                                    finalMessage,
                                    activity.getApplicationContext().getString(R.string.ok),
                                    () -> {},true));
                        } catch (Exception ex) {
                            Log.e("exxx", "Gagal error", ex);
                        }
                        break;
                }
            } else {
                // Reached when res is null or lacks "0001" or "saldo"; here "0101", "0102" and
                // "0103" become the dialog's title, message and button text.
                if (res != null && !res.isNull("0101") && !res.isNull("0102") && !res.isNull("0103")) {
                    String title = new String(cipher.decrypt(res.getString("0101"), ""));
                    String message = new String(cipher.decrypt(res.getString("0102"), ""));
                    String button = new String(cipher.decrypt(res.getString("0103"), ""));
                    activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                            title,
                            message,
                            button,
                            () -> {
                                // Open the store listing, falling back to the web page
                                String appPackageName = activity.getPackageName();
                                try {
                                    // The listing is addressed by this app's package name;
                                    // ActivityNotFoundException switches to the https form of the
                                    // same id.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            },true));
                } else {
                    // Without "0103", only code "04" is acted on; other codes show nothing and
                    // onAllowed is not run.
                    if (res != null && !res.isNull("0001") && !res.isNull("0101") && !res.isNull("0102")) {
                        String title, message;
                        String action = res.getString("0001");
                        if ("04".equals(action)) {
                            title = res.getString("0101");
                            title = new String(cipher.decrypt(title, ""));
                            message = res.getString("0102");
                            message = new String(cipher.decrypt(message, ""));
                            final String finalTitle = title, finalMessage = message;
                            activity.runOnUiThread(() -> {
                                // The last argument is false for this logout dialog, while the
                                // failure dialogs here pass true.
                                DialogHelper.showDialog(activity,
                                        finalTitle,
                                        finalMessage,
                                        activity.getApplicationContext().getString(R.string.ok),
                                        () -> {
                                            Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
                                            i.putExtra("logout", true);
                                            activity.startActivity(i);
                                        },false);
                            });
                        }
                    } else {
                        String message;
                        // Final fallback, including a null res: it shows the decrypted "0101" when
                        // present and the nointernet string otherwise.
                        if (res == null || res.isNull("0101")) {
                            message = activity.getApplicationContext().getString(R.string.nointernet);
                        } else {
                            message = res.getString("0101");
                            message = new String(cipher.decrypt(message, ""));
                        }
                        String pesan = message;
                        activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                                activity.getApplicationContext().getString(R.string.gagal),
                                pesan,
                                activity.getApplicationContext().getString(R.string.ok),
                                () -> {},true));
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions outside the inner tries are logged only; no dialog is shown and onAllowed
            // is not run.
            Log.e("exxx", "Gagal error", ex);
        }
    }
}
