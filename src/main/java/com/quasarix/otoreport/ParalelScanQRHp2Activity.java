/*
 * Scans a QR code with the back camera, checks that it belongs to the current session, asks the
 * server about the pairing, and lets the user approve or reject it. onCreate reads the member id
 * and session id from the intent, hides the overlay and info panel, and requests camera
 * permission. Once permission is granted, CameraX binds a preview and an ML Kit QR analyzer that
 * runs on a single-thread executor. A frame whose QR matches the session sets scanDone and
 * pairToken, unbinds the camera and sends the status request handled by ScanResponseHandler.
 * Approve then sends a second request handled by PairResponseHandler. Both handlers write into the
 * package-private views and viewModel declared here.
 */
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

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import com.quasarix.otoreport.library.UserProfile;
import com.otoreport.appsaveplus.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.ScanAnalyzer;
import app.ui.WalletViewModel;

import app.report.request.ProductRequests;


public class ParalelScanQRHp2Activity extends BaseActivity {

    private ConstraintLayout scanLayout;
    private PreviewView  previewView;
    private TextView     scanInstruction;
    /**
     * Package-private so PairResponseHandler can enable it again after approvePairing has disabled
     * it.
     */
    Button       approveButton;
    private Button       rejectButton;

    /**
     * This and the device info views below are package-private because ScanResponseHandler shows
     * and fills them when the status reply arrives.
     */
    ProgressBar progressBar;
    LinearLayout infoPanel;
    TextView     deviceNameText;
    TextView     deviceOsText;
    TextView     deviceIpText;
    private TextView networkBadge;



    /**
     * sessionId comes from the intent. pairToken stays null until isValidScanUri accepts a QR.
     * Both values are sent with the status request and with the approve request.
     */
    private String sessionId, pairToken;

    private ProcessCameraProvider cameraProvider;
    private Camera boundCamera;

    /**
     * The single thread on which frames are analyzed. It is created in onCreate, before the camera
     * can bind, and shut down in onDestroy.
     */
    private ExecutorService analysisExecutor;
    private String memberId;

    /**
     * Set to true on the first accepted QR and never reset in this class, so every later frame is
     * closed without being scanned.
     */
    private boolean scanDone = false;

    /**
     * Hidden in onCreate and made visible by ScanResponseHandler together with the info panel.
     */
    View overlayView;

    /**
     * Shared with both handlers, which save the profile fields from each reply through it.
     */
    WalletViewModel viewModel;

