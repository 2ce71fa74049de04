package com.quasarix.otoreport;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.r_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.f_2;
import androidx.camera.core.n_2;
import androidx.camera.lifecycle.e_2;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.j1_2;
import androidx.core.view.v0_2;
import androidx.core.view.x1_2;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import com.quasarix.otoreport.library.UserProfile;
import com.otoreport.appsaveplus.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.WalletViewModel;

import app.report.request.ProductRequests;

import v.i_2;
import v.q_2;
import v.z0_2;

/**
 * Second-device pairing screen. It scans a QR and checks that the QR's session matches the one
 * passed in. It then shows the other device's details from the server and lets the user approve or
 * reject. Only the first matching QR is used, and after that the camera is released.
 */
public class ParalelScanQRHp2Activity extends BaseActivity {

    private ConstraintLayout scanLayout;
    private PreviewView  previewView;
    private TextView     scanInstruction;
    Button       approveButton;
    private Button       rejectButton;

    ProgressBar progressBar;
    LinearLayout infoPanel;
    TextView     deviceNameText;
    TextView     deviceOsText;
    TextView     deviceIpText;
    private TextView networkBadge;



    /**
     * sessionId comes from the launching intent. pairToken stays null until a QR with the same
     * session is scanned.
     */
    private String sessionId, pairToken;

    private e_2 cameraProvider;
    private i_2 boundCamera;

    private ExecutorService analysisExecutor;
    private String memberId;

    /**
     * Once true, every later frame is closed without being scanned.
     */
    private boolean scanDone = false;

    View overlayView;

    WalletViewModel viewModel;

    private UserProfile userData=new UserProfile();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This call runs before super.onCreate, and only on API 35 and up.
        if (Build.VERSION.SDK_INT >= 35) {
            r_2.a(this);
        }

        super.onCreate(savedInstanceState);

