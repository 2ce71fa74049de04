/*
 * Exercises the parallel-login screens under Robolectric with native graphics, so the QR bitmaps
 * hold real pixels, against the MemberTest backend and its member.devices list. One process plays
 * both phones. The first phone's ParalelLoginAddDevice creates a session whose qrContent link
 * opens ParalelHP2Activity. That screen's own QR is saved as a PNG and handed to
 * ParalelScanQRHp2Activity through the camera.image system property. backend.pairingSeconds sets
 * how long a session lives, and backend.on swaps the reply for one request code.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.library.UserProfile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ui.WalletViewModel;
import support.MemberTest;
import support.TestBackend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParallelLoginTest extends MemberTest {

    /**
     * Runs before every test, so each one starts with the same fixed ANDROID_ID.
     */
    @Before
    public void phoneId() {
        // every phone has one; the second phone sends it when it registers
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
    }

    @After
    public void tearDown() {
        // camera.image is a JVM-wide system property. Clearing it keeps one test's picture from
        // reaching a later test's scanner.
        System.clearProperty("camera.image");
    }

    private static JSONObject device(String id, String name) throws Exception {
        // Builds a device record in the shape the backend lists; only id is asserted on.
        return new JSONObject().put("id", id).put("name", name).put("os", "Android 14").put("lastlogin", "kemarin");
    }

    @Test
    public void listsTheDevicesAndSignsOneOut() throws Exception {
        member.devices.add(device("D1", "Pixel 8"));
        member.devices.add(device("D2", "Galaxy A15"));
        ParallelLoginActivity screen = Robolectric.buildActivity(ParallelLoginActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter is filled by an asynchronous load, so its count is polled rather than read
        // once.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Login paralel", ((TextView) screen.findViewById(R.id.txtPLtitlecardinfo)).getText().toString());

        // measure(0, 0) passes unspecified specs, and the 1000 by 1000 layout makes the list bind
        // holders, so position 0 has an item view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap asks for confirmation. Its positive button removes D1 on the backend, which
        // leaves D2 first.
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("D2", member.devices.get(0).getString("id"));
    }

    @Test
    public void theQrCountsDownAndTheStepsMove() throws Exception {
        // The session lasts three seconds. Idling the main looper for four seconds passes expiry,
        // and the timer switches from a countdown ending in detiklagi to qrcodeexpired.
        backend.pairingSeconds = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParalelLoginAddDevice.class)
                .putExtra("titlestep1", "Satu").putExtra("titlestep2", "Dua").putExtra("titlestep3", "Tiga");
        ParalelLoginAddDevice screen = Robolectric.buildActivity(ParalelLoginAddDevice.class, intent).setup().get();
        // Continue moves to the QR step and asks for a session; the overlay becomes visible once
        // the reply's code is drawn.
        screen.findViewById(R.id.btnContinue).performClick();
        ImageView qr = screen.findViewById(R.id.imgQrOverlay);
        TestBackend.idleUntil(() -> qr.getVisibility() == View.VISIBLE);
        assertNotNull(qr.getDrawable());
        TextView timer = screen.findViewById(R.id.tvTimer);
        assertTrue(timer.getText().toString().endsWith(screen.getString(R.string.detiklagi)));

        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.qrcodeexpired), timer.getText().toString());

        // Going back and continuing again after expiry asks for a new session; the last request's
        // code shows this as G0001=PL1001.
        int sent = backend.requests().size();
        screen.getOnBackPressedDispatcher().onBackPressed();
        screen.findViewById(R.id.btnContinue).performClick();
        TestBackend.idleUntil(() -> backend.requests().size() > sent);
        assertEquals("G0001=PL1001", backend.lastRequest().code());

        TestBackend.idleUntil(() -> qr.getVisibility() == View.VISIBLE);
        // idle() runs the posted step change before the refresh is asked for from the last step.
        screen.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a new code asked for on the last step shows when the member steps back to the code
        shadowOf(screen).clickMenuItem(R.id.refresh);
        // A condition that never holds waits out 300 so the refresh reply arrives before the step
        // back.
        TestBackend.idleUntil(() -> false, 300);
        screen.getOnBackPressedDispatcher().onBackPressed();
        TestBackend.idleUntil(() -> qr.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, qr.getVisibility());

        // From the last step, btnScanQr starts the scanner with the member id as idmem.
        screen.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnScanQr).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParalelScanQRHp2Activity.class.getName(), scan.getComponent().getClassName());
        assertEquals("AG01", scan.getStringExtra("idmem"));
    }

    @Test
    public void bothPhonesPairThroughTheServer() throws Exception {
        // the first phone creates the pairing session
        ParalelLoginAddDevice first = Robolectric.buildActivity(ParalelLoginAddDevice.class).setup().get();
        first.findViewById(R.id.btnContinue).performClick();
        // sessionInfo is set when the session reply arrives, and its qrContent is the link the
        // second phone opens.
        TestBackend.idleUntil(() -> first.sessionInfo != null);
        String link = first.sessionInfo.qrContent;
        // from here on this process plays the second phone, which nobody has signed in to yet
        new WalletViewModel(RuntimeEnvironment.getApplication()).resetSession();

        // the second phone opens the link, registers and shows its own QR code
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        open.setClass(RuntimeEnvironment.getApplication(), ParalelHP2Activity.class);
        // The controller is kept so the second phone's activity can be read again after the
        // scanner approves.
        ActivityController<ParalelHP2Activity> second = Robolectric.buildActivity(ParalelHP2Activity.class, open).setup();
        ImageView secondQr = second.get().findViewById(R.id.imgQr2);
        TestBackend.idleUntil(() -> secondQr.getVisibility() == View.VISIBLE);
        // The second phone's QR is written as a PNG file. The quality argument of 100 has no
        // effect on PNG, which is lossless.
        File picture = File.createTempFile("hp2qr", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) secondQr.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the first phone scans it with the camera, sees the second phone and approves it
        System.setProperty("camera.image", picture.getPath());
        // The CAMERA permission is granted up front so the scanner can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ParalelScanQRHp2Activity.class)
                .putExtra("idmem", "AG01").putExtra("extra_session_id", first.sessionInfo.sessionId);
        ParalelScanQRHp2Activity scanner = Robolectric.buildActivity(ParalelScanQRHp2Activity.class, scan).setup().get();
        // The panel shows the second phone, which is this same process. So its name equals this
        // device's model, and its address contains 127.0.0.1.
        TestBackend.idleUntil(() -> scanner.infoPanel.getVisibility() == View.VISIBLE);
        assertEquals(deviceModel(), scanner.deviceNameText.getText().toString());
        assertTrue(scanner.deviceIpText.getText().toString().contains("127.0.0.1"));
        // Approval stores the device on the backend before the result alert appears; confirming
        // the alert opens ParallelLoginActivity.
        scanner.approveButton.performClick();
        TestBackend.idleUntil(() -> Ui.alert() != null);
        assertEquals(1, member.devices.size());
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ParallelLoginActivity.class.getName(),
                shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());

        // the second phone's poll sees the approval, saves the login and opens the home
        TextView secondStatus = second.get().findViewById(R.id.tvStatus);
        String done = second.get().getString(R.string.loginberhasil);
        // The second phone learns of the approval by polling, so up to 15000 is allowed for its
        // status to read loginberhasil.
        TestBackend.idleUntil(() -> done.contentEquals(secondStatus.getText()), 15000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(second.get()).getNextStartedActivity().getComponent().getClassName());
        // A fresh WalletViewModel reads the stored session, which shows the login was saved and
        // not only displayed.
        UserProfile signedIn = new WalletViewModel(RuntimeEnvironment.getApplication()).getUserInfo();
        assertEquals("AG01", signedIn.getMemberId());
        assertEquals("Budi", signedIn.getName());
    }

    @Test
    public void aSignOutReplyEndsThePairingScreens() throws Exception {
        // the second phone's poll
        backend.on("HP002=0102", (request, signedIn) -> signOut());
        // Each part below sets a sign-out reply for one request code before starting the screen
        // that sends it. It then checks that the screen ends on the sign-out dialog.
        ParalelLoginAddDevice first = Robolectric.buildActivity(ParalelLoginAddDevice.class).setup().get();
        first.findViewById(R.id.btnContinue).performClick();
        TestBackend.idleUntil(() -> first.sessionInfo != null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(first.sessionInfo.qrContent));
        link.setClass(RuntimeEnvironment.getApplication(), ParalelHP2Activity.class);
        assertSignedOut(Robolectric.buildActivity(ParalelHP2Activity.class, link).setup().get());

        // the first phone scans the second phone's code
        backend.on("G0001=PL1002", (request, signedIn) -> signOut());
        File picture = File.createTempFile("hp2qr", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The QR is generated directly with session S-1, matching extra_session_id below. The
            // random t makes every generated code different, and no second phone is needed.
            qr.QrCodeGenerator.generate("otoreport-pair://confirm?session=S-1&t=" + java.util.UUID.randomUUID(), 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.image", picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ParalelScanQRHp2Activity.class)
                .putExtra("idmem", "AG01").putExtra("extra_session_id", "S-1");
        assertSignedOut(Robolectric.buildActivity(ParalelScanQRHp2Activity.class, scan).setup().get());

        // Signing out D1 sends G0001=PL1005, which is answered with the sign-out reply.
        member.devices.add(device("D1", "Pixel 8"));
        backend.on("G0001=PL1005", (request, signedIn) -> signOut());
        ParallelLoginActivity devices = Robolectric.buildActivity(ParallelLoginActivity.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertSignedOut(devices);

        // This code is answered as soon as the device list loads, so the screen signs out without
        // any tap.
        backend.on("G0001=PL1004", (request, signedIn) -> signOut());
        assertSignedOut(Robolectric.buildActivity(ParallelLoginActivity.class).setup().get());

        backend.on("G0001=PL1001", (request, signedIn) -> signOut());
        ParalelLoginAddDevice add = Robolectric.buildActivity(ParalelLoginAddDevice.class).setup().get();
        add.findViewById(R.id.btnContinue).performClick();
        assertSignedOut(add);

        // Opening a login link on the second phone sends HP002=0101, which gets the sign-out
        // reply.
        backend.on("HP002=0101", (request, signedIn) -> signOut());
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("otoreport-pair://login?session=S-1&t=T-1"));
        open.setClass(RuntimeEnvironment.getApplication(), ParalelHP2Activity.class);
        assertSignedOut(Robolectric.buildActivity(ParalelHP2Activity.class, open).setup().get());
    }

    private JSONObject signOut() throws Exception {
        // Every handler in the sign-out test returns this reply: code 04, its message, and an
        // encoded 0102 field.
        return backend.reply("04", "Sesi berakhir", null).put("0102", backend.enc("Silakan masuk lagi"));
    }

    /** The server's sign-out dialog: its button opens the home, signing the member out. */
    private static void assertSignedOut(android.app.Activity screen) throws Exception {
        TestBackend.idleUntil(() -> Ui.alert() != null);
        Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Started intents are drained until one carries the logout extra, because the screen may
        // have started other activities before the dialog.
        while (next != null && !next.hasExtra("logout")) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertTrue(next != null && next.getBooleanExtra("logout", false));
    }

    private static String deviceModel() {
        return app.report.request.ProductRequests.getDeviceModel();
    }

    @Test
    public void anExpiredSessionIsRefused() throws Exception {
        // A zero-second session expires as soon as it is made. The 20 ms real sleep after it lets
        // the wall clock move past that point before the link is opened.
        backend.pairingSeconds = 0;
        ParalelLoginAddDevice first = Robolectric.buildActivity(ParalelLoginAddDevice.class).setup().get();
        first.findViewById(R.id.btnContinue).performClick();
        TestBackend.idleUntil(() -> first.sessionInfo != null);
        Thread.sleep(20);
        // the second phone's first launch: no registration id is stored yet
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("regID").commit();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(first.sessionInfo.qrContent));
        open.setClass(RuntimeEnvironment.getApplication(), ParalelHP2Activity.class);
        ParalelHP2Activity second = Robolectric.buildActivity(ParalelHP2Activity.class, open).setup().get();
        // the empty-token notice is closed without its button; pairing starts once the id is stored
        Ui.alert().cancel();
        TextView status = second.findViewById(R.id.tvStatus);
        // The status shows the expired-session text once registration and the session check have
        // both finished.
        TestBackend.idleUntil(() -> status.getText().toString().contains("kedaluwarsa"));
        assertEquals("Sesi sudah kedaluwarsa", status.getText().toString());
    }
}
