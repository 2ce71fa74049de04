/*
 * Drives the QRIS payment flow against the backend and member set up by MemberTest. The scanner
 * reads a generated QR picture from the camera path or the gallery and opens
 * KonfirmasiQrisActivity, whose fee and total labels and pay button are then checked.
 * Confirmations are also built straight from an intent with the extras the scanner sends. The
 * tests wait on TestBackend.idleUntil rather than fixed sleeps.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.otoreport.appsaveplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import qr.QrCodeGenerator;
import qris.QrisParserTest;
import support.MemberTest;
import support.TestBackend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrisTest extends MemberTest {

    /**
     * 100000 covers the 50350 payment below; the static-code test lowers it to 3000 to get a
     * refusal.
     */
    @Before
    public void setUpMember() {
        member.saldo = 100000;
    }

    /**
     * System properties outlive a test, so the camera picture would otherwise still be set for the
     * tests that follow.
     */
    @After
    public void tearDown() {
        System.clearProperty("camera.image");
    }

    /**
     * Writes the bitmap as a lossless PNG into a new temp file, so it can be given as a path or as
     * a file URI.
     */
    private static File picture(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("qris", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The camera permission is granted before the activity is built, and the wait ends only once
     * feeLoaded is set.
     */
    private ScanQrisActivity openScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrisActivity scanner = Robolectric.buildActivity(ScanQrisActivity.class).setup().get();
        TestBackend.idleUntil(() -> scanner.feeLoaded);
        return scanner;
    }

    @Test
    public void cameraAndGalleryCodesOpenTheConfirmation() throws Exception {
        // A dynamic code for 50000 is saved as a 400-pixel picture, and its path is put in
        // camera.image before the scanner opens. The confirmation must carry the merchant, the
        // dynamic flag and a minimal of 10000.
        System.setProperty("camera.image", picture(QrCodeGenerator.generate(QrisParserTest.code("Warung Sari", "50000"), 400)).getPath());
        ScanQrisActivity camera = openScanner();
        TestBackend.idleUntil(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(camera).getNextStartedActivity();
        assertEquals(KonfirmasiQrisActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("Warung Sari", confirm.getStringExtra("merchant_name"));
        assertTrue(confirm.getBooleanExtra("is_dynamic", false));
        assertEquals("10000", confirm.getStringExtra("minimal"));

        // the server signs the member out instead of sending the fee settings
        backend.on("G0001=QR001", (request, signedIn) -> backend.reply("04", "Sesi berakhir", null)
                .put("0102", backend.enc("Silakan masuk lagi")));
        // With the reply set above, this scanner must raise an alert whose positive button starts
        // a screen with the logout extra.
        ScanQrisActivity signedOut = Robolectric.buildActivity(ScanQrisActivity.class).setup().get();
        TestBackend.idleUntil(() -> Ui.alert() != null);
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(signedOut).getNextStartedActivity().getBooleanExtra("logout", false));

        // a pick right after the screen opens, before the fee settings arrive
        System.clearProperty("camera.image");
        // With camera.image cleared, only the gallery pick below can open a confirmation.
        backend.on("G0001=QR001", (request, signedIn) -> backend.reply("05", "Sebentar", signedIn));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrisActivity gallery = Robolectric.buildActivity(ScanQrisActivity.class).setup().get();
        File staticCode = picture(QrCodeGenerator.generate(QrisParserTest.code("Toko Maju", ""), 400));
        // The gallery button starts a request for a result; the test answers that same intent with
        // the URI of a static code that has no amount.
        gallery.findViewById(R.id.btnGallery).performClick();
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(staticCode)));
        TestBackend.idleUntil(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        assertEquals("Toko Maju", shadowOf(gallery).getNextStartedActivity().getStringExtra("merchant_name"));
        // A condition that never holds turns idleUntil into a bounded wait for late work from this
        // pick. The loop then drains every recorded intent, so the checks below see only what the
        // blank picture causes.
        TestBackend.idleUntil(() -> false, 300);
        while (shadowOf(gallery).getNextStartedActivity() != null) {
            // only what the next picture opens counts below
        }

        // An empty 200 by 200 bitmap holds no code, so the gallery_no_qris toast is expected
        // instead of a confirmation.
        File blank = picture(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        gallery.findViewById(R.id.btnGallery).performClick();
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(blank)));
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(gallery.getString(R.string.gallery_no_qris), ShadowToast.getTextOfLatestToast());
        // Anything still recorded must carry no component, so no screen class was opened for the
        // blank picture.
        for (Intent next; (next = shadowOf(gallery).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    /** The confirmation as the scanner opens it, with the stand-in's fee settings. */
    private KonfirmasiQrisActivity confirm(String merchant, String amount) {
        return Robolectric.buildActivity(KonfirmasiQrisActivity.class, confirmation(merchant, amount)).setup().get();
    }

    /**
     * Set one is type 1 at 0.7 percent, set two is type 2 at a flat 1000, and the minimal is
     * 10000. is_dynamic is true only for a non-empty amount.
     */
    private static Intent confirmation(String merchant, String amount) {
        return new Intent(RuntimeEnvironment.getApplication(), KonfirmasiQrisActivity.class)
                .putExtra("raw_qris", QrisParserTest.code(merchant, amount)).putExtra("merchant_name", merchant)
                .putExtra("merchant_city", "JAKARTA").putExtra("postal_code", "10110").putExtra("country_code", "ID")
                .putExtra("amount", amount).putExtra("is_dynamic", !amount.isEmpty())
                .putExtra("acquirer_bank", "ID.CO.BANKMANDIRI.WWW").putExtra("merchant_pan", "936000080012345678")
                .putExtra("transaction_id", "INV-77").putExtra("minimal", "10000")
                .putExtra("jenisfee", "1").putExtra("nominalfee", "0").putExtra("persenfee", "0.7")
                .putExtra("jenisfee2", "2").putExtra("nominalfee2", "1000").putExtra("persenfee2", "0");
    }

    /**
     * In the cases below, first-set labels read with a ": " prefix and second-set labels without
     * one.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dynamicCodesPayTheirAmountWithTheFee() throws Exception {
        // 50000 at 0.7 percent gives a fee of 350 and a total of 50350, shown grouped as 50.350.
        KonfirmasiQrisActivity screen = confirm("Warung Sari", "50000");
        TestBackend.idleUntil(() -> false, 200);
        assertEquals("PAN merchant: 936000080012345678", text(screen, R.id.tvMerchantPan));
        assertEquals(": 350", text(screen, R.id.nilaiFee));
        assertEquals(": 50.350", text(screen, R.id.nilaiTotalBayar));

        // Pay asks for confirmation first. After the positive button, the result screen gets the
        // total as harga, and saldo falls from 100000 to 49650.
        screen.findViewById(R.id.btnBayar).performClick();
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransaksiProsesActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("50350", result.getStringExtra("harga"));
        assertEquals(100000 - 50350, member.saldo);

        // percentages in exact decimals, in both fee sets
        KonfirmasiQrisActivity round = Robolectric.buildActivity(KonfirmasiQrisActivity.class,
                confirmation("Warung Sari", "10000").putExtra("persenfee", "1.1")).setup().get();
        // 1.1 percent of 10000 must come out as exactly 110, giving 10.110.
        assertEquals(": 110", text(round, R.id.nilaiFee));
        assertEquals(": 10.110", text(round, R.id.nilaiTotalBayar));
        KonfirmasiQrisActivity small = Robolectric.buildActivity(KonfirmasiQrisActivity.class,
                confirmation("Warung Sari", "5000").putExtra("jenisfee2", "1").putExtra("persenfee2", "2.5")).setup().get();
        // 5000 is under the 10000 minimal and takes the second set, here switched to type 1 at 2.5
        // percent: a fee of 125 and a total of 5125.
        assertEquals("125", text(small, R.id.nilaiFee));
        assertEquals("5.125", text(small, R.id.nilaiTotalBayar));
    }

    @Test
    public void staticCodesTakeATypedAmountAndRefuseEmptyZeroOrUnpaid() throws Exception {
        member.saldo = 3000;
        KonfirmasiQrisActivity screen = Robolectric.buildActivity(KonfirmasiQrisActivity.class,
                confirmation("Toko Maju", "").putExtra("persenfee", "1.1")).setup().get();
        EditText amount = screen.findViewById(R.id.etAmount);
        // The count is taken before the clicks with an empty and a zero amount; an unchanged count
        // shows that neither reached the backend.
        int sent = backend.requests().size();
        screen.findViewById(R.id.btnBayar).performClick();
        amount.setText("0");
        screen.findViewById(R.id.btnBayar).performClick();
        assertEquals(sent, backend.requests().size());

        amount.setText("11000");
        assertEquals(": 121", text(screen, R.id.nilaiFee));
        // At 5000, under the minimal, the flat 1000 of the second set applies, and the fee label
        // switches to the feeqris text.
        amount.setText("5000");
        TestBackend.idleUntil(() -> false, 100);
        assertEquals(screen.getString(R.string.feeqris), text(screen, R.id.tvFee));
        assertEquals("1.000", text(screen, R.id.nilaiFee));
        assertTrue(text(screen, R.id.nilaiTotalBayar).contains("6"));
        screen.findViewById(R.id.btnBayar).performClick();
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> backend.requests().size() > sent);
        // The typed 5000 is sent, not the 6000 total with the fee.
        assertEquals("5000", backend.lastRequest().get("0110"));
        TestBackend.idleUntil(() -> Ui.alert() != null && Ui.alert().findViewById(android.R.id.message) != null);
        TextView refusal = Ui.alert().findViewById(android.R.id.message);
        assertEquals("Saldo tidak mencukupi", refusal.getText().toString());
        assertEquals(3000, member.saldo);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
