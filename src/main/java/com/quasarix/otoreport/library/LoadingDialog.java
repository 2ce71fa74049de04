/*
 * Wraps a cancelable dialog for one request. Cancelling it, by back or by a touch outside, first
 * sets the cancelled flag shared with the request and then runs the optional listener. onConnected
 * swaps the loading text for the processing string, and dismiss closes the dialog only while it
 * still shows.
 */
package com.quasarix.otoreport.library;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.otoreport.appsaveplus.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The progress dialog of a request: shows the given layout, says when the server is reached, and
 * sets the shared cancelled flag when the member cancels it.
 */
public class LoadingDialog {

    private final Dialog dialog;
    private final AtomicBoolean cancelled;
    private Runnable onCancel;

    public LoadingDialog(Context context, int layoutId, AtomicBoolean cancelled) {
        this.cancelled = cancelled;
        dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        dialog.setCancelable(true);
        // The listener reads onCancel at the moment of the cancel, so a listener set after
        // construction still runs. A plain dismiss is not a cancel and leaves the flag untouched.
        dialog.setOnCancelListener(d -> {
            cancelled.set(true);
            if (onCancel != null) {
                onCancel.run();
            }
        });
    }

    public void setOnCancelListener(Runnable listener) {
        onCancel = listener;
    }

    public void show() {
        dialog.show();
    }

    public void onConnected() {
        TextView text = dialog.findViewById(R.id.loading_text);
        if (text != null) {
            text.setText(R.string.memproses);
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
