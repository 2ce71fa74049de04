/*
 * Handles the status reply to checkPairStatus, the request sent right after a matching QR is
 * scanned, and turns it into the pairing details or a dialog. A reply whose "0001" is present and
 * is not "04" saves the profile fields through the activity's view model. Then status "00" hides
 * the progress bar and fills the info panel with the other device's name, OS and IP, while "01"
 * shows the failure text. Other replies follow the same update, error and "04" branches as
 * PairResponseHandler, but no branch here touches the approve button.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

/**
 * One instance is made for each status request. It keeps the activity so it can fill the
 * activity's package-private views.
 */
class ScanResponseHandler implements ApiCallback {
    final ParalelScanQRHp2Activity activity;

    ScanResponseHandler(ParalelScanQRHp2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            CipherHelper cipher = new CipherHelper();

            // For any reply that carries a status other than "04", the profile fields are saved
            // through AsyncRunner. The branch below reads the status without waiting for that save.
            if (response != null && !response.isNull("0001") && !"04".equals(response.optString("0001"))) {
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

                // Status values other than "00" and "01" leave this block without any change on
                // screen.
                String status = response.getString("0001");

                // ── Sesi cocok: tampilkan info perangkat HP-2 ────────────────────────
                if ("00".equals(status)) {
                    // Hides the progress bar shown by checkPairStatus, then reveals the overlay
                    // and info panel that onCreate hid.
                    activity.progressBar.setVisibility(View.GONE);
                    activity.overlayView.setVisibility(View.VISIBLE);

                    activity.infoPanel.setVisibility(View.VISIBLE);
                    // optString falls back to "-" for each missing field, so an absent hp2_ip
                    // shows as "IP: -".
                    activity.deviceNameText.setText(response.optString("hp2_device_name", "-"));
                    activity.deviceOsText.setText(response.optString("hp2_device_os", "-"));
                    activity.deviceIpText.setText("IP: " + response.optString("hp2_ip", "-"));
                    // A reply without ip_match shows the different-network badge, because the
                    // default is false.
                    activity.updateNetworkBadge(response.optBoolean("ip_match", false));

                    return;
                }
                else if ("01".equals(status)) {
                    // Without "0101", nothing is shown for status "01". Otherwise OK runs the
                    // back-press dispatcher.
                    if (!response.isNull("0101")) {
                        String message= new String(cipher.decrypt(response.getString("0101"),""));
                        DialogHelper.showDialog(activity,activity.getApplicationContext().getString(R.string.gagal),AppLockScreen.fromHtml( message).toString(),activity.getApplicationContext().getString(R.string.ok),()-> activity.getOnBackPressedDispatcher().onBackPressed(),true);

                    }
                    return;
                }

            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                // Reached when "0001" is missing, or is "04", while "0101", "0102" and "0103" are
                // all present. The three are decrypted into the title, message and button label.
                String title = new String(cipher.decrypt(response.getString("0101"),""));
                String message =new String(cipher.decrypt( response.getString("0102") ,""));
                String button =new String(cipher.decrypt(  response.getString("0103") ,""));
                activity.runOnUiThread(() -> DialogHelper.showDialog(activity,title,message,button,()->{
                    final String appPackageName = activity.getPackageName();
                    try {
                        // Tries the market: link for this package first, and falls back to the
                        // store's web page when no activity can open it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                },true));
                return;
            }else if (response == null || response.isNull("0001") || response.isNull("0101") ||  response.isNull("0102")){
                String errorMessage = response!=null && !response.isNull("0101") ?new String(cipher.decrypt(  response.getString("0101") ,"")):activity.getApplicationContext().getString(R.string.nointernet);
                activity.runOnUiThread(() ->
                        DialogHelper.showDialog(activity,activity.getApplicationContext().getString(R.string.error),
                        errorMessage,
                        activity.getApplicationContext().getString(R.string.kembali),()->
                                    activity.getOnBackPressedDispatcher().onBackPressed(),true)
                );
                return;
            }else if ("04".equals(response.getString("0001"))) {
                // Only status "04" with "0101" and "0102" present but no "0103" gets here, since
                // the branches above take every other shape.
                String title = new String(cipher.decrypt(response.getString("0101"),""));
                String message =new String(cipher.decrypt( response.getString("0102") ,""));
                // OK starts MainActivity with logout set to true and leaves this screen in place.
                activity.runOnUiThread(() -> DialogHelper.showDialog(activity,title,message, activity.getApplicationContext().getString(R.string.ok),()->{
                    Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
                    i.putExtra("logout", true);
                    activity.startActivity(i);
                },true));
            }
        } catch (Exception e ) {
            // A missing key read with getString, or an error from decrypt, ends here. It is only
            // logged, and the progress bar and panels stay as they were.
            Log.e("exxx", "Gagal error", e);

        }
    }

    @Override
    public void onError(String err) {

        Api.resetErrorDelivered();

        // Shows the nointernet text. The back action leaves the screen, and, unlike
        // PairResponseHandler.onError, no button is re-enabled first.
        activity.runOnUiThread(() ->
                DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal),
                        activity.getApplicationContext().getString(R.string.nointernet),
                        activity.getApplicationContext().getString(R.string.kembali),
                        () -> activity.getOnBackPressedDispatcher().onBackPressed(), true));
    }
}
