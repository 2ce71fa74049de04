/*
 * Handles the server's reply to the QR request made by a ParalelLoginAddDevice screen. A network
 * failure resets Api's error flag and shows a no-internet dialog whose button goes back. A
 * successful reply is sorted by the keys it holds. A normal reply saves the profile fields in the
 * background and, on "00", stores the session and draws the QR. Other shapes decrypt their title
 * and message fields and show a dialog that opens the app's store page, returns to MainActivity
 * with a logout flag, or returns to MainActivity plainly.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

import model.SessionInfo;

    class CreateCallback implements ApiCallback {
        /**
         * The screen this callback writes sessionInfo into and whose viewModel it reads; it is
         * held for as long as the callback lives.
         */
        final ParalelLoginAddDevice activity;

        CreateCallback(ParalelLoginAddDevice activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String msg) {
            Api.resetErrorDelivered();
            // The dialog is posted to the UI thread, so it can be shown whichever thread delivers
            // the error.
            activity.runOnUiThread(() -> {
                DialogHelper.showDialog(activity,
                        activity.getApplicationContext().getString(R.string.gagal),
                        activity.getApplicationContext().getString(R.string.nointernet),
                        activity.getApplicationContext().getString(R.string.kembali),()->{
                            // The button goes through the back dispatcher, so the activity's
                            // registered back callbacks decide what pressing it does.
                            activity.getOnBackPressedDispatcher().onBackPressed();
                        }, true);

            });
        }

        /**
         * The reply shape is chosen by which keys are present. Any "0001" but "04" takes the first
         * branch; otherwise "0101", "0102" and "0103" together form a store prompt; "04" with
         * "0101" and "0102" signs the member out; anything else, including null, ends in an error
         * dialog.
         */
        @Override
        public void onSuccess(JSONObject response) {
            try {
                CipherHelper cipher = new CipherHelper();
                if (response != null && !response.isNull("0001") && !"04".equals(response.optString("0001"))) {
                    // The profile save runs off the calling thread and its result is ignored. The
                    // lambda reads eleven keys with getString, so a reply missing any of them
                    // throws inside that task and not here, and the QR handling below still goes
                    // ahead.
                    new AsyncRunner().execute(() -> {
                        activity.viewModel.saveUserProfile(
                                response.getString("level"),
                                response.getString("saldo"),
                                response.getString("saldoewallet"),
                                response.getString("saldoewallet2"),
                                response.getString("saldoewallet3"),
                                response.getString("saldoewallet4"),
                                response.getString("saldoewallet5"),
                                response.getString("komisi"),
                                response.getString("poin"),
                                response.getString("nama"),
                                response.getString("flashnews")
                        );

                        return null;
                    }, result -> {
                    });
                    String resultCode=response.getString("0001");

                    if("00".equals(resultCode)){

                        // SessionInfo is parsed from this same reply; showQrCode then uses its
                        // qrContent and expirySeconds, and draws nothing unless the screen is
                        // still on step 1.
                        activity.sessionInfo = SessionInfo.fromJson(response);
                        activity.showQrCode();
                    } else if ("01".equals(resultCode)) {
                        // With "01" but no "0101", no dialog is shown at all.
                        if (!response.isNull("0101")) {
                            String failureMessage = response.getString("0101");
                            // The message is decrypted first, then rendered from HTML to plain
                            // text for the dialog body.
                            failureMessage = new String(cipher.decrypt(failureMessage, ""));
                            DialogHelper.showDialog(activity,
                                    activity.getApplicationContext().getString(R.string.gagal),
                                    AppLockScreen.fromHtml(failureMessage).toString(),
                                    activity.getApplicationContext().getString(R.string.ok),()->{

                                    }, true);
                        }
                    }
                } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                    // Reached only when the first branch was skipped, so "0001" is missing, null
                    // or "04". All three texts are decrypted before any UI work, so a decrypt
                    // failure shows nothing.
                    String updateTitle = response.getString("0101");
                    updateTitle = new String(cipher.decrypt(updateTitle, ""));
                    String updateMessage = response.getString("0102");
                    updateMessage = new String(cipher.decrypt(updateMessage, ""));
                    String updateButton = response.getString("0103");
                    updateButton = new String(cipher.decrypt(updateButton, ""));
                    // Final copies are needed because the lambda can capture only effectively
                    // final variables, and the originals above are reassigned.
                    String finalUpdateTitle = updateTitle;
                    String finalUpdateMessage = updateMessage;
                    String finalUpdateButton = updateButton;
                    activity.runOnUiThread(() -> {
                        DialogHelper.showDialog(activity, finalUpdateTitle,
                                finalUpdateMessage,
                                finalUpdateButton,
                                () -> {
                                    // buka halaman aplikasi di Play Store
                                    final String appPackageName = activity.getPackageName();
                                    try {
                                        // The market: URI opens an installed store app. Without
                                        // one, startActivity throws ActivityNotFoundException and
                                        // the https page is opened instead.
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }, true);

                    });
                } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                    String code = response.getString("0001");
                    if("04".equals(code)){
                        String title = response.getString("0101");
                        title = new String(cipher.decrypt(title, ""));
                        String message = response.getString("0102");
                        message = new String(cipher.decrypt(message, ""));
                        String titles = title;
                        String messages = message;

                        activity.runOnUiThread(() -> {
                            // tampilkan dialog


                            DialogHelper.showDialog(activity, titles,
                                    messages,
                                    activity.getApplicationContext().getString(R.string.ok),
                                    ()->{
                                        final Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                                        intent.putExtra("logout", true);
                                        activity.startActivity(intent);
                                    }, true);
                        });
                    }

                } else {
                    // Covers a null response and any shape not matched above. "0101" is decrypted
                    // when present, otherwise the no-internet text is used; for example, a null
                    // response shows R.string.nointernet.
                    String failureMessage = response != null && !response.isNull("0101") ? new String(cipher.decrypt(response.getString("0101"), "")) : activity.getApplicationContext().getString(R.string.nointernet);
                    String msgs = failureMessage;
                    activity.runOnUiThread(() -> {
                        DialogHelper.showDialog(activity,
                                activity.getApplicationContext().getString(R.string.error),
                                msgs,
                                activity.getApplicationContext().getString(R.string.kembali),()->{
                                    final Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                                    activity.startActivity(intent);
                                }, true);

                    });
                }

            } catch (Exception ex) {
                // A JSONException or decrypt failure ends here and is only logged, so the user
                // sees no dialog for that reply.
                Log.e("exxx", "Gagal error", ex);
            }
        }

    }
