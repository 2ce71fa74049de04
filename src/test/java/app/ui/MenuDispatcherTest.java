/*
 * Drives MenuDispatcher on a bare BaseActivity and reads back what it started through
 * Robolectric's shadow activity. The first test reaches the private actions map by reflection,
 * fires every code in it and expects each to start something. It then pins several codes to their
 * screens and extras and checks that an unknown or empty code starts nothing. The second test
 * walks the gates in front of settings: none, a password dialog when the app lock preference is
 * on, and a biometric check that closes the app when nothing can authenticate. Preferences written
 * in one step stay for the rest of that test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.ParallelLoginActivity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuDispatcherTest {

    /**
     * Rebuilt before each test, so started intents and dialogs from one test don't carry into the
     * next.
     */
    private BaseActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * The main looper is idled before reading, so an intent started from a posted task is counted.
     * getNextStartedActivity consumes the intent and returns null when nothing started, which is
     * how the tests spot a code that did nothing.
     */
    private Intent dispatch(MenuDispatcher dispatcher, String code) {
        dispatcher.dispatch(code);
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getNextStartedActivity();
    }

    @Test
    public void everyCodeOpensItsScreenAndFormsCarryTheScheduleMode() throws Exception {
        // The third argument must come back as the modejadwal extra on every intent that carries
        // flowmenu.
        MenuDispatcher dispatcher = new MenuDispatcher(activity, new UserProfile(), "1");
        // The map is read by reflection so the loop covers every registered code without listing
        // them; renaming the field or changing its size from 79 breaks this test.
        Field field = MenuDispatcher.class.getDeclaredField("actions");
        field.setAccessible(true);
        Map<?, ?> actions = (Map<?, ?>) field.get(dispatcher);
        assertEquals(79, actions.size());
        for (Object code : actions.keySet()) {
            Intent started = dispatch(dispatcher, (String) code);
            assertNotNull("code " + code, started);
            // Intents without a flowmenu extra are not checked for modejadwal.
            if (started.hasExtra("flowmenu")) {
                assertEquals("code " + code, "1", started.getStringExtra("modejadwal"));
            }
        }

        Intent pulsa = dispatch(dispatcher, "143866");
        assertEquals(IsiPulsaActivity.class.getName(), pulsa.getComponent().getClassName());
        Intent omni = dispatch(dispatcher, "245592");
        assertEquals(SubKategoriActivity.class.getName(), omni.getComponent().getClassName());
        assertNotNull(omni.getStringExtra("grupkategori"));
        assertEquals(ParallelLoginActivity.class.getName(), dispatch(dispatcher, "537329").getComponent().getClassName());
        assertTrue(dispatch(dispatcher, "sidemenu13406").getBooleanExtra("logout", false));
        Intent restart = dispatch(dispatcher, "sidemenu13407");
        assertTrue(restart.getBooleanExtra("keluar", false));
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // a promo page by its number, on the app's server
        Intent promo = dispatch(dispatcher, "179946");
        // Building WebViewActivity from the dispatched intent tests the whole path: its extras
        // must resolve to serverUrl plus "halaman/13224" once the page loads.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, promo).setup().get();
        assertEquals(new setting(activity).serverUrl + "halaman/13224",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Both the empty code and an unregistered one must start nothing and must not throw.
        assertNull(dispatch(dispatcher, ""));
        assertNull(dispatch(dispatcher, "999999"));
    }

    @Test
    public void settingsOpenBehindEachGate() {
        // Built with the two-argument constructor, since modejadwal isn't checked here.
        MenuDispatcher dispatcher = new MenuDispatcher(activity, new UserProfile());
        assertEquals(SettingsActivity.class.getName(), dispatch(dispatcher, "143886").getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", "rahasia").commit();
        // With the lock on, the code shows the password dialog instead of starting settings.
        assertNull(dispatch(dispatcher, "143886"));
        // The wrong password starts nothing. The code is dispatched again before the right one, so
        // the newest dialog is the one typePassword fills.
        typePassword("salah");
        assertNull(shadow.getNextStartedActivity());
        dispatch(dispatcher, "143886");
        typePassword("rahasia");
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // a phone without a fingerprint sensor: the prompt fails and the app restarts closed
        ShadowBiometricManager sensor = Shadow.extract(activity.getSystemService(BiometricManager.class));
        // The shadowed BiometricManager now reports that nothing can authenticate.
        sensor.setCanAuthenticate(false);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("gunakanfingerprint", true).commit();
        // With fingerprint use on and no way to authenticate, this code is expected to start an
        // intent flagged keluar and finish the host.
        Intent restart = dispatch(dispatcher, "sidemenu13404");
        assertTrue(restart.getBooleanExtra("keluar", false));
        assertTrue(activity.isFinishing());
    }

    /**
     * Fills the password field of the newest dialog and presses its negative button, which the
     * test above shows submits the password. The idle before lets the dialog appear, and the idle
     * after lets its result run.
     */
    private void typePassword(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
