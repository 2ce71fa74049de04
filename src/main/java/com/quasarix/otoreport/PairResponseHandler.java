/*
 * Turns the server reply to the approve request from ParalelScanQRHp2Activity.approvePairing into
 * a dialog and a next screen. If key "0001" is present and is not "04", the profile fields go to
 * the activity's view model first. Then status "00" returns to ParallelLoginActivity and "01"
 * shows the failure text. Other replies fall through to an update dialog, a generic error dialog,
 * or, for "04", a dialog that opens MainActivity with a logout extra. Whenever a failure dialog is
 * shown, the approve button that approvePairing disabled is enabled again first.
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

/**
 * One instance is made for each approve tap. It keeps the activity so it can use the activity's
 * package-private viewModel and approveButton, along with its dialog and navigation methods.
 */
class PairResponseHandler implements ApiCallback {
    final ParalelScanQRHp2Activity activity;

    PairResponseHandler(ParalelScanQRHp2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            CipherHelper cipher = new CipherHelper();

            // isNull rules out a missing or JSON-null status first, so optString here compares a
            // real value. A reply whose status is "04", or which has no "0001", skips to the
            // else-if chain below.
            if (response != null && !response.isNull("0001") && !"04".equals(response.optString("0001"))) {
                // The save is handed to AsyncRunner with an empty result callback. getString
                // throws JSONException for a missing key before saveUserProfile is called, so the
                // reply must carry all eleven profile fields for the save to happen.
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

                // The status is read after the save is handed off, not after it finishes. Values
                // other than "00" and "01" leave this block without showing anything.
                String status = response.getString("0001");

                // ── Pair login sukses ─────────────────────────────────────────────────
                if ("00".equals(status)) {
                    // Key "0101" carries the message in encrypted form. It is decrypted and passed
                    // through AppLockScreen.fromHtml before being shown.
                    String message= new String(cipher.decrypt(response.getString("0101"),""));
                    DialogHelper.showDialog(activity,activity.getApplicationContext().getString(R.string.berhasil),
                            AppLockScreen.fromHtml( message).toString(),activity.getApplicationContext().getString(R.string.ok),()->{
                                // On OK, FLAG_ACTIVITY_CLEAR_TOP brings back a
                                // ParallelLoginActivity already in the task and closes the
                                // activities above it. finish() also removes this screen.
                                Intent i = new Intent(activity.getApplicationContext(), ParallelLoginActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(i);
                                activity.finish();

                            },true);
                    return;

                }
                // ── Pair login gagal ──────────────────────────────────────────────────
                else if ("01".equals(status)) {
                    if (!response.isNull("0101")) {
                        // Undoes the disable done in approvePairing before the failure dialog
                        // appears.
                        activity.approveButton.setEnabled(true);
                        String message= new String(cipher.decrypt(response.getString("0101"),""));
                        // OK runs the activity's back-press dispatcher, which leaves this screen
                        // unless a registered callback handles the press.
                        DialogHelper.showDialog(activity,activity.getApplicationContext().getString(R.string.gagal),AppLockScreen.fromHtml( message).toString(),activity.getApplicationContext().getString(R.string.ok),()-> activity.getOnBackPressedDispatcher().onBackPressed(),true);

                    }
                    return;
                }

            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                // Reached when "0001" is missing or is "04" while "0101", "0102" and "0103" are
                // all present. The three are decrypted into the dialog title, message and button
                // label.
                activity.approveButton.setEnabled(true);
                String title = new String(cipher.decrypt(response.getString("0101"),""));
                String message =new String(cipher.decrypt( response.getString("0102") ,""));
                String button =new String(cipher.decrypt(  response.getString("0103") ,""));
                activity.runOnUiThread(() -> DialogHelper.showDialog(activity,title,message,button,()->{
                    final String appPackageName = activity.getPackageName();
                    try {
                        // The button opens this app's store page through the market: scheme. If no
                        // activity handles that, the ActivityNotFoundException branch opens the
                        // web page for the same package id.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                },true));
                return;
            }else if (response == null || response.isNull("0001") || response.isNull("0101") ||  response.isNull("0102")){
                activity.approveButton.setEnabled(true);
                // The decrypted "0101" is used when present, otherwise the nointernet string. The
                // null check comes first, so a null reply never reaches isNull.
                String errorMessage = response!=null && !response.isNull("0101") ?new String(cipher.decrypt(  response.getString("0101") ,"")):activity.getApplicationContext().getString(R.string.nointernet);
                activity.runOnUiThread(() ->
                        DialogHelper.showDialog(activity,activity.getApplicationContext().getString(R.string.error),
                                errorMessage,
                                activity.getApplicationContext().getString(R.string.kembali),()->
                                        activity.getOnBackPressedDispatcher().onBackPressed(),true)
                );
                return;
            }else if ("04".equals(response.getString("0001"))) {
                activity.approveButton.setEnabled(true);
                String title = new String(cipher.decrypt(response.getString("0101"),""));
                String message =new String(cipher.decrypt( response.getString("0102") ,""));
                // OK starts MainActivity with the logout extra set to true. This screen is not
                // finished here.
                activity.runOnUiThread(() -> DialogHelper.showDialog(activity,title,message, activity.getApplicationContext().getString(R.string.ok),()->{
                    Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
                    i.putExtra("logout", true);
                    activity.startActivity(i);
                },true));
            }
        } catch (Exception e ) {
            // JSONException from getString on a missing key, and anything decrypt throws, end
            // here. The reply is only logged and no dialog appears.
            Log.e("exxx", "Gagal error", e);

        }
    }

    @Override
    public void onError(String err) {
        // Re-enables the approve button before showing the nointernet text. The dialog's back
        // action then leaves the screen through the back-press dispatcher.
        activity.approveButton.setEnabled(true);

        Api.resetErrorDelivered();

        activity.runOnUiThread(() ->
                DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal),
                        activity.getApplicationContext().getString(R.string.nointernet),
                        activity.getApplicationContext().getString(R.string.kembali),
                        () -> activity.getOnBackPressedDispatcher().onBackPressed(), true));
    }
}
