/*
 * Handles the server reply to a payment submission from PilihMetodeBayar. When "0001" and "saldo"
 * are both present, it first saves the returned profile and balance through walletViewModel on an
 * AsyncRunner, then uses the "0001" code to pick the outcome. Code "00" logs a transaksi event and
 * either opens TransaksiProsesActivity or shows a dialog leading back to MainActivity. Codes "01"
 * and "03" show dialogs, and "02" asks for confirmation, then resubmits under a new uuid. Any
 * other reply shows a store update prompt, a logout dialog for code "04", or a generic failure
 * dialog. Every dialog is shown through runOnUiThread, with texts decrypted by CipherHelper.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.EventLogger;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentResponseCallback implements ApiCallback {
    /**
     * The screen that owns walletViewModel, globalVariables and submitTransaction used below.
     */
    private final PilihMetodeBayar activity;

    PaymentResponseCallback(PilihMetodeBayar activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        // The errorMessage argument is not used; the dialog always shows the nointernet string.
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
            // One CipherHelper instance serves every decrypt in this reply.
            CipherHelper cipher = new CipherHelper();
            // Both keys are needed to reach the switch; a reply with "0001" but no "saldo" falls
            // to the else branch, where "04" is the only code acted on.
            if (res != null && !res.isNull("0001") && !res.isNull("saldo")) {
                String action = res.getString("0001");
                // Store the returned balance and profile data in the background
                new AsyncRunner().execute(() -> {
                    // All eleven keys are read inside the lambda handed to AsyncRunner, not by
                    // this method's own statements. The lambda returns null because the task must
                    // yield a result, and the result handler does nothing.
                    activity.walletViewModel.saveUserProfile(res.getString("level"), res.getString("saldo"), res.getString("saldoewallet"), res.getString("saldoewallet2"), res.getString("saldoewallet3"), res.getString("saldoewallet4"), res.getString("saldoewallet5"), res.getString("komisi"), res.getString("poin"), res.getString("nama"), res.getString("flashnews"));
                    return null;
                }, result -> {});
                // A code other than "00" to "03" matches no case, so after the profile save
                // nothing is shown.
                switch (action) {
                    case "00": {
                        // Logged before any decryption, so the event is recorded even when the
                        // details then fail to decrypt.
                        EventLogger.logEvent(activity, "transaksi", null);
                        String transactionStatus = "", message = "", transactionCode = "";
                        // Decryption runs in this order: message, code, status. If one step
                        // throws, the later strings stay "". For example, a failed code decrypt
                        // leaves transactionStatus as "", so the dialog branch below is taken.
                        try {
                            message = res.getString("0101");
                            // If this decrypt throws, message keeps the raw "0101" text rather
                            // than "".
                            message = new String(cipher.decrypt(message, ""));
                            transactionCode = res.getString("0111");
                            transactionCode = new String(cipher.decrypt(transactionCode, ""));
                            transactionStatus = res.getString("1110");
                            transactionStatus = new String(cipher.decrypt(transactionStatus, ""));
                        } catch (Exception ex) {
                            Log.e("exxx", "Gagal error", ex);
                        }
                        // "ok" means the transaction details came back and can be shown directly
                        if ("ok".equals(transactionStatus)) {
                            // Read outside the inner try, so a missing "0110" is caught by the
                            // outer catch and nothing is shown.
                            JSONObject transaksi = res.getJSONObject("0110");
                            // Copied into new locals because the lambda can only capture
                            // effectively final variables, and message and transactionCode are
                            // reassigned above.
                            String kodetrx = transactionCode, keterangan = message;
                            activity.runOnUiThread(() -> {
                                try {
                                    Intent i = new Intent(activity.getApplicationContext(), TransaksiProsesActivity.class);
                                    i.putExtra("kodetransaksi", kodetrx);
                                    i.putExtra("keterangan", keterangan);
                                    // Any of these getString calls can throw inside the UI-thread
                                    // task, hence its own catch; a missing field means the
                                    // activity is not started.
                                    i.putExtra("tanggal", transaksi.getString("tanggal"));
                                    i.putExtra("produk", transaksi.getString("produk"));
                                    i.putExtra("tujuan", transaksi.getString("tujuan"));
                                    i.putExtra("status", transaksi.getString("status"));
                                    i.putExtra("harga", transaksi.getString("harga"));
                                    activity.startActivity(i);
                                } catch (JSONException ex) {
                                    Log.e("exxx", "Gagal error", ex);
                                }
                            });
                        } else {
                            try {
                                String title;
                                // Read and decrypted again from "0101" instead of reusing message,
                                // which may still hold the encrypted text if the first decrypt
                                // threw.
                                message = res.getString("0101");
                                message = new String(cipher.decrypt(message, ""));
                                // The title comes from "1001". If either decrypt throws, only the
                                // log entry is made and no dialog appears.
                                title = res.getString("1001");
                                title = new String(cipher.decrypt(title, ""));
                                final String finalTitle = title, finalMessage = message;
                                // The last argument is false here, while the failure dialogs in
                                // this class pass true.
                                activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                                        finalTitle,
                                        finalMessage,
                                        activity.getApplicationContext().getString(R.string.ok),
                                        () -> {
                                            // Tapping OK sets the back-to-home flag before
                                            // returning to MainActivity.
                                            activity.globalVariables.setBackToMain(true);
                                            Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
                                            activity.startActivity(i);
                                        },false));

                            } catch (Exception ex) {
                                Log.e("exxx", "Gagal error", ex);
                            }
                        }
                        break;
                    }
                    case "01":
                        try {
                            String message;
                            // A missing "0101" falls back to the nointernet string, so this case
                            // shows a dialog unless the decrypt throws.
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
                            // Unlike "01", a missing "0101" throws here and is only logged, so no
                            // confirmation appears.
                            String message = res.getString("0101");
                            message = new String(cipher.decrypt(message, ""));
                            String finalMessage = message;
                            activity.runOnUiThread(() -> DialogHelper.showConfirmDialog(activity,
                                    activity.getApplicationContext().getString(R.string.warning),
                                    finalMessage,
                                    activity.getApplicationContext().getString(R.string.ya),
                                    () -> {
                                        // Store a fresh uuid before submitting again
                                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                                        // A random UUID string, for example 36 characters in hex
                                        // groups of 8-4-4-4-12.
                                        String newTrx = UUID.randomUUID().toString();
                                        SharedPreferences.Editor edt = prefs.edit();
                                        edt.putString("uuid", newTrx);
                                        // commit writes synchronously, so the new uuid is stored
                                        // before submitTransaction runs on the next line.
                                        edt.commit();
                                        // Only the confirm button resubmits; the other button's
                                        // action is empty and leaves the screen as it is.
                                        activity.submitTransaction("1");
                                    },
                                    activity.getApplicationContext().getString(R.string.tidak),
                                    () -> {}));
                        } catch (Exception ex) {
                            Log.e("exxx", "Gagal error", ex);
                        }
                        break;
                    case "03":
                        try {
                            String message, title;
                            // "03" needs both "0101" and "1001"; if either is missing, the
                            // exception is logged and no dialog is shown.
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
                // Reached when res is null or lacks "0001" or "saldo". All three keys must be
                // present, and here "0101" is the dialog title, "0102" the message and "0103" the
                // button text.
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
                                // The listing is addressed by this app's own package name, the
                                // same id in both URI forms.
                                try {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            },true));
                } else {
                    // With "0103" absent, a reply holding "0001", "0101" and "0102" is acted on
                    // only for code "04"; any other code shows nothing.
                    if (res != null && !res.isNull("0001") && !res.isNull("0101") && !res.isNull("0102")) {
                        String title, message;
                        String action = res.getString("0001");
                        if ("04".equals(action)) {
                            title = res.getString("0101");
                            title = new String(cipher.decrypt(title, ""));
                            message = res.getString("0102");
                            message = new String(cipher.decrypt(message, ""));
                            final String finalTitle = title, finalMessage = message;
                            activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                                    finalTitle,
                                    finalMessage,
                                    activity.getApplicationContext().getString(R.string.ok),
                                    () -> {
                                        Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
                                        // OK on the "04" dialog is the only place here that starts
                                        // MainActivity with the logout extra.
                                        i.putExtra("logout", true);
                                        activity.startActivity(i);
                                    },true));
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
            // Exceptions outside the inner tries, such as a failed decrypt for the update prompt,
            // are logged and no dialog is shown.
            Log.e("exxx", "Gagal error", ex);
        }
    }
}
