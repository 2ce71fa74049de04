/*
 * Screen opened from a link carrying "session" and "t" query parameters that pairs this phone as a
 * parallel device by QR code. onCreate reads the stored registration ID, refreshes it from
 * Firebase in the background unless it is a locally generated one, validates the link, and calls
 * requestPairing. requestPairing sends the session, the link token, the device model, the OS
 * version and a device ID, with PairResultListener as the callback. On success the server's QR
 * token is drawn as a QR code, and schedulePoll starts a loop in which checkPairStatus and
 * PairStatusListener re-post each other every 2500 ms on the shared main-thread handler while the
 * polling flag is true. A confirmed status reaches handleConfirmed, which decrypts the
 * credentials, saves them through the view model and opens MainActivity. showError,
 * handleConfirmed and onDestroy clear the flag, so any still-queued posts send nothing.
 */
package com.quasarix.otoreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import base.BaseActivity;


import qr.QrCodeGenerator;

import app.report.request.ProductRequests;

import app.ui.WalletViewModel;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.network.Api;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.otoreport.appsaveplus.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ParalelHP2Activity extends BaseActivity {

    /**
     * Passed as the size argument to the QR generator.
     */
    private static final int QR_SIZE = 720;
    /**
     * Bound to the main looper, so every delayed status check runs on the UI thread.
     * PairStatusListener posts its retries on this same handler.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by PairResultListener from "tokenqr" before showQrCode runs. It is sent with every poll
     * and embedded in the QR payload.
     */
    String qrToken;
    private ImageView qrImageView;
    private ProgressBar progressBar;
    TextView statusText;
    /**
     * Taken from the link's "session" parameter. It is used for the pairing request, every poll,
     * and the QR payload.
     */
    private String sessionId;
    /**
     * Gate for the poll loop: schedulePoll sets it, and checkPairStatus sends nothing while it is
     * false.
     */
    private boolean polling = false;
    WalletViewModel pairViewModel;
    /**
     * Empty when no ID is stored yet. A value starting with ":R:" is a locally generated ID that
     * is never refreshed from Firebase.
     */
    private String regId;
    /**
     * The link's token while pairing waits for the first registration ID; the token fetch's
     * completion requests pairing with it once the ID is stored.
     */
    private String pendingToken;
    /**
     * Instruction panel, hidden while pairing is requested and shown once the QR code is ready.
     */
    LinearLayout infoLayout;

    /**
     * Only SUCCESS counts as available.
     */
    private boolean isPlayServicesAvailable(ParalelHP2Activity context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, and only on API 35 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Slide transitions for opening and closing this activity
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.slide_in_right, R.anim.slide_out_left);
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.stay, R.anim.slide_out_right);
        }
        setContentView(R.layout.activity_pair_scan);
        final ParalelHP2Activity ctx = this;
        Window window = getWindow();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        int icon = R.mipmap.ic_home_white;
        toolbar.setNavigationIcon(icon);
        // Opens MainActivity without finishing this screen.
        toolbar.setNavigationOnClickListener((v) -> {
            Intent startIntent = new Intent(ctx.getApplicationContext(), MainActivity.class);
            startActivity(startIntent);
        });
        // Terapkan edge-to-edge dan window insets handling
        View rootView = findViewById(R.id.layoututama);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Konten digambar di belakang system bar
            WindowCompat.setDecorFitsSystemWindows(window, false);

            // Atur padding tampilan supaya tidak overlap dengan system bars
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                boolean isLandscape = ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout());

                if (isLandscape) {
                    // The same padding goes on both sides so content stays centred. Example: a
                    // left cutout of 80 px and a right inset of 0 give 80 px of padding on each
                    // side.
                    int padding = Math.max(bars.left, bars.right);
                    v.setPadding(padding, 0, padding, bars.bottom);
                    toolbar.setPadding(padding, 0, padding, 0);
                } else {
                    v.setPadding(0, 0, 0, bars.bottom);
                    toolbar.setPadding(0, 0, 0, 0);
                }

                // Consuming the insets stops them from reaching child views, which would otherwise
                // pad themselves a second time.
                return WindowInsetsCompat.CONSUMED;
            });

        }
        // Runs later on the UI thread and only warns with a toast; pairing still proceeds without
        // Play services.
        getWindow().getDecorView().post(() -> {
            if (!ctx.isPlayServicesAvailable(ctx)) {
                AppLockScreen.showToast(ctx, R.string.tanpaGCM);
            }
        });
        // Read synchronously so the check below can decide at once between requesting pairing and
        // waiting for the token fetch.
        regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", "");
        getWindow().getDecorView().post(() -> {
            // A Firebase token, once stored, is fetched again on each launch and overwritten.
            if (!regId.contains(":R:")) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener((task) -> {
                            if (!task.isSuccessful()) {
                                String out = String.valueOf(task.getException());
                                if (out.contains("MISSING_INSTANCEID_SERVICE")) {
                                    // Tanpa layanan instance ID, pakai regID lokal acak
                                    regId = ":R:" + UUID.randomUUID().toString();
                                    //simpan dulu regID ini
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).edit();
                                    editor.putString("regID", regId);
                                    editor.apply();
                                    // pendingToken is non-null only when onCreate found no stored
                                    // ID, so a pairing request already sent from onCreate is not
                                    // repeated.
                                    if (pendingToken != null) requestPairing(pendingToken);
                                    return;
                                }
                                // Any other fetch failure shows the exception text and leaves
                                // pairing pending with no retry.
                                DialogHelper.showDialog(ctx, ctx.getApplicationContext().getString(R.string.gagal),
                                        out, ctx.getApplicationContext().getString(R.string.ok), () -> {

                                        }, true);
                                return;
                            }
                            // The new token replaces the stored ID.
                            regId = task.getResult();
                            //simpan dulu regID ini
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).edit();
                            editor.putString("regID", regId);
                            editor.apply();
                            // The ID was stored with apply just above, so handleConfirmed can
                            // later read it from preferences.
                            if (pendingToken != null) requestPairing(pendingToken);
                        });
            }
        });

        // Inisialisasi ViewModel
        pairViewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        qrImageView = findViewById(R.id.imgQr2);
        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.tvStatus);
        infoLayout = findViewById(R.id.infoPetunjuk);

        // A launch without link data, or with either parameter missing, stops at an error and
        // never starts pairing.
        Uri data = getIntent().getData();
        if (data == null) {
            showError(getApplicationContext().getString(R.string.datatidakvalid));
            return;
        }

        String sessionParam = data.getQueryParameter("session");
        String tokenParam = data.getQueryParameter("t");

        if (sessionParam == null || tokenParam == null) {
            showError(getApplicationContext().getString(R.string.datatidakvalid));
            return;
        }

        // sessionId must be set before requestPairing, which sends it.
        sessionId = sessionParam;
        // On a first launch regID is still empty here, because the posted token fetch completes
        // later. The empty-token dialog is shown, and the fetch requests pairing once it has
        // stored an ID.
        if (!regId.isEmpty()) {
            requestPairing(tokenParam);
        } else {
            pendingToken = tokenParam;
            DialogHelper.showDialog(ctx, ctx.getApplicationContext().getString(R.string.gagal), ctx.getApplicationContext().getString(R.string.emptyfirebasetoken), ctx.getApplicationContext().getString(R.string.ok), () -> {
            }, true);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides the refresh item handled below.
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handler posts that are still queued will fire, but checkPairStatus returns early once
        // this is false.
        polling = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.refresh) {
            // Any request in flight is cancelled, then a forced check is sent. The check only goes
            // out while polling is true, so refresh does nothing before the QR code appears or
            // after an error.
            Api.cancel();
            checkPairStatus(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    final void checkPairStatus(boolean force) {
        if (!polling) return;

        // PairStatusListener re-posts this method on the handler, which forms the poll loop.
        ProductRequests.pollStatus(this, sessionId, qrToken, force, new PairStatusListener(this));
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private void requestPairing(String token) {
        // The info panel is hidden and the progress bar shown until PairResultListener's reply
        // replaces them.
        infoLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(getApplicationContext().getString(R.string.connecting));

        String deviceId;
        // Check permission and get device id
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId is used only below API 29, and only with both location permissions and
        // READ_PHONE_STATE granted. Every other path, including API 29 without phone-state
        // permission, uses android_id.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT > 29 || ContextCompat.checkSelfPermission(
                    getApplicationContext(),
                    android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    deviceId = android.provider.Settings.Secure.getString(getContentResolver(), "android_id");
                } else {
                    deviceId = tManager.getDeviceId();
                    // A null or empty IMEI, or an all-zero one of one to ten digits, falls back to
                    // android_id.
                    if (deviceId == null || "0".equals(deviceId) || "00".equals(deviceId) || "000".equals(deviceId) || "0000".equals(deviceId) || "00000".equals(deviceId) || "000000".equals(deviceId) || "0000000".equals(deviceId) || "00000000".equals(deviceId) || "000000000".equals(deviceId) || "0000000000".equals(deviceId) || deviceId.isEmpty()) {
                        deviceId = android.provider.Settings.Secure.getString(getContentResolver(), "android_id");
                    }
                }
            } else {
                deviceId = android.provider.Settings.Secure.getString(getContentResolver(), "android_id");
            }
        } else {
            deviceId = android.provider.Settings.Secure.getString(getContentResolver(), "android_id");
        }
        if (deviceId == null) {
            deviceId = android.provider.Settings.Secure.getString(getContentResolver(), "android_id");
        }

        String modelinfo = ProductRequests.getDeviceModel();
        String version = ProductRequests.getOsVersion();
        String api = "86";
        String appVersion = "3.85";

        // The reply goes to a new PairResultListener, which on success calls showQrCode and
        // schedulePoll.
        ProductRequests.sendHpCheckout(this, sessionId, token, modelinfo,
                version, deviceId, api, appVersion, new PairResultListener(this));
    }


    /**
     * Called by PairStatusListener for a confirmed status. Polling is cleared first so a queued
     * check sends nothing after confirmation.
     */
    final void handleConfirmed(JSONObject response) throws JSONException {
        polling = false;
        // These reads sit outside the try, so a missing field throws JSONException to the caller's
        // catch instead of showing "Invalid data.".
        String encEmail = response.getString("idmem");
        String encpin = response.getString("png");
        String encpinat = response.getString("pngat");
        try {
            CipherHelper cipher = new CipherHelper();
            String email = new String(cipher.decrypt(encEmail, ""));
            String pin = new String(cipher.decrypt(encpin, ""));
            String pinat = new String(cipher.decrypt(encpinat, ""));
            String rgID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", "");
            // The first 16 characters of the stored registration ID are passed as the third value
            // to saveUserInfo. A local ID of ":R:" plus a 36-character UUID gives ":R:" followed
            // by the UUID's first 13 characters. An ID shorter than 16 characters throws and shows
            // the invalid-data error.
            String pass = rgID.substring(0, 16);
            // The session is reset before the new account's values are saved.
            pairViewModel.resetSession();
            pairViewModel.saveUserInfo(email, pin, pass, pinat, response.getString("level"), response.getString("saldo")
                    , response.getString("saldoewallet"), response.getString("saldoewallet2")
                    , response.getString("saldoewallet3"), response.getString("saldoewallet4")
                    , response.getString("saldoewallet5"), response.getString("komisi")
                    , response.getString("poin"), response.getString("nama"), response.getString("flashnews"));
            Intent startIntent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity to the top and removes the activities
            // above it.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startIntent);
            finish();
        } catch (Exception e) {
            // A decryption, substring or save failure, or any missing remaining field, shows this
            // error. Nothing is started in that case.
            showError("Invalid data.");
            return;
        }
        // Reached only on success, after finish has already been called.
        statusText.setText(getApplicationContext().getString(R.string.loginberhasil));
        Toast.makeText(ParalelHP2Activity.this, getApplicationContext().getString(R.string.loginberhasil), Toast.LENGTH_LONG).show();

    }

    /**
     * Also ends polling, so any error shown on this screen stops the status loop.
     */
    final void showError(String message) {
        polling = false;
        progressBar.setVisibility(View.GONE);
        statusText.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Called by PairResultListener once qrToken and sessionId are both set.
     */
    final void showQrCode() {
        progressBar.setVisibility(View.GONE);

        // QR content berisi session & token
        String payload = "otoreport-pair://confirm?session=" + sessionId + "&t=" + qrToken;
        try {
            // The payload is a custom-scheme confirm URI carrying the session and QR token. If
            // generation throws, the error path runs and polling is cleared.
            var bitmap = QrCodeGenerator.generate(payload, QR_SIZE);
            qrImageView.setImageBitmap(bitmap);
            qrImageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            showError(getApplicationContext().getString(R.string.gagalbuatqrcode));
        }
    }

    /**
     * The flag is set before the first post, so the check 2500 ms later is allowed to send.
     */
    final void schedulePoll() {
        polling = true;
        handler.postDelayed(() -> checkPairStatus(false), 2500);
    }

}
