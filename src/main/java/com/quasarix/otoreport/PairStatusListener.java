/*
 * Handles each reply of the pairing status poll and decides whether the poll loop goes on. A
 * missing code or "04", and "01" with a "0101" field, take the same dialog and error branches as
 * the pairing-result listener. On "00" the "status" field decides: "confirmed" hands the response
 * to handleConfirmed, which saves the account and leaves for MainActivity; "cancelled" or
 * "expired" shows the session-expired error; any other value posts another checkPairStatus after
 * 2500 ms. Transport errors also retry after 2500 ms instead of showing anything. A reply that
 * reaches no retry branch, or throws, posts no further poll, so the loop ends there.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.util.Log;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

/**
 * A new instance is passed with every poll request made by checkPairStatus.
 */
class PairStatusListener implements ApiCallback {
    final ParalelHP2Activity activity;

    PairStatusListener(ParalelHP2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {

        try {
            final CipherHelper cipher = new CipherHelper();
            if (response == null || response.isNull("0001") || "04".equals(response.optString("0001"))) {
                // With all three fields present, this dialog's button opens the store listing for
                // this package, using the web listing when no activity handles the store URI.
                if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                    String title = new String(cipher.decrypt(response.getString("0101"), ""));
                    String pesan = new String(cipher.decrypt(response.getString("0102"), ""));
                    String ulang = new String(cipher.decrypt(response.getString("0103"), ""));
                    activity.runOnUiThread(() -> DialogHelper.showDialog(activity, title, pesan, ulang, () -> {
                        String appPackageName = activity.getPackageName();
                        try {
                            activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    android.net.Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                    android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }, true));
                    return;
                }
                // A missing code, or a missing "0101" or "0102", shows an error dialog whose
                // button returns to MainActivity. The message is the decrypted "0101" if present,
                // otherwise the no-internet string.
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
                // Both fields exist at this point, so the dialog's button restarts MainActivity
                // with the logout extra.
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
            if ("00".equals(response.getString("0001"))) {
                // A reply without "status" throws here. The catch below logs it, and no further
                // poll is posted.
                String status = response.getString("status");
                // Any status other than these keeps polling
                switch (status) {
                    case "confirmed":
                        // handleConfirmed clears polling before reading any field. If "idmem",
                        // "png" or "pngat" is missing, its JSONException lands in this method's
                        // catch, and the loop stays stopped.
                        activity.handleConfirmed(response);
                        break;
                    case "cancelled":
                    case "expired":
                        // showError clears polling, so no further poll is scheduled.
                        activity.showError(activity.getApplicationContext().getString(R.string.sessionexpired));
                        break;
                    default:
                        // A non-forced check is posted on the activity's main-thread handler. If
                        // polling was cleared during the delay, checkPairStatus returns without
                        // sending.
                        activity.handler.postDelayed(() -> activity.checkPairStatus(false), 2500);
                        break;
                }
                return;
            }
            if ("01".equals(response.getString("0001"))) {
                if (!response.isNull("0101")) {
                    String down = new String(cipher.decrypt(response.getString("0101"), ""));
                    CharSequence html = AppLockScreen.fromHtml(down);
                    activity.showError(html.toString());

                    return;
                }

            }
        } catch (Exception e) {
            // Any failure while handling a reply ends the loop, because the retry post is never
            // reached.
            Log.e("exxx", "Gagal error", e);
        }


    }

    @Override
    public void onError(String message) {
        // Api's delivered-error state is reset first.
        Api.resetErrorDelivered();
        // Network failures keep the loop alive: the same 2500 ms retry is used, and it only sends
        // while polling is still true.
        activity.handler.postDelayed(() -> activity.checkPairStatus(false), 2500);
    }
}
