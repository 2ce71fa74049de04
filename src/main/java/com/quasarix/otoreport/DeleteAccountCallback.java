/*
 * Handles the reply to the update request that HapusAkunActivity.submitRequest sends with the form
 * text. A 0001 code other than 04 selects either a success dialog, which leads to a logout start
 * of MainActivity, or a failure dialog. A reply with three coded fields offers the store page, and
 * code 04 with two message fields leads to the same logout start. Message fields go through
 * CipherHelper.decrypt first, and exceptions are only logged. Network errors show a no-connection
 * dialog whose button does nothing.
 */
package com.quasarix.otoreport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

class DeleteAccountCallback implements ApiCallback {
    final HapusAkunActivity activity;

    DeleteAccountCallback(HapusAkunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        Api.resetErrorDelivered();
        // Unlike AccountInfoCallback, the button here only closes the dialog, so the user stays on
        // the form and can submit again.
        activity.runOnUiThread(() -> DialogHelper.showDialog(activity,
                activity.getApplicationContext().getString(R.string.gagal),
                activity.getApplicationContext().getString(R.string.nointernet),
                activity.getApplicationContext().getString(R.string.ok),
                () -> {
                },
                true));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            CipherHelper cipherHelper = new CipherHelper();
            // Any non-null 0001 but "04" takes this branch. Code "00" means success and then
            // logout, "01" shows a failure dialog, and any other code shows nothing.
            if (response != null && !response.isNull("0001") && !"04".equals(response.optString("0001"))) {
                String strcode = response.getString("0001");
                if ("00".equals(strcode)) {

                    // titlemsg starts as null. If getString throws, it stays null. If getString
                    // succeeds but decrypt throws, it keeps the raw 0101 value. Either failure is
                    // logged and the dialog is still shown.
                    String titlemsg = null;
                    try {
                        titlemsg = response.getString("0101");
                        titlemsg = new String(cipherHelper.decrypt(titlemsg, ""));
                    } catch (Exception e) {
                        Log.e("exxx", "Gagal error", e);
                    }

                    // The title is the fixed success string. The 0101 text becomes the body after
                    // fromHtml renders it and toString flattens it to plain text.
                    DialogHelper.showDialog(activity, activity.getApplicationContext().getString(R.string.berhasil), AppLockScreen.fromHtml(titlemsg).toString(),
                            activity.getApplicationContext().getString(R.string.ok), () -> {
                                Intent mStartActivity = new Intent(activity.getApplicationContext(), MainActivity.class);
                                mStartActivity.putExtra("logout", true);
                                activity.startActivity(mStartActivity);
                            }, true);

                } else if ("01".equals(strcode)) {
                    String titlemsg = null;
                    try {
                        titlemsg = response.getString("0101");
                        titlemsg = new String(cipherHelper.decrypt(titlemsg, ""));
                    } catch (Exception e) {
                        Log.e("exxx", "Gagal error", e);
                    }

                    // Here the 0101 text is used as the body without HTML rendering, under the
                    // fixed failure title.
                    DialogHelper.showDialog(activity,
                            activity.getApplicationContext().getString(R.string.gagal),
                            titlemsg,
                            activity.getApplicationContext().getString(R.string.ok),
                            () -> {
                            },
                            true);
                    EditText jumlah = activity.findViewById(R.id.jumlah);
                    // After the failure dialog is queued, the view with id jumlah is reset to 0.
                    jumlah.setText("0");
                }
            } else if (response != null && !response.isNull("0101") && !response.isNull("0102") && !response.isNull("0103")) {
                String titlemsg = new String(cipherHelper.decrypt(response.getString("0101"), ""));
                String msg = new String(cipherHelper.decrypt(response.getString("0102"), ""));
                String buttontext = new String(cipherHelper.decrypt(response.getString("0103"), ""));
                DialogHelper.showDialog(activity, titlemsg, msg, buttontext,
                        () -> {
                            String appPackageName = activity.getPackageName();
                            try {
                                // The market: link is tried first; if no app handles it, the web
                                // store page for this package is opened instead.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }, true);
            } else if (response != null && !response.isNull("0001") && !response.isNull("0101") && !response.isNull("0102")) {
                String strcode = response.getString("0001");
                    // The first branch already took every 0001 whose string form is not 04, so
                    // this inner check always holds here.
                    if ("04".equals(strcode)) {
                        String titlemsg = new String(cipherHelper.decrypt(response.getString("0101"), ""));
                        String msg = new String(cipherHelper.decrypt(response.getString("0102"), ""));
                        DialogHelper.showDialog(activity, titlemsg, msg,
                                activity.getApplicationContext().getString(R.string.ok), () -> {
                                    Intent mStartActivity = new Intent(activity.getApplicationContext(), MainActivity.class);
                                    mStartActivity.putExtra("logout", true);
                                    activity.startActivity(mStartActivity);
                                }, true);
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or decrypting end here with only a log entry and no dialog.
            Log.e("exxx", "Gagal error", e);
        }

    }

}