    private UserProfile userData=new UserProfile();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // EdgeToEdge.enable is called before super.onCreate, and only on API 35 and above.
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }

        super.onCreate(savedInstanceState);

        // overrideActivityTransition exists only from API 34, so older devices keep the default
        // open and close animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.slide_in_right, R.anim.slide_out_left);
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.stay, R.anim.slide_out_right);
        }
        setContentView(R.layout.activity_pair_confirm);
        Window window = getWindow();
        // Bind view
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_home_white);
        // The home icon starts MainActivity without finishing this screen.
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
        // On API 35 and above the window draws under the system bars, so this listener pads
        // infoPanel and the toolbar itself from the bar and cutout insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.setDecorFitsSystemWindows(window, false);

            ViewCompat.setOnApplyWindowInsetsListener(infoPanel, (v, insets) -> {

                Insets navBars = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() |
                                WindowInsetsCompat.Type.displayCutout()
                );

                boolean isLandscape = getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;

                // In landscape, both sides get the larger side inset. For example, left 0 and
                // right 48 px gives 48 px on each side, so the content stays centred. In portrait,
                // the side padding is cleared and only infoPanel keeps the bottom inset.
                if (isLandscape) {

                    int sidePadding =
                            Math.max(navBars.left, navBars.right);

                    v.setPadding(
                            sidePadding,
                            0,
                            sidePadding,
                            navBars.bottom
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
                            navBars.bottom
                    );


                    toolbar.setPadding(
                            0,
                            0,
                            0,
                            0
                    );
                }

                // Returning CONSUMED keeps these insets from being dispatched further down to
                // infoPanel's children.
                return WindowInsetsCompat.CONSUMED;
            });

        }

        viewModel=new ViewModelProvider(this).get(WalletViewModel.class);


        // Keeps the latest profile the view model emits. The cast expects the live data to hold a
        // UserProfile.
        viewModel.getUserInfoLive().observe(this, user -> {
            userData=(UserProfile) user;
        });

        // A missing "extra_session_id" leaves sessionId null. Then session.equals(sessionId) is
        // false for every QR, and scanning never finishes.
        memberId = getIntent().getStringExtra("idmem");
        sessionId = getIntent().getStringExtra("extra_session_id");
        // Both stay hidden until a status "00" reply in ScanResponseHandler shows them.
        overlayView.setVisibility(View.GONE);
        infoPanel.setVisibility(View.GONE);
        // Reject sends no request. It returns to ParallelLoginActivity, clearing the activities
        // above it, and finishes this screen.
        rejectButton.setOnClickListener(v -> {
            Intent i = new Intent(getApplicationContext(), ParallelLoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });

        // Approving is possible only after the status reply has shown the info panel. By then,
        // pairToken has been set by the scan.
        approveButton.setOnClickListener(v -> approvePairing());

        analysisExecutor = Executors.newSingleThreadExecutor();

        requestCameraPermission();
    }

    // ── Camera ────────────────────────────────────────────────────────────────

    private void requestCameraPermission() {
        // If permission is already granted, the camera starts at once. Otherwise request code 2001
        // is matched in onRequestPermissionsResult, which starts the camera on a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            initCameraProvider();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 2001);
        }
    }

    private void initCameraProvider() {
        com.google.common.util.concurrent.ListenableFuture<ProcessCameraProvider>
                future = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor once the provider is ready. A failed future shows
        // the gagalmembukakamera toast and leaves the camera unbound.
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
        // Guards against being called before the provider future has completed.
        if (cameraProvider == null) return;

        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        BarcodeScanner scanner = BarcodeScanning.getClient(
                new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build());

        // KEEP_ONLY_LATEST drops frames that arrive while one is still being analyzed, so the
        // scanner works on recent frames instead of a backlog.
        ImageAnalysis analyzer = new  ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();

        // Analysis runs on analysisExecutor, not the main thread. The scanner is built once here
        // and shared by every frame.
        analyzer.setAnalyzer(analysisExecutor, new ScanAnalyzer(this, scanner));

        try {
            // unbindAll clears earlier bindings, so binding again after a permission retry starts
            // from none. Any error from bindToLifecycle shows the same toast as a failed provider.
            cameraProvider.unbindAll();
            boundCamera = cameraProvider.bindToLifecycle(this,
                    CameraSelector.DEFAULT_BACK_CAMERA, preview, analyzer);
        } catch (Exception e) {
            runOnUiThread(() ->
                    Toast.makeText(this, getApplicationContext().getString(R.string.gagalmembukakamera), Toast.LENGTH_LONG).show());
        }
    }

    private void releaseCamera() {
        if (cameraProvider != null) cameraProvider.unbindAll();
    }

    // ── Scan QR direct ────────────────────────────────────────────────────────

    public static void scanFrame(ParalelScanQRHp2Activity ctx, BarcodeScanner scanner, ImageProxy imageProxy) {

        // Every path closes the ImageProxy, which CameraX needs before it delivers the next frame.
        // The two early returns close it directly, and a processed frame closes it in the
        // completion listener.
        if (ctx.scanDone) { imageProxy.close(); return; }

        Image mediaImage = imageProxy.getImage();
        if (mediaImage == null) { imageProxy.close(); return; }

        // Passing the frame rotation lets the scanner read the QR upright in any device
        // orientation.
        InputImage image = InputImage.fromMediaImage(
                mediaImage, imageProxy.getImageInfo().getRotationDegrees());

        scanner.process(image)
                .addOnSuccessListener(barcodes -> {
                    // The first barcode whose raw value passes isValidScanUri ends the loop. Other
                    // barcodes in the same frame are ignored.
                    for (Barcode barcode : barcodes) {
                        String value = barcode.getRawValue();
                        if (value != null && ctx.isValidScanUri(value)) {
                            ctx.scanDone = true;
                            ctx.finishScanning();
                            break;
                        }
                    }
                })
                .addOnFailureListener(e -> {})
                .addOnCompleteListener(task -> imageProxy.close());
    }

    private void finishScanning() {
        // View changes need the UI thread. The camera is unbound first, then the scan views are
        // hidden, and only then does the status request go out.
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
        // Example: a value whose query is session=S1&t=T9, with sessionId S1, stores T9 and
        // returns true. A missing t, a different session, or getQueryParameter throwing on an
        // opaque URI all return false.
        try {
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
        // The progress bar stays visible until ScanResponseHandler hides it, which happens only on
        // a status "00" reply.
        progressBar.setVisibility(View.VISIBLE);
        ProductRequests.sendProductPayment(this, memberId, sessionId, pairToken, new ScanResponseHandler(this));
    }

    private void approvePairing() {


        // Disabled so a second tap cannot send a duplicate request. PairResponseHandler enables it
        // again whenever it shows a failure dialog.
        approveButton.setEnabled(false);
        ProductRequests.sendProductPurchase(this, memberId, sessionId, pairToken, new PairResponseHandler(this));
    }




    // ── Permission ────────────────────────────────────────────────────────────

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2001 is the code used by requestCameraPermission. A denial opens a dialog that cannot be
        // cancelled: retry asks for permission again, and cancel finishes the screen.
        if (requestCode == 2001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCameraProvider();
            } else {
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(getApplicationContext().getString(R.string.ijinkamera2))
                        .setMessage(getApplicationContext().getString(R.string.ijinkamerascanner))
                        .setPositiveButton(getApplicationContext().getString(R.string.cobalagi), (d, w) -> requestCameraPermission())
                        .setNegativeButton(getApplicationContext().getString(R.string.cancel), (d, w) -> finish())
                        .setCancelable(false).show();
            }
        }
    }



    @Override
    protected void onDestroy() {
        // Unbinds every use case and shuts down the analysis thread. shutdown lets a running
        // analysis finish but accepts no new frames.
        super.onDestroy();
        releaseCamera();
        if (analysisExecutor != null) analysisExecutor.shutdown();
    }

    // ── UI Helpers ────────────────────────────────────────────────────────────


    final void updateNetworkBadge(boolean ipMatch) {
        // ipMatch comes from the reply's "ip_match" field, which ScanResponseHandler defaults to
        // false when absent. The text is prefixed with a check mark or a warning sign.
        if (ipMatch) {
            networkBadge.setText("✓ "+getApplicationContext().getString(R.string.devicejaringansama));
        } else {
            networkBadge.setText("⚠ "+getApplicationContext().getString(R.string.devicejaringanberbeda));

        }
    }
}
