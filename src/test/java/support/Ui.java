/*
 * Finds the topmost showing alert in Robolectric's list of shown dialogs and clicks one of its
 * buttons. It handles both the androidx AlertDialog and the framework AlertDialog.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Presses dialog buttons as a member would. */
public final class Ui {

    private Ui() {
    }

    /** The alert on top: the newest one still showing (a loading dialog may be newer). */
    public static Dialog alert() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans newest first and passes over dialogs that are dismissed or are not alerts; null
        // comes back when none is left.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && (dialog instanceof androidx.appcompat.app.AlertDialog
                    || dialog instanceof android.app.AlertDialog)) {
                return dialog;
            }
        }
        return null;
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the alert on top. */
    public static void clickDialog(int which) {
        // When no alert is showing, alert() gives null and the cast below throws
        // NullPointerException.
        Dialog dialog = alert();
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // Idling afterwards runs the work the click posted, such as dismissing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
