/*
 * Applies a footer configuration reply to the PilihMetodeBayar screen it was built with. onSuccess
 * copies each key that is present into the activity's fields and sets sudahGetConfig to "1". If
 * the footer views exist, it then shows or hides two HTML text lines and a Glide-loaded image. The
 * image's click goes to a browser, WebViewActivity or the activity's menuDispatcher, depending on
 * jenisAction. onError calls Api.resetErrorDelivered and shows the no-internet dialog on the UI
 * thread.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

class PaymentMethodCallback implements ApiCallback {
    /**
     * The screen that receives the config values and owns the footer views; held for the
     * callback's lifetime.
     */
    private final PilihMetodeBayar activity;

    PaymentMethodCallback(PilihMetodeBayar activity) {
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
            // A key is copied only when present and non-null, so a missing key keeps the field's
            // earlier value; for example, a reply without "fmgbr" leaves footerImageUrl unchanged.
            if (res != null && !res.isNull("fmtxt1"))
                activity.text1 = res.getString("fmtxt1");
            if (res != null && !res.isNull("fmtxt2"))
                activity.text2 = res.getString("fmtxt2");
            if (res != null && !res.isNull("fmgbr"))
                activity.footerImageUrl = res.getString("fmgbr");
            if (res != null && !res.isNull("fmjns"))
                activity.jenisAction = res.getString("fmjns");
            if (res != null && !res.isNull("fmtarget"))
                activity.linkWeb = res.getString("fmtarget");
            // Set even when res is null or carries none of the keys, so it marks that a reply
            // arrived, not that it held values.
            activity.sudahGetConfig = "1";
            // Only footerText1 is checked; footerText2 and footerImage are used as if they are set
            // whenever it is.
            if (activity.footerText1 != null) {
                // isEmpty is called on the field directly, so text1 must be non-null here, either
                // from the reply or from the activity's own initial value.
                if (!activity.text1.isEmpty()) {
                    activity.footerText1.setText(AppLockScreen.fromHtml(activity.text1));
                    activity.footerText1.setVisibility(View.VISIBLE);
                } else {
                    activity.footerText1.setVisibility(View.GONE);
                }
                if (!activity.text2.isEmpty()) {
                    activity.footerText2.setText(AppLockScreen.fromHtml(activity.text2));
                    activity.footerText2.setVisibility(View.VISIBLE);
                } else {
                    activity.footerText2.setVisibility(View.GONE);
                }
                // An empty URL hides the image and attaches no listener.
                if (!activity.footerImageUrl.isEmpty()) {
                    Glide.with(activity)
                            .load(activity.footerImageUrl)
                            .into(activity.footerImage);
                    activity.footerImage.setVisibility(View.VISIBLE);
                    // The action type decides where a tap on the footer image leads
                    if ("2".equals(activity.jenisAction)) {
                        activity.footerImage.setOnClickListener(v -> {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(activity.linkWeb));
                            activity.startActivity(i);
                        });
                    } else if ("3".equals(activity.jenisAction)) {
                        activity.footerImage.setOnClickListener(v -> {
                            // "3" keeps the user in the app by passing linkWeb to WebViewActivity
                            // in the "target" extra.
                            Intent i = new Intent(activity.getApplicationContext(), WebViewActivity.class);
                            i.putExtra("target", activity.linkWeb);
                            activity.startActivity(i);
                        });
                    } else if ("4".equals(activity.jenisAction)) {
                        // "4" passes linkWeb to the activity's menuDispatcher, so there the string
                        // is read as a dispatch key rather than opened as a URL.
                        activity.footerImage.setOnClickListener(v -> activity.menuDispatcher.dispatch(activity.linkWeb));
                    }
                } else {
                    activity.footerImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // An exception stops the update where it occurred; fields already copied stay set.
            Log.e("exxx", "Gagal error", ex);
        }
    }
}
