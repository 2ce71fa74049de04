/*
 * Builds the app's alert, confirmation, password and fingerprint dialogs and offers small text and
 * screen helpers. Dialog outcomes reach callers only through the Runnables they pass, run on the
 * main thread by the dialog buttons or the biometric executor. The lock prompts are layered:
 * showPasswordPrompt wraps showLockPrompt, which wraps showPasswordDialog, and a wrong password
 * loops back to a new prompt.
 */
package com.quasarix.otoreport.library;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.otoreport.appsaveplus.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The app's dialogs and small text helpers.
 */
public class DialogHelper {

    /** A message with one button; the button runs its action. */
    public static void showDialog(Activity activity, String title, String message, String button,
                                  Runnable onButton, boolean cancelable) {
        // A finishing activity can no longer show a window, so the dialog is skipped and onButton
        // never runs.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (d, w) -> onButton.run())
                .setCancelable(cancelable)
                .show();
    }

    /** A question with a yes and a no button. */
    public static void showConfirmDialog(Activity activity, String title, String message, String yes, Runnable onYes,
                                         String no, Runnable onNo) {
        // Unlike showDialog this does not check isFinishing; back or an outside tap dismisses it
        // without running either action.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, (d, w) -> onYes.run())
                .setNegativeButton(no, (d, w) -> onNo.run())
                .show();
    }

    /**
     * Asks for the app-lock password (the "setpassword" preference). A match runs onUnlock, a
     * wrong one says so and runs onRetry, cancel runs onCancel.
     */
    public static void showPasswordDialog(Activity activity, Runnable onUnlock, Runnable onRetry, Runnable onCancel) {
        EditText input = new EditText(activity);
        input.setId(android.R.id.edit);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.masukkanpassword)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    // The stored password is read at tap time, so a change made while the dialog
                    // is open takes effect.
                    String password = PreferenceManager.getDefaultSharedPreferences(activity)
                            .getString("setpassword", "");
                    if (input.getText().toString().equals(password)) {
                        onUnlock.run();
                    } else {
                        AppLockScreen.showToast(activity, R.string.passwordsalah);
                        onRetry.run();
                    }
                })
                .setNegativeButton(R.string.batal, (d, w) -> onCancel.run())
                .show();
    }

    /**
     * The app lock of a screen coming back to front: the password unlocks it, a wrong one runs
     * onRetry, cancel runs onExit.
     */
    public static void showLockPrompt(Activity activity, Runnable onRetry, Runnable onExit) {
        // Unlocking only closes the dialog, leaving the screen as it was.
        showPasswordDialog(activity, () -> {
        }, onRetry, onExit);
    }

    /** The app lock of a screen coming back to front that is left when the lock is cancelled. */
    public static void showPasswordPrompt(Activity activity) {
        // A wrong password opens a fresh prompt, repeating until it matches; cancel finishes the
        // activity.
        showLockPrompt(activity, () -> showPasswordPrompt(activity), activity::finish);
    }

    /**
     * Asks for the fingerprint. Without a usable sensor, or when the member gives up, onFail runs.
     */
    public static void showFingerprintPrompt(Activity activity, Runnable onSuccess, Runnable onFail) {
        // Activities that are not FragmentActivity, and devices without an enrolled weak
        // biometric, fail at once without showing any prompt.
        if (!(activity instanceof FragmentActivity) || BiometricManager.from(activity)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
            onFail.run();
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt((FragmentActivity) activity,
                ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                onSuccess.run();
            }

            // Errors include cancelling with the negative button; a single unrecognised finger is
            // not an error, so the prompt stays open.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                onFail.run();
            }
        });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.sidikjari))
                .setNegativeButtonText(activity.getString(R.string.batal))
                .build());
    }

    /** True when the text is a JSON array, e.g. the list in a reply's "0101". */
    public boolean isJsonArray(String text) {
        // Any text that org.json cannot read as an array, such as an object, gives false.
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Groups the thousands of a whole number with dots: "1250000" gives "1.250.000". */
    public static String formatNumber(String number) {
        DecimalFormat format = new DecimalFormat("#,###", new DecimalFormatSymbols(new Locale("in", "ID")));
        // Surrounding spaces are trimmed; non-digits throw NumberFormatException, and a minus sign
        // is kept: "-5000" gives "-5.000".
        return format.format(Long.parseLong(number.trim()));
    }

    /** True when the text holds the part, e.g. a "|1|2|" level list holds "|2|". */
    public static boolean containsLevel(String text, String part) {
        // Null on either side gives false instead of throwing.
        return text != null && part != null && text.contains(part);
    }

    public static int getScreenWidth(Context context) {
        // Pixel sizes come from the display metrics of the context's resources.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
