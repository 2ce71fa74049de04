/*
 * Handles the server's reply to the pairing request sent by requestPairing and turns it into a
 * dialog, an error, or the QR screen. The code under key "0001" picks the branch. A missing code
 * or "04" leads to one of three dialogs built from encrypted fields. "00" stores the QR token,
 * draws the QR code and info panel, and starts status polling. "01" with a "0101" field shows that
 * field's decrypted HTML text as an error. Each encrypted field is decrypted with a fresh
 * CipherHelper and an empty second argument, and any exception along the way is only logged.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

/**
 * One instance is created per pairing request and updates the activity it was given, reading and
 * writing its package-visible fields.
 */
class PairResultListener implements ApiCallback {
    final ParalelHP2Activity activity;

    PairResultListener(ParalelHP2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {

        try {
            final CipherHelper cipher = new CipherHelper();
            // A null response, one with no code, or a "04" did not produce a normal result.
            if (response == null || response.isNull("0001") || "04".equals(response.optString("0001"))) {
                // When "0101", "0102" and "0103" are all present, they become the title, the
                // message and the button text. A code of "04" with all three fields takes this
                // dialog, not the logout dialog further down.
                if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                    String title = new String(cipher.decrypt(response.getString("0101"), ""));
                    String pesan = new String(cipher.decrypt(response.getString("0102"), ""));
                    String ulang = new String(cipher.decrypt(response.getString("0103"), ""));
                    activity.runOnUiThread(() -> DialogHelper.showDialog(activity, title, pesan, ulang, () -> {
                        String appPackageName = activity.getPackageName();
                        try {
                            // Opens this app's store listing through the store URI; if no activity
                            // handles it, the catch opens the web listing for the same package
                            // name.
                            activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    android.net.Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }, true));
                    return;
                }
                // This test is reached when the code is missing, or is "04" without all three
                // fields. Example: {"0001":"04","0101":x} with no "0102" shows an error dialog
                // with x decrypted. With no "0101" at all, the message is the no-internet string.
                if (response == null || response.isNull("0001") || response.isNull("0101") || response.isNull("0102")) {
                    final String pesan = (response != null && !response.isNull("0101")) ?
                            new String(cipher.decrypt(response.getString("0101"), "")) : activity.getApplicationContext().getString(R.string.nointernet);
                    activity.runOnUiThread(() -> {
                        DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.error), pesan,
                                activity.getApplicationContext().getString(R.string.kembali), () -> {
                                    Intent mainActivity = new Intent(activity.getApplicationContext(), MainActivity.class);
                                    activity.startActivity(mainActivity);
                                }, true);
                    });
                    return;
                }
                // Here the code is present and both "0101" and "0102" exist. The button restarts
                // MainActivity with the logout extra set to true.
                if ("04".equals(response.getString("0001"))) {
                    String title = new String(cipher.decrypt(response.getString("0101"), ""));
                    String pesan = new String(cipher.decrypt(response.getString("0102"), ""));

                    activity.runOnUiThread(() -> {
                        DialogHelper.showDialog(activity, title, pesan, activity.getApplicationContext().getString(R.string.ok),
                                () -> {
                                    Intent mainActivity = new Intent(activity.getApplicationContext(), MainActivity.class);
                                    mainActivity.putExtra("logout", true);
                                    activity.startActivity(mainActivity);
                                }, true);
                    });
                }
                return;
            }
            // qrToken must be set before showQrCode, because the QR payload is built from it.
            if ("00".equals(response.getString("0001"))) {
                activity.qrToken = response.getString("tokenqr");
                activity.showQrCode();
                activity.statusText.setVisibility(View.GONE);
                AppLockScreen.renderInfo(activity, activity.infoLayout, response.getString("desc"));
                activity.infoLayout.setVisibility(View.VISIBLE);
                // The first status check runs 2500 ms later, and only because schedulePoll sets
                // the polling flag that checkPairStatus requires.
                activity.schedulePoll();
                return;
            }
            // "01" with a "0101" field goes through showError, which also clears polling. "01"
            // without "0101", and any other code, falls out of the method with no change to the
            // screen.
            if ("01".equals(response.getString("0001"))) {
                if (!response.isNull("0101")) {
                    String down = new String(cipher.decrypt(response.getString("0101"), ""));
                    CharSequence html = AppLockScreen.fromHtml(down);
                    activity.showError(html.toString());

                    return;
                }

            }
        } catch (Exception e) {
            // JSON, decryption and UI exceptions end the handling here, leaving the progress bar
            // and status text as they were.
            Log.e("exxx", "Gagal error", e);
        }
    }

    @Override
    public void onError(String message) {
        // Api's delivered-error state is reset before the message is shown. showError then stops
        // polling and hides the progress bar.
        Api.resetErrorDelivered();
        activity.showError(message);
    }
}
