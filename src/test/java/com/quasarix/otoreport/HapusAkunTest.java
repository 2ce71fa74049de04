/*
 * Runs HapusAkunActivity against the test backend prepared by MemberTest, for the member whose
 * code the screen shows as AG01. The first test waits for the explanation to load and checks that
 * an empty reason is refused with no request sent. It then checks that a typed reason reaches the
 * backend and the result dialog leads to MainActivity flagged logout. The second test makes the
 * server refuse and then end the session. The third turns on the app lock so its dialog appears as
 * soon as the screen resumes.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.otoreport.appsaveplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import support.MemberTest;
import support.TestBackend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class HapusAkunTest extends MemberTest {

    @Test
    public void showsTheTextAndSendsTheReason() throws Exception {
        HapusAkunActivity screen = Robolectric.buildActivity(HapusAkunActivity.class).setup().get();
        TextView text = screen.findViewById(R.id.keterangan);
        // The wait ends once the text is visible, the sign that the reply has been drawn.
        TestBackend.idleUntil(() -> text.getVisibility() == View.VISIBLE);
        assertTrue(text.getText().toString().startsWith("Penghapusan akun"));
        assertEquals("AG01", ((TextView) screen.findViewById(R.id.infokodeagen)).getText().toString());
        assertEquals(screen.getString(R.string.hapusakun), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());

        screen.findViewById(R.id.btnShowFormRequest).performClick();
        // Requests are counted before the empty submit, so the check below proves nothing was
        // sent.
        int sent = backend.requests().size();
        screen.findViewById(R.id.btnSubmitForm).performClick();
        assertEquals(screen.getString(R.string.semuawajibdiisi), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().size());

        ((EditText) screen.findViewById(R.id.setketerangan)).setText("Tidak dipakai lagi");
        screen.findViewById(R.id.btnSubmitForm).performClick();
        // Waits for both the recorded delete request and the dialog, since either one alone could
        // end the wait before the other is ready.
        TestBackend.idleUntil(() -> !member.deleteRequests.isEmpty() && Ui.alert() != null);
        assertEquals(List.of("Tidak dipakai lagi"), member.deleteRequests);
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
    }

    @Test
    public void aRefusalKeepsTheTypedReason() throws Exception {
        // From here on, every request with D0001=10121 gets this "01" reply with its message
        // instead of the default.
        backend.on("D0001=10121", (request, signedIn) -> backend.reply("01", "Masih ada transaksi berjalan", signedIn));
        HapusAkunActivity screen = Robolectric.buildActivity(HapusAkunActivity.class).setup().get();
        screen.findViewById(R.id.btnShowFormRequest).performClick();
        EditText reason = screen.findViewById(R.id.setketerangan);
        reason.setText("Tidak dipakai lagi");
        screen.findViewById(R.id.btnSubmitForm).performClick();
        TestBackend.idleUntil(() -> Ui.alert() != null);
        assertEquals("Masih ada transaksi berjalan", ((TextView) Ui.alert().findViewById(android.R.id.message)).getText().toString());
        // The reason survives the refusal, so the second submit below needs no new text.
        assertEquals("Tidak dipakai lagi", reason.getText().toString());

        // a session the server has ended signs the member out
        backend.on("D0001=10121", (request, signedIn) -> backend.reply("04", "Sesi berakhir", null)
                .put("0102", backend.enc("Silakan masuk lagi")));
        // The refusal dialog is dismissed before submitting again, so the wait below watches for
        // the next dialog.
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.btnSubmitForm).performClick();
        TestBackend.idleUntil(() -> Ui.alert() != null);
        // The text shown comes from the enc value under 0102, not from the reply's own "Sesi
        // berakhir".
        assertEquals("Silakan masuk lagi", ((TextView) Ui.alert().findViewById(android.R.id.message)).getText().toString());
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("logout", false));
    }

    @Test
    public void theAppLockAsksOnResumeAndItsExitClosesTheApp() {
        // The lock settings are stored before the screen is built, so the dialog is already up
        // once setup() has resumed it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", "rahasia").commit();
        HapusAkunActivity screen = Robolectric.buildActivity(HapusAkunActivity.class).setup().get();
        // In the lock dialog the negative button exits: it starts an intent flagged keluar and
        // finishes the screen.
        Ui.clickDialog(DialogInterface.BUTTON_NEGATIVE);
        Intent exit = shadowOf(screen).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("keluar", false));
        assertTrue(screen.isFinishing());
    }
}
