/*
 * Shows the reply to the device-list request that ParallelLoginActivity.loadDevices sends, and
 * writes the result into that activity's package-private views and fields. A network error shows a
 * dialog that goes back. A reply that lacks "0001" or carries "04" becomes a dialog whose texts
 * are decrypted with CipherHelper. Any other reply first hands the profile fields to the
 * activity's view model in the background, then branches on "0001": "00" fills the device list and
 * info card, and "01" shows a decrypted HTML message. Any exception in onSuccess is logged and
 * nothing is shown.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.ArrayList;
import java.util.List;

import model.DeviceItem;

/**
 * One instance is made for each list request in loadDevices, and it holds only the activity that
 * it updates.
 */
class LoginResponseHandler implements ApiCallback {
    private final ParallelLoginActivity activity;

    LoginResponseHandler(ParallelLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        Api.resetErrorDelivered();
        // Posted with runOnUiThread so the dialog is built on the main thread, whichever thread
        // delivers the error.
        activity.runOnUiThread(() -> {
            DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal), activity.getApplicationContext().getString(R.string.nointernet), activity.getApplicationContext().getString(R.string.kembali), () -> {
                // On a network error the dialog's only action calls activity.getOnBackPressedDispatcher().onBackPressed().
                activity.getOnBackPressedDispatcher().onBackPressed();
            }, true);
        });
    }
    @Override
    public void onSuccess(org.json.JSONObject response) {

        try {

            // One CipherHelper serves every encrypted text field ("0101", "0102", "0103") read
            // from this reply.
            CipherHelper cipher = new CipherHelper();

            final org.json.JSONObject result = response;
            // A reply without "0001", or with "04", goes through the same branches as the logout
            // reply. It gives a store-link notice, the sign-out dialog of "04", or an error dialog
            // that returns to MainActivity.
            if (result == null || result.isNull("0001") || "04".equals(result.optString("0001"))) {

                // This test comes before the "04" test, so a "04" reply that also carries "0103"
                // gets the store-link dialog and not the sign-out one.
                if (result != null && !result.isNull("0101") && !result.isNull("0102") && !result.isNull("0103")) {
                    String dialogTitle = new String(cipher.decrypt(result.getString("0101"), ""));
                    String dialogMessage = new String(cipher.decrypt(result.getString("0102"), ""));
                    String dialogButton = new String(cipher.decrypt(result.getString("0103"), ""));

                    // Tapping the button opens this app's store page by package name. The market:
                    // URI is tried first, and the https page is used when no activity handles it,
                    // which ActivityNotFoundException signals.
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
                            // true. This activity is not finished here.
                            DialogHelper.showDialog(activity, logoutTitle, logoutMessage, activity.getApplicationContext().getString(R.string.ok), () -> {
                                Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                                intent.putExtra("logout", true);
                                activity.startActivity(intent);
                            }, true);
                        });

                    }
                } else {

                    // With a null reply, the message is the generic no-internet text. With
                    // {"0001":"04","0101":x} and no "0102", the message is x decrypted.
                    String errorMessage = (result != null && !result.isNull("0101")) ? new String(cipher.decrypt(result.getString("0101"), ""))  : activity.getApplicationContext().getString(R.string.nointernet);


                    activity.runOnUiThread(() -> {
                        // Unlike the sign-out dialog, this one returns to MainActivity without the
                        // "logout" extra.
                        DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.error), errorMessage, activity.getApplicationContext().getString(R.string.kembali), () -> {
                            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                            activity.startActivity(intent);
                        }, true);
                    });
                }
            } else {
                // Any "0001" other than "04" lands here, including values that are neither "00"
                // nor "01", so the profile is saved for all of them. The eleven fields are read
                // inside the background task, and its completion callback is empty, so the
                // branching below does not wait for the save.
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

                // The outer test has already made sure that "0001" is present, so this read finds
                // it.
                String responseType = result.getString("0001");

                if ("00".equals(responseType)) {

                    final List<DeviceItem> list = new ArrayList<>();

                    // optJSONArray gives null when "0011" is missing or is not an array, and that
                    // case is treated like an empty list.
                    org.json.JSONArray devices = result.optJSONArray("0011");

                    if (devices != null && devices.length() > 0) {
                        activity.emptyText.setVisibility(View.GONE);

                        for(int i = 0; i < devices.length(); i++){

                            // One DeviceItem is made per array element, in array order.
                            list.add(DeviceItem.fromJson(activity.getApplicationContext(),devices.optJSONObject(i)));
                        }

                    } else {
                        activity.emptyText.setVisibility(View.VISIBLE);

                    }
                    // This line runs on both paths, so an empty list is submitted as well.
                    activity.deviceAdapter.submitList(list);

                    // "1011" and each of its keys are required. If one is missing, a JSONException
                    // goes to the catch below after the device list has already been submitted,
                    // and the texts and step fields keep their earlier values.
                    org.json.JSONObject showcase = result.getJSONObject("1011");
                    activity.pageInfo = showcase.getString("infohalaman");
                    activity.cardTitle = showcase.getString("titlecardinfo");
                    activity.cardDesc = showcase.getString("desccardinfo");
                    // The step texts are not shown on this screen. The activity's add-device
                    // button sends them on as extras.
                    activity.step1Title = showcase.getString("titlestep1");
                    activity.step1Desc = showcase.getString("descstep1");
                    activity.step2Title = showcase.getString("titlestep2");
                    activity.step2Desc = showcase.getString("descstep2");
                    activity.step3Title = showcase.getString("titlestep3");
                    activity.step3Desc = showcase.getString("descstep3");

                    activity.pageInfoText.setText(activity.pageInfo);
                    activity.cardTitleText.setText(activity.cardTitle);
                    activity.cardDescText.setText(activity.cardDesc);

                    // These views are only made visible here and never hidden again, so an earlier
                    // reply's visibility stays in place.
                    if (!activity.pageInfo.isEmpty()){
                        activity.pageInfoText.setVisibility(View.VISIBLE);
                    }

                    // The card appears only when both the title and the description are non-empty.
                    if (!activity.cardTitle.isEmpty() && !activity.cardDesc.isEmpty()){
                        activity.infoCard.setVisibility(View.VISIBLE);
                    }

                } else if ("01".equals(responseType)) {

                    // A "01" reply without "0101" shows nothing.
                    if (!result.isNull("0101")) {
                        String errorHtml = new String(cipher.decrypt(result.getString("0101"), ""));

                        // fromHtml parses the decrypted text, and toString turns the result into
                        // plain text for the dialog. The button's action is empty.
                        DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.gagal),com.quasarix.otoreport.library.AppLockScreen.fromHtml(errorHtml).toString(), activity.getApplicationContext().getString(R.string.ok), () -> {

                        }, true);
                    }
                }
            }
        } catch (Exception e) {
            // Missing keys, decryption failures and any other exception end here. They are only
            // logged, and the user sees no dialog.
            Log.e("exxx", "Gagal error", e);
        }
    }
}
