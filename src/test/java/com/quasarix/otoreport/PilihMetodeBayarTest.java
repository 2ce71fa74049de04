/*
 * Tests the payment-method screen for a fixed Pulsa order priced at 15.000. The member holds a
 * 100000 balance, 50000 in each of five e-wallets, and the fiturewallet preference is on. open()
 * waits for the fifth wallet row, because wallets load from the backend. pay() taps submit,
 * confirms and consumes the next started activity, so later checks see only new starts. Deductions
 * are read back from member.saldo on the backend.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.otoreport.appsaveplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.MemberTest;
import support.TestBackend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class PilihMetodeBayarTest extends MemberTest {

    @Before
    public void setUpMember() {
        member.saldo = 100000;
        for (int i = 0; i < 5; i++) {
            member.ewallet[i] = 50000;
        }
        // commit rather than apply, so the preference is stored before the screen reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("fiturewallet", "1").commit();
    }

    /** The page as a product form opens it for Pulsa 15rb to 0812. */
    private PilihMetodeBayar open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PilihMetodeBayar.class)
                .putExtra("kodeproduk", "TSEL15").putExtra("tujuan", "0812").putExtra("jenis", "PULSA")
                .putExtra("hargabulk", "15.000").putExtra("hargajual", "15000");
        PilihMetodeBayar screen = Robolectric.buildActivity(PilihMetodeBayar.class, intent).setup().get();
        // Only saldoewallet5 becoming visible is waited on before the screen is returned.
        View lastWallet = screen.findViewById(R.id.saldoewallet5);
        TestBackend.idleUntil(() -> lastWallet.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(PilihMetodeBayar screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Pays with the method picked, confirms the prompt and gives the screen that opens. */
    private static Intent pay(PilihMetodeBayar screen) throws Exception {
        screen.findViewById(R.id.btnSubmitBayar).performClick();
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        // peek waits without consuming, and get then takes the intent so the next pay starts
        // clean.
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachMethodShowsItsOwnFeeAndTotal() throws Exception {
        PilihMetodeBayar screen = open();
        assertEquals("Saldo aplikasi", text(screen, R.id.namasaldoapp));
        assertEquals("GoPay", text(screen, R.id.namaewallet3));
        assertEquals("50000", text(screen, R.id.sisasaldoewallet3));
        // Each row adds its own fee to the 15.000 price. The app balance adds 0, and the wallets
        // add 1000 and then 500 more each, so wallet 3 gives 15.000 + 2000 = 17.000.
        int[] rows = {R.id.saldoapp, R.id.saldoewallet1, R.id.saldoewallet2, R.id.saldoewallet3, R.id.saldoewallet4, R.id.saldoewallet5};
        String[] fees = {"0", "1000", "1500", "2000", "2500", "3000"};
        String[] totals = {"15.000", "16.000", "16.500", "17.000", "17.500", "18.000"};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(fees[i], text(screen, R.id.biayaadmin));
            assertEquals(totals[i], text(screen, R.id.totalbayar));
        }
    }

    @Test
    public void hiddenBalancesShowTheEyeAndATapShowsThem() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("fiturhidesaldo", "1").commit();
        PilihMetodeBayar screen = open();
        int[] balances = {R.id.sisasaldoaplikasi, R.id.sisasaldoewallet1, R.id.sisasaldoewallet5};
        String[] amounts = {"Rp 50.000", "50000", "50000"};
        for (int i = 0; i < balances.length; i++) {
            TextView balance = screen.findViewById(balances[i]);
            assertEquals("******", balance.getText().toString());
            // Index 2 is the end drawable; a nonzero bounds width shows the eye icon is present.
            assertTrue(balance.getCompoundDrawables()[2].getBounds().width() > 0);
            balance.performClick();
            assertEquals(amounts[i], balance.getText().toString());
            // The second click hides the balance again before the next row is checked.
            balance.performClick();
        }
    }

    @Test
    public void paysFromTheBalanceOrOpensTheWalletPage() throws Exception {
        PilihMetodeBayar screen = open();
        Intent result = pay(screen);
        assertEquals(TransaksiProsesActivity.class.getName(), result.getComponent().getClassName());
        // 100000 less the 15000 price leaves 85000, so the first pay used the app balance.
        assertEquals(85000, member.saldo);

        screen.findViewById(R.id.saldoewallet2).performClick();
        Intent page = pay(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The loaded URL carries the wallet code OVO, the product, the destination and empty qty
        // and enduser. The last request before it was G0001=PC001.
        assertEquals(backend.url() + "halaman/13221?kodeewallet=OVO&kodeproduk=TSEL15&tujuan=0812&qty=&enduser=",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("G0001=PC001", backend.lastRequest().code());
    }

    @Test
    public void aRepeatNeedsConfirmingAndTheAppLockGuardsPaying() throws Exception {
        PilihMetodeBayar screen = open();
        pay(screen);

        // The app lock is turned on only after one payment, so the next payment is both a repeat
        // and guarded by the password.
        PreferenceManager.getDefaultSharedPreferences(screen).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", "rahasia").commit();
        screen.findViewById(R.id.btnSubmitBayar).performClick();
        // After confirming, a password prompt follows. With a wrong password nothing is sent
        // within the 200 wait.
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        ((EditText) Ui.alert().findViewById(android.R.id.edit)).setText("salah");
        int sent = backend.requests().size();
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> false, 200);
        assertEquals(sent, backend.requests().size());

        ((EditText) Ui.alert().findViewById(android.R.id.edit)).setText("rahasia");
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The right password sends the request and then shows an alert. No screen starts until
        // that alert is confirmed.
        TestBackend.idleUntil(() -> backend.requests().size() > sent && Ui.alert() != null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(TransaksiProsesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Two payments of 15000 leave 70000.
        assertEquals(70000, member.saldo);
    }
}
