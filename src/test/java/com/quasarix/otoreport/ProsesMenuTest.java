/*
 * Checks that ProsesMenu turns menu code strings into started screens, using a bare BaseActivity
 * under Robolectric and reading back each intent the menu starts. A fresh activity and menu are
 * built before each test. The helper go pairs one goProsesMenu call with one read of the next
 * started intent, so each assertion sees only what its own code started.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class ProsesMenuTest {

    private ProsesMenu menu;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadow = shadowOf(activity);
        menu = new ProsesMenu(activity, null);
    }

    /**
     * Returns null when the code starts nothing, which is how the empty and the unmatched code are
     * checked below.
     */
    private Intent go(String code) {
        menu.goProsesMenu(code);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void codesOpenTheirScreensAndTheLockCanBeLeft() {
        assertEquals(IsiPulsaActivity.class.getName(), go("143866").getComponent().getClassName());
        Intent omni = go("245592");
        assertEquals(SubKategoriActivity.class.getName(), omni.getComponent().getClassName());
        assertEquals("OMNI", omni.getStringExtra("grupkategori"));
        assertTrue(go("sidemenu13406").getBooleanExtra("logout", false));
        assertEquals(SettingsActivity.class.getName(), go("143886").getComponent().getClassName());
        assertNull(go(""));
        assertNull(go("999999"));

        // The settings dialog is posted to the main looper. The looper is idled before the
        // positive button is pressed, and again before the started intent is read, so the exit
        // intent is there to check.
        menu.showDialogSettings();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exit = shadow.getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("keluar", false));
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
    }
}
