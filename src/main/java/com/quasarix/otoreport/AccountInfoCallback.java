/*
 * Handles the reply to the account lookup that HapusAkunActivity sends once its profile has a
 * member id. A reply carrying desc has its profile fields saved through the activity's view model.
 * When desc is non-empty, that text and the button that opens the request form are shown. Replies
 * with coded fields instead show dialogs built from CipherHelper.decrypt output, which lead either
 * to the store page or to a logout start of MainActivity. Any other reply shows a no-connection
 * dialog, and exceptions raised while handling are only logged.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

class AccountInfoCallback implements ApiCallback {
    /**
     * The owning screen; the views written here and the viewModel, userProfile and globals fields
     * read here all belong to it.
     */
    final HapusAkunActivity activity;

    AccountInfoCallback(HapusAkunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        // Api.resetErrorDelivered runs before the dialog is posted through runOnUiThread; the
        // dialog's button leaves the screen through the back dispatcher.
        Api.resetErrorDelivered();
        activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                activity.getApplicationContext().getString(R.string.gagal),
                activity.getApplicationContext().getString(R.string.nointernet),
                activity.getApplicationContext().getString(R.string.ok),
                () -> activity.getOnBackPressedDispatcher().onBackPressed(),
                true));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            CipherHelper cipherHelper = new CipherHelper();
            // isNull is true both for a missing key and for JSON null, so desc must be present and
            // non-null. This test comes first, so a reply with desc never reaches the coded-field
            // branches below.
            if (response != null && !response.isNull("desc")) {
                //tampilkan data dan save data
                new AsyncRunner().execute(() -> {
                    // Each of these eleven keys is read with getString, which throws JSONException
                    // if the key is missing. The values are passed in this fixed order, and the
                    // empty result callback ignores the task's outcome.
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
                            response.getString("flashnews"));
                    return null;
                }, result -> {
                });
                String desc = response.getString("desc");
                // An empty desc leaves the description view and the form button at their layout
                // visibility; the member id label is filled either way.
                if (!desc.isEmpty()) {
                    TextView tvDesc = activity.findViewById(R.id.keterangan);
                    tvDesc.setText(AppLockScreen.fromHtml(desc));
                    tvDesc.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.btnShowFormRequest).setVisibility(View.VISIBLE);
                }
                ((TextView) activity.findViewById(R.id.infokodeagen)).setText(activity.userProfile.getMemberId());

            }  else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                // This branch needs all three of 0101, 0102 and 0103. Each value goes through
                // CipherHelper.decrypt and is wrapped in a new String before the dialog uses it.
                String titlemsg = new String(cipherHelper.decrypt(response.getString("0101"), ""));
                String msg = new String(cipherHelper.decrypt(response.getString("0102"), ""));
                String buttontext = new String(cipherHelper.decrypt(response.getString("0103"), ""));
                DialogHelper.showDialog(activity, titlemsg, msg, buttontext,
                        () -> {
                            String appPackageName = activity.getPackageName();
                            try {
                                // The market: scheme is tried first; if no app handles it,
                                // ActivityNotFoundException falls back to the web store page for
                                // the same package name.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }, true);
            } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                String strcode = response.getString("0001");
                // Only code 04 acts here. A reply with 0001, 0101 and 0102 but any other code
                // shows nothing.
                if ("04".equals(strcode)) {
                    String titlemsg = new String(cipherHelper.decrypt(response.getString("0101"), ""));
                    String msg = new String(cipherHelper.decrypt(response.getString("0102"), ""));
                    DialogHelper.showDialog(activity, titlemsg, msg,
                            activity.getApplicationContext().getString(R.string.ok), () -> {
                                Intent mStartActivity = new Intent(activity.getApplicationContext(), MainActivity.class);
                                // MainActivity is started with the boolean extra logout set to
                                // true, and this activity is not finished.
                                mStartActivity.putExtra("logout", true);
                                activity.startActivity(mStartActivity);
                            }, true);
                }
            } else {
                // Reached for a null response or one matching none of the shapes above.
                DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.error),
                        activity.getApplicationContext().getString(R.string.nointernet),
                        activity.getApplicationContext().getString(R.string.kembali),
                        () -> {
                            // Setting the flag before the start means HapusAkunActivity.onResume,
                            // which prompts only when the flag is false, will not prompt on the
                            // next resume.
                            activity.globals.setUnlocked(true);
                            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                            activity.startActivity(intent);
                        }, true);
            }
        } catch (Exception e) {
            // Any JSONException or decrypt failure raised in this method ends here with only a log
            // entry, so the user sees no dialog for it.
            Log.e("exxx", "Gagal error", e);
        }
    }

}