        // overrideActivityTransition exists only from API 34, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.slide_in_right, R.anim.slide_out_left);
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.stay, R.anim.slide_out_right);
        }
        setContentView(R.layout.activity_pair_confirm);
        Window window = getWindow();
        // Bind view
        Toolbar toolbar = findViewById(R.id.toolbar);
        F0(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_home_white);
        toolbar.setNavigationOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        });
        scanLayout = findViewById(R.id.layoutscan);
        previewView     = findViewById(R.id.previewView);
        scanInstruction = findViewById(R.id.tvScanInstruction);

        progressBar=findViewById(R.id.progressBar);
        infoPanel       = findViewById(R.id.infoPanel);
        deviceNameText  = findViewById(R.id.tvDeviceName);
        deviceOsText    = findViewById(R.id.tvDeviceOs);
        deviceIpText    = findViewById(R.id.tvDeviceIp);
        networkBadge    = findViewById(R.id.tvNetworkBadge);
        approveButton   = findViewById(R.id.btnApprove);
        rejectButton    = findViewById(R.id.btnReject);

        overlayView=findViewById(R.id.overlay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            j1_2.b(window, false);

            // Insets can be applied again, for example after rotation, so each branch sets all
            // four paddings.
            v0_2.w0(infoPanel, (v, insets) -> {

                androidx.core.graphics.b_2 navBars = insets.f(
                        x1_2.m.e() |
                                x1_2.m.a()
                );

                boolean isLandscape = getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;

                if (isLandscape) {

                    // The larger side inset goes on both sides. With 0 on one side and 48 on the
                    // other, both get 48 and the panel stays centred.
                    int sidePadding =
                            Math.max(navBars.a, navBars.c);

                    v.setPadding(
                            sidePadding,
                            0,
                            sidePadding,
                            navBars.d
                    );


                    toolbar.setPadding(
                            sidePadding,
                            0,
                            sidePadding,
                            0
                    );

                } else {

                    v.setPadding(
                            0,
                            0,
                            0,
                            navBars.d
                    );


                    // Reset to zero so side padding from an earlier landscape pass does not carry
                    // over into portrait.
                    toolbar.setPadding(
                            0,
                            0,
                            0,
                            0
                    );
                }

                return x1_2.b;
            });

        }

        viewModel=new ViewModelProvider(this).get(WalletViewModel.class);


        // Keeps the latest profile the view model publishes.
        viewModel.getUserInfoLive().observe(this, user -> {
            userData=(UserProfile) user;
        });

        // Either extra may be absent. With a null sessionId, no QR is ever accepted.
        memberId = getIntent().getStringExtra("idmem");
        sessionId = getIntent().getStringExtra("extra_session_id");
        // Both stay hidden until the status check answers with status "00".
        overlayView.setVisibility(View.GONE);
        infoPanel.setVisibility(View.GONE);
        rejectButton.setOnClickListener(v -> {
            Intent i = new Intent(getApplicationContext(), ParallelLoginActivity.class);
            // CLEAR_TOP brings back an existing login screen and drops whatever sits above it.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });

        approveButton.setOnClickListener(v -> approvePairing());

        // A single thread, so frames are analysed one at a time in arrival order.
        analysisExecutor = Executors.newSingleThreadExecutor();

        requestCameraPermission();
    }

    // ── Camera ────────────────────────────────────────────────────────────────

    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            initCameraProvider();
        } else {
            // 2001 must match the request code checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 2001);
        }
    }

    private void initCameraProvider() {
        com.google.common.util.concurrent.ListenableFuture<e_2>
                future = e_2.s(this);
        // The listener runs on the main executor, so binding happens on the UI thread.
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                bindCamera();
            } catch (ExecutionException | InterruptedException e) {
                runOnUiThread(() -> Toast.makeText(this, getApplicationContext().getString(R.string.gagalmembukakamera), Toast.LENGTH_LONG).show());
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void bindCamera() {
        if (cameraProvider == null) return;

        z0_2 preview = new z0_2.a_2().c();
        preview.h0(previewView.getSurfaceProvider());

        s8.a_2 scanner = s8.c_2.b(
                new s8.b_2.a_2().b(256).a());

        f_2 analyzer = new  f_2.c_2()
                .f(0).c();

        analyzer.k0(analysisExecutor, imageProxy -> scanFrame(this, scanner, imageProxy));

        // The same call releaseCamera makes runs first, so binding again starts from the state
        // releaseCamera leaves.
        try {
            cameraProvider.B();
            boundCamera = cameraProvider.n(this,
                    q_2.d, preview, analyzer);
        } catch (Exception e) {
            runOnUiThread(() ->
                    Toast.makeText(this, getApplicationContext().getString(R.string.gagalmembukakamera), Toast.LENGTH_LONG).show());
        }
    }

    private void releaseCamera() {
        if (cameraProvider != null) cameraProvider.B();
    }

    // ── Scan QR direct ────────────────────────────────────────────────────────

    private static void scanFrame(ParalelScanQRHp2Activity ctx, s8.a_2 scanner, n_2 imageProxy) {

        // Frames skipped here are closed at once. Otherwise closing is left to the last callback
        // of the scan chain.
        if (ctx.scanDone) { imageProxy.close(); return; }

        Image mediaImage = imageProxy.Y();
        if (mediaImage == null) { imageProxy.close(); return; }

        w8.a_2 image = w8.a_2.b(
                mediaImage, imageProxy.R().c());

        scanner.C(image)
                .f(barcodes -> {
                    // Only the first barcode that passes isValidScanUri is used, and the rest of
                    // the frame is ignored.
                    for (t8.a_2 barcode : barcodes) {
                        String value = barcode.c();
                        if (value != null && ctx.isValidScanUri(value)) {
                            // Set before finishScanning so frames still arriving are dropped at
                            // the top of scanFrame.
                            ctx.scanDone = true;
                            ctx.finishScanning();
                            break;
                        }
                    }
                })
                .d(e -> {})
                .b(task -> imageProxy.close());
    }

    private void finishScanning() {
        // Scan results may arrive off the UI thread, so the view changes and the status request
        // are posted to it.
        runOnUiThread(() -> {
            releaseCamera();
            scanLayout.setVisibility(View.GONE);
            previewView.setVisibility(View.GONE);
            scanInstruction.setVisibility(View.GONE);
            checkPairStatus();
        });
    }

    // The QR is accepted only when its session matches ours; its token is kept for the requests
    private boolean isValidScanUri(String uri) {
        try {
            // getQueryParameter throws on non-hierarchical URIs such as "mailto:x", and the catch
            // turns that into a rejection. For example, "?session=abc&t=xyz" with sessionId "abc"
            // is accepted and pairToken becomes "xyz". A missing t or a different session leaves
            // pairToken unchanged, and both requests send it.
            Uri parsed = Uri.parse(uri);
            String session = parsed.getQueryParameter("session");
            String t       = parsed.getQueryParameter("t");
            if (session != null && t != null && session.equals(sessionId)) {
                pairToken = t;
                return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    private void checkPairStatus(){
        // Only the "00" reply in ScanResponseHandler hides this bar again.
        progressBar.setVisibility(View.VISIBLE);
        ProductRequests.sendProductPayment(this, memberId, sessionId, pairToken, new ScanResponseHandler(this));
    }

    private void approvePairing() {


        // Disabled to block repeat submissions. PairResponseHandler enables it again on failures,
        // but not on success, where the screen closes.
        approveButton.setEnabled(false);
        ProductRequests.sendProductPurchase(this, memberId, sessionId, pairToken, new PairResponseHandler(this));
    }




    // ── Permission ────────────────────────────────────────────────────────────

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001) {
            // An empty result, as from an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCameraProvider();
            } else {
                // The dialog either retries, which asks for the permission again, or cancels,
                // which closes the screen.
                new androidx.appcompat.app.c_2.a_2(this)
                        .n(getApplicationContext().getString(R.string.ijinkamera2))
                        .g(getApplicationContext().getString(R.string.ijinkamerascanner))
                        .k(getApplicationContext().getString(R.string.cobalagi), (d2, w) -> requestCameraPermission())
                        .i(getApplicationContext().getString(R.string.cancel), (d2, w) -> finish())
                        .d(false).p();
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
        // shutdown lets a queued frame task finish but accepts no new ones.
        if (analysisExecutor != null) analysisExecutor.shutdown();
    }

    // ── UI Helpers ────────────────────────────────────────────────────────────


    final void updateNetworkBadge(boolean ipMatch) {
        // ipMatch is false when the server omits the flag, so the warning text shows.
        if (ipMatch) {
            networkBadge.setText("✓ "+getApplicationContext().getString(R.string.devicejaringansama));
        } else {
            networkBadge.setText("⚠ "+getApplicationContext().getString(R.string.devicejaringanberbeda));

        }
    }
}
