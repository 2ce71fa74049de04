/*
 * Checks DialogHelper's static dialogs and helpers on a bare BaseActivity. Each dialog action
 * appends a tag to ran, so the list shows which callbacks fired and in what order. latest idles
 * the main looper before reading the newest dialog. click presses a button, then idles again so
 * its action has run before the assertions.
 */
package com.quasarix.otoreport.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.otoreport.appsaveplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private BaseActivity activity;
    private final List<String> ran = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(int which) {
        latest().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageAndConfirmDialogsRunTheChosenAction() {
        DialogHelper.showDialog(activity, "Gagal", "Saldo kurang", "OK", () -> ran.add("ok"), true);
        assertTrue(latest().isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(latest().isShowing());

        DialogHelper.showConfirmDialog(activity, "Hapus", "Yakin?", "Ya", () -> ran.add("yes"), "Tidak", () -> ran.add("no"));
        // The negative button runs only its own action, so ran ends as ok then no, with no yes.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("ok", "no"), ran);
    }

    @Test
    public void onlyTheStoredPasswordUnlocks() {
        // commit writes synchronously, so the stored password is in place before the dialog
        // compares against it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("setpassword", "rahasia").commit();
        DialogHelper.showPasswordDialog(activity, () -> ran.add("unlocked"), () -> ran.add("retry"), () -> ran.add("cancel"));
        ((EditText) latest().findViewById(android.R.id.edit)).setText("salah");
        // A wrong entry runs the retry action and shows the passwordsalah toast; unlock and cancel
        // do not run.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("retry"), ran);
        assertEquals(activity.getString(R.string.passwordsalah), ShadowToast.getTextOfLatestToast());

        DialogHelper.showPasswordDialog(activity, () -> ran.add("unlocked"), () -> ran.add("retry"), () -> ran.add("cancel"));
        ((EditText) latest().findViewById(android.R.id.edit)).setText("rahasia");
        // A second dialog given the matching text runs only the unlock action.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("retry", "unlocked"), ran);
    }

    @Test
    public void numbersAreGroupedWithDotsAndLevelsMatchWhole() {
        // 1250000 is grouped in threes from the right with dots; 950, under four digits, is left
        // as it is.
        assertEquals("1.250.000", DialogHelper.formatNumber("1250000"));
        assertEquals("950", DialogHelper.formatNumber("950"));
        // Levels match as whole pipe-delimited entries: |12| is found in |1|12|, but |2| is not,
        // even though 2 appears inside 12.
        assertTrue(DialogHelper.containsLevel("|1|12|", "|12|"));
        assertFalse(DialogHelper.containsLevel("|1|12|", "|2|"));
    }
}
