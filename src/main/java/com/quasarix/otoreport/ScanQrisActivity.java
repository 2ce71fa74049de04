/*
 * Scans QRIS payment codes from the back camera or from a gallery image and opens
 * KonfirmasiQrisActivity with the parsed code and the member's fee settings. On creation it
 * observes the view model's profile and, on the first emission with a member id, sends one account
 * request. That request's AccountDataCallback fills the fee fields and sets feeLoaded. Camera
 * permission leads to bindCameraProvider and startCamera, which bind a preview and a frame
 * analyzer on a single-thread executor. The qrisDetected latch stops frames from opening the
 * confirmation screen more than once; onResume and the gallery button clear it.
 */
package com.quasarix.otoreport;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.UserProfile;
import com.otoreport.appsaveplus.R;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import qris.QrisParser;
import request.AccountRequest;
import ui.QrisAnalyzer;
import app.ui.WalletViewModel;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScanQrisActivity extends AppCompatActivity {

    private PreviewView previewView;
    private ImageButton flashButton, galleryButton;
    private ProgressBar progressBar;
    /**
     * Set by startCamera and used only for the torch; it stays null until the camera has been
     * bound.
     */
    private Camera camera;
    /**
     * Stays null until permission is granted and the provider future resolves. onResume and
     * onPause check it before touching the camera.
     */
    private ProcessCameraProvider cameraProvider;
    private boolean flashOn = false;
    /**
     * Latch set when a QRIS code is accepted, so that later frames are closed without being
     * scanned.
     */
    private boolean qrisDetected = false;
    /**
     * Runs image analysis off the main thread; it is shut down in onDestroy.
     */
    private ExecutorService executor;
    private ActivityResultLauncher<String> galleryLauncher;
    private ActivityResultLauncher<Intent> pickImageLauncher;
    /**
     * Starts as an empty profile and is replaced by each value the view model emits.
     */
    private UserProfile sessionState = new UserProfile();
    private GlobalVariables globalVariables;
    /**
     * Keeps loadAccountData to one call per activity instance, even when the profile LiveData
     * emits again.
     */
    private boolean dataLoaded = false;
    /**
     * Package-visible because AccountDataCallback saves the profile through it.
     */
    WalletViewModel viewModel;

    /**
     * Written by AccountDataCallback after all seven fee values arrive; analyzeFrame ignores
     * frames while it is false.
     */
    boolean feeLoaded = false;

    /**
     * These stay empty strings unless a "00" account reply fills them. openConfirmation forwards
     * them unchanged as extras.
     */
    String minimalAmount = "";
    String feeType = "";
    String feeNominal = "";
    String feePercent = "";
    String feeType2 = "";
    String feeNominal2 = "";
    String feePercent2 = "";

    // =========================================================
    //  LIFECYCLE
    // =========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        int currentVersion = android.os.Build.VERSION.SDK_INT;

        // Edge-to-edge drawing is switched on only from API level 35, before super.onCreate; the
        // insets listener further down handles padding for the same versions.
        if (currentVersion >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            EdgeToEdge.enable(this);
        }

        super.onCreate(savedInstanceState);

        // overrideActivityTransition exists from API level 34. openConfirmation uses
        // overridePendingTransition on older versions.
        if (currentVersion >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
            );

            overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_CLOSE,
                    R.anim.stay,
                    R.anim.slide_out_right
            );
        }

        setContentView(R.layout.activity_scan_qris);

        viewModel = new ViewModelProvider(this)
                .get(WalletViewModel.class);

        // For example, a first emission with an empty member id sends nothing. A later emission
        // with an id sends the request once, and dataLoaded blocks any further sends.
        viewModel.getUserInfoLive().observe(this, s -> {

            sessionState = s;

            if (!sessionState.getMemberId().isEmpty() && !dataLoaded) {
                loadAccountData();
                dataLoaded = true;
            }
        });



        Window window = getWindow();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        globalVariables = ((GlobalVariables) getApplicationContext());

        globalVariables.setCurrentActivity(this);

        toolbar.setNavigationIcon(R.mipmap.ic_home_white);
        // Sets the back-to-main flag and starts MainActivity. This screen is not finished here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVariables.setBackToMain(true);
                Intent intentx = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intentx);
            }
        });

        // A cancelled pick returns a null uri, which is ignored.
        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    if (uri != null) scanGalleryImage(uri);
                }
        );

        // Fallback: ACTION_PICK untuk app galeri yang tidak support GetContent
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only a successful pick that carries data is scanned; a cancelled one is
                    // dropped silently.
                    if (result.getResultCode() ==
                            android.app.Activity.RESULT_OK
                            && result.getData() != null) {
                        Uri uri = result.getData().getData();
                        if (uri != null) scanGalleryImage(uri);
                    }
                }
        );

        // Order matters here. bindViews must fill previewView, and the executor must exist, before
        // the camera can start, because startCamera uses both.
        bindViews();
        executor = Executors.newSingleThreadExecutor();
        requestCameraPermission();

        if (currentVersion >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            ConstraintLayout layoututama = findViewById(R.id.layoututama);

            if (layoututama != null)
            {
                WindowCompat.setDecorFitsSystemWindows(window, false);
                ViewCompat.setOnApplyWindowInsetsListener(layoututama, (v, insets) -> {

                    // Combines the system bar and display cutout insets so a notch is avoided as
                    // well as the bars.
                    Insets bars = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars() |
                                    WindowInsetsCompat.Type.displayCutout()
                    );

                    if (getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_LANDSCAPE)
                    {

                        // Uses the larger side inset on both sides to keep the layout symmetric.
                        // Example: left 0 and right 120 for a cutout gives 120 on each side.
                        int sidePadding = Math.max(bars.left, bars.right);

                        layoututama.setPadding(
                                sidePadding,
                                0,
                                sidePadding,
                                bars.bottom
                        );

                        toolbar
                                .setPadding(
                                        sidePadding,
                                        0,
                                        sidePadding,
                                        0);

                    } else {
                        // In portrait only the bottom inset is applied, and the toolbar's padding
                        // is cleared.
                        layoututama
                                .setPadding(
                                        0,
                                        0,
                                        0,
                                        bars.bottom);

                        toolbar
                                .setPadding(
                                        0,
                                        0,
                                        0,
                                        0);
                    }

                    // Returning CONSUMED stops child views from receiving and applying the same
                    // insets again.
                    return WindowInsetsCompat.CONSUMED;
                });
            }
        }
    }

    /**
     * Each call creates a new callback bound to this activity. dataLoaded in the observer ensures
     * it is called once.
     */
    private void loadAccountData() {

        AccountRequest.fetch(
                this,
                sessionState.getMemberId(),
                new AccountDataCallback(this)
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the latch so that a user returning from the confirmation screen can scan again.
        // The progress bar shown by openConfirmation is hidden here.
        qrisDetected = false;
        progressBar.setVisibility(View.GONE);
        // On the first resume the provider may still be null, since it is obtained asynchronously;
        // bindCameraProvider then starts the camera itself.
        if (cameraProvider != null) startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while the screen is not visible; onResume binds it again.
        if (cameraProvider != null) cameraProvider.unbindAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executor != null) executor.shutdown();
    }

    // =========================================================
    //  SETUP VIEWS
    // =========================================================

    private void bindViews() {
        previewView  = findViewById(R.id.previewView);
        flashButton  = findViewById(R.id.btnFlash);
        galleryButton = findViewById(R.id.btnGallery);
        progressBar  = findViewById(R.id.progressBar);

        // The icon flips even when the camera is not bound yet, but the torch is only switched
        // when camera exists.
        flashButton.setOnClickListener(v -> {
            flashOn = !flashOn;
            if (camera != null) {
                camera.getCameraControl().enableTorch(flashOn);
            }
            flashButton.setImageResource(
                    flashOn ? R.drawable.ic_flash_on : R.drawable.ic_flash_off
            );
        });

        galleryButton.setOnClickListener(v -> {
            // Clears the latch so that a code already accepted from the camera does not block the
            // gallery result.
            qrisDetected = false;
            try {
                // Coba GetContent dulu
                galleryLauncher.launch("image/*");
            } catch (ActivityNotFoundException e) {
                // Fallback: ACTION_PICK
                try {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK
                    );
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*"
                    );
                    pickImageLauncher.launch(intent);
                } catch (ActivityNotFoundException ex) {
                    // Both pickers failed to find an app, so only a toast is shown.
                    AppLockScreen
                            .showToast(this, "Galeri tidak tersedia di perangkat ini");
                }
            }
        });
    }

    // =========================================================
    //  PERMISION KAMERA
    // =========================================================

    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            bindCameraProvider();
        } else {
            // Request code 1001 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    1001
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // An empty result array, as from an interrupted request, is treated the same as a
            // denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bindCameraProvider();
            } else {
                // Izin ditolak — tampilkan penjelasan
                showPermissionDeniedDialog();
            }
        }
    }

    // =========================================================
    //   KAMERA
    // =========================================================

    private void bindCameraProvider() {
        // The provider arrives asynchronously. The listener runs on the main executor, so
        // startCamera binds use cases on the main thread.
        ListenableFuture<ProcessCameraProvider> future =
                ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                startCamera();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                runOnUiThread(() -> AppLockScreen
                        .showToast(this, "Gagal membuka kamera"));
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void startCamera() {
        if (cameraProvider == null) return;

        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Only QR codes are decoded, which skips other barcode formats in each frame.
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
        BarcodeScanner scanner = BarcodeScanning.getClient(options);

        // Frames that arrive while the analyzer is busy are dropped, and only the newest waits.
        // This is why analyzeFrame must close every frame.
        ImageAnalysis analysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(
                        ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        analysis.setAnalyzer(executor, new QrisAnalyzer(
                this,
                scanner
        ));

        CameraSelector selector = CameraSelector.DEFAULT_BACK_CAMERA;
        try {
            // Unbinding first lets startCamera run again from onResume without binding the use
            // cases twice. A failure is only printed, and camera keeps its previous value.
            cameraProvider.unbindAll();
            camera = cameraProvider.bindToLifecycle(
                    this, selector, preview, analysis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =========================================================
    //  QRIS DETECTED SUCCESS
    // =========================================================

    public static void analyzeFrame(ScanQrisActivity activity,
                             BarcodeScanner scanner,
                             ImageProxy imageProxy) {
        // Every path closes imageProxy: the early returns close it directly, and a scanned frame
        // is closed in the complete listener. Without this, CameraX delivers no further frames.
        if (activity.qrisDetected) { imageProxy.close(); return; }

        @SuppressLint("UnsafeOptInUsageError")
        Image mediaImage = imageProxy.getImage();
        // A proxy can lack a backing image, in which case the frame is skipped.
        if (mediaImage == null) { imageProxy.close(); return; }

        // Passes the frame's rotation so the scanner reads a sideways code correctly.
        InputImage image = InputImage.fromMediaImage(
                mediaImage, imageProxy.getImageInfo().getRotationDegrees());

        scanner.process(image)
                .addOnSuccessListener(barcodes -> {

                    // Frames scanned before the account reply are discarded. Example: if a code is
                    // held up before feeLoaded becomes true, nothing happens until a later frame
                    // arrives after the flag is set.
                    if (activity.feeLoaded) {
                        for (Barcode barcode : barcodes) {
                            String raw = barcode.getRawValue();
                            // Accepts the first QR whose payload starts with "000201", the payload
                            // format indicator field that EMV-style QR payloads begin with; other
                            // QR codes are ignored.
                            if (raw != null && raw.startsWith("000201")) {
                                // The latch is set before opening so that frames still in flight
                                // close at once.
                                activity.qrisDetected = true;
                                activity.openConfirmation(raw);
                                break;
                            }
                        }
                    }
                })
                .addOnFailureListener(e -> {})
                .addOnCompleteListener(task -> imageProxy.close());
    }

    private void openConfirmation(String raw) {
        // Everything runs on the main thread. The progress bar stays visible until onResume hides
        // it.
        runOnUiThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
            QrisParser.QrisData data = QrisParser.parse(raw);
            Intent intent = new Intent(
                    ScanQrisActivity.this, KonfirmasiQrisActivity.class
            );
            intent.putExtra("raw_qris",       raw);
            intent.putExtra("merchant_name",  data.merchantName);
            intent.putExtra("merchant_city",  data.merchantCity);
            intent.putExtra("postal_code",    data.postalCode);
            intent.putExtra("country_code",   data.countryCode);
            intent.putExtra("amount",         data.amount);
            intent.putExtra("is_dynamic",     data.isDynamic);
            intent.putExtra("acquirer_bank",  data.acquirerBank);
            intent.putExtra("merchant_pan",   data.merchantPan);
            intent.putExtra("transaction_id", data.transactionId());

            // The gallery path reaches here without checking feeLoaded, and in that case these
            // extras are the empty strings set at declaration.
            intent.putExtra("minimal", minimalAmount);
            intent.putExtra("jenisfee", feeType);
            intent.putExtra("nominalfee", feeNominal);
            intent.putExtra("persenfee", feePercent);
            intent.putExtra("jenisfee2", feeType2);
            intent.putExtra("nominalfee2", feeNominal2);
            intent.putExtra("persenfee2", feePercent2);



            startActivity(intent);

            int currentVersion = android.os.Build.VERSION.SDK_INT;

            // Older versions get the slide animation here, because onCreate's
            // overrideActivityTransition only runs from API level 34.
            if (currentVersion < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            {
                overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    // =========================================================
    // GALERI 
    // =========================================================

    private void scanGalleryImage(Uri uri) {
        progressBar.setVisibility(View.VISIBLE);

        InputImage image;
        try {
            // An unreadable uri hides the progress bar, shows a toast and stops before any
            // scanning.
            image = InputImage.fromFilePath(this, uri);
        } catch (java.io.IOException e) {
            Log.e("exxx", e.toString());
            progressBar.setVisibility(View.GONE);
            AppLockScreen.showToast(this, R.string.gagalscanqris);
            return;
        }

        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
        // A new scanner is created for each picked image, separate from the camera's scanner.
        BarcodeScanner scanner = BarcodeScanning.getClient(options);

        scanner.process(image)
                .addOnSuccessListener(barcodes -> {
                    for (Barcode barcode : barcodes) {
                        String raw = barcode.getRawValue();
                        // The first matching QR opens the confirmation, and return skips the
                        // no-QRIS toast below.
                        if (raw != null && raw.startsWith("000201")) {
                            qrisDetected = true;
                            openConfirmation(raw);
                            return;
                        }
                    }
                    // Reached when no barcode has the prefix, including an empty result list.
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        AppLockScreen
                                .showToast(this, R.string.gallery_no_qris);
                    });
                })
                .addOnFailureListener(e -> {
                    // A scanner failure is logged and reported with the same toast as an
                    // unreadable file.
                    Log.e("exxx", e.toString());
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        AppLockScreen
                                .showToast(this, R.string.gagalscanqris);
                    });
                });
    }

    // =========================================================
    //  PERMISION DITOLAK
    // =========================================================

    private void showPermissionDeniedDialog() {
        // The dialog cannot be cancelled, so the user must either request permission again or
        // leave the screen.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.ijinkameratitle))
                .setMessage(getString(R.string.pesan_izin_kamera))
                .setPositiveButton(getString(R.string.tombolijinkan), (dialog, which) -> {
                    // Asks again through requestCameraPermission, whose result comes back to
                    // onRequestPermissionsResult as code 1001.
                    requestCameraPermission();
                })
                .setNegativeButton(getString(R.string.tomboltolak),
                        (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }
}
