/*
 * Shows the reply to a device sign-out request made from ParallelLoginActivity's confirmation
 * dialog. Errors and the non-"0001" or "04" notices are handled the same way as for the list
 * reply, and every other reply saves the profile fields in the background. A "00" reply shows a
 * toast and calls loadDevices, which sends a fresh list request answered by LoginResponseHandler,
 * so the list is fetched again rather than edited locally.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

/**
 * A new instance is made for each sign-out request in showLogoutDialog.
 */
class LogoutResponseHandler implements ApiCallback {
    private final ParallelLoginActivity activity;

    LogoutResponseHandler(ParallelLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        // This runs before the dialog is posted to the main thread.
        Api.resetErrorDelivered();
        activity.runOnUiThread(() -> {
            // On a network error the dialog's only action calls activity.getOnBackPressedDispatcher().onBackPressed(), and the device
            // list is left as it was.
            DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal), activity.getApplicationContext().getString(R.string.nointernet), activity.getApplicationContext().getString(R.string.kembali), () -> {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }, true);
        });
    }

    @Override
    public void onSuccess(org.json.JSONObject response) {

        try {
            CipherHelper cipher = new CipherHelper();

            final org.json.JSONObject result = response;
            // A reply without "0001", or with "04", is handled as a notice. When "0101", "0102" and
            // "0103" are all present, they are decrypted into the title, message and button text.
            if (result == null || result.isNull("0001") || "04".equals(result.optString("0001"))) {

                if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
                    String dialogTitle = new String(cipher.decrypt(result.getString("0101"), ""));
                    String dialogMessage = new String(cipher.decrypt(result.getString("0102"), ""));
                    String dialogButton = new String(cipher.decrypt(result.getString("0103"), ""));

                    // The button opens this app's store page, trying the market: URI first and
                    // falling back to the https page when ActivityNotFoundException is thrown.
                    activity.runOnUiThread(() -> DialogHelper.showDialog(activity, dialogTitle, dialogMessage, dialogButton, () -> {

                        final String packageName = activity.getPackageName();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }, true));

                } else if (result != null && !result.isNull("0001") && !result.isNull("0101") && !result.isNull("0102")) {
                    if ("04".equals(result.getString("0001"))) {

                        String logoutTitle = new String(cipher.decrypt(result.getString("0101"), ""));
                        String logoutMessage = new String(cipher.decrypt(result.getString("0102"), ""));


                        activity.runOnUiThread(() -> {
                            // The OK action starts MainActivity with the "logout" extra set to
                            // true.
                            DialogHelper.showDialog(activity, logoutTitle, logoutMessage, activity.getApplicationContext().getString(R.string.ok), () -> {
                                Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                                intent.putExtra("logout", true);
                                activity.startActivity(intent);
                            }, true);
                        });

                    }
                } else {

                    // A null reply gives the no-internet text. Otherwise the decrypted "0101"
                    // becomes the message.
                    String errorMessage = (result != null && !result.isNull("0101")) ? new String(cipher.decrypt(result.getString("0101"), "")) : activity.getApplicationContext().getString(R.string.nointernet);

                    activity.runOnUiThread(() -> {
                        DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.error), errorMessage, activity.getApplicationContext().getString(R.string.kembali), () -> {
                            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                            activity.startActivity(intent);
                        }, true);
                    });
                }
            } else {
                // This covers every "0001" except "04". The fields are read inside the background
                // task, and the empty completion callback means the code below runs without
                // waiting for the save.
                new AsyncRunner().execute(() -> {
                    activity.viewModel.saveUserProfile(
                            result.getString("level"),
                            result.getString("saldo"),
                            result.getString("saldoewallet"),
                            result.getString("saldoewallet2"),
                            result.getString("saldoewallet3"),
                            result.getString("saldoewallet4"),
                            result.getString("saldoewallet5"),
                            result.getString("komisi"),
                            result.getString("poin"),
                            result.getString("nama"),
                            result.getString("flashnews")
                    );

                    return null;
                },aVoids -> {

                });

                String responseType = result.getString("0001");

                if ("00".equals(responseType)) {

                    // The toast confirms that the selected device was signed out.
                    Toast.makeText(activity, activity.getApplicationContext().getString(R.string.deviceberhasildilogoutkan), Toast.LENGTH_SHORT).show();

                    // This reloads with the member id that deviceData holds now, so the signed-out
                    // device drops out of the list once the new reply arrives.
                    activity.loadDevices();

                } else if ("01".equals(responseType)) {

                    // A "01" reply without "0101" shows nothing.
                    if (!result.isNull("0101")) {
                        String errorHtml = new String(cipher.decrypt(result.getString("0101"), ""));

                        // The decrypted text is parsed with fromHtml and shown as a plain string.
                        // The button's action is empty.
                        DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal),com.quasarix.otoreport.library.AppLockScreen.fromHtml(errorHtml).toString(), activity.getApplicationContext().getString(R.string.ok), () -> {

                        }, true);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a missing key or a failed decryption, is only logged.
            Log.e("exxx", "Gagal error", e);
        }
    }
}
