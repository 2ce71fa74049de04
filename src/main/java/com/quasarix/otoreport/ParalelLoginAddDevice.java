/*
 * Runs a three-step walkthrough for linking another device. Each step slides in its own image,
 * title and description, and updates the dots and the button rows. Entering step 1 asks the server
 * for a QR code through ProductRequests with a CreateCallback, which stores the SessionInfo and
 * calls showQrCode. The code is then drawn in a fading overlay, and a countdown marks it expired
 * when its seconds run out. Step 2 offers a scan button that passes the member id and session id
 * to the scanner screen. currentStep, qrShown and qrExpired together decide whether moving into
 * step 1 needs a fresh code.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.button.MaterialButton;
import com.otoreport.appsaveplus.R;

import base.BaseActivity;
import model.SessionInfo;
import qr.QrCodeGenerator;
import app.ui.WalletViewModel;

import app.report.request.ProductRequests;

public class ParalelLoginAddDevice extends BaseActivity {
    private TextView timerText;
    WalletViewModel viewModel;
    /**
     * Starts as an empty profile and is replaced by each profile the view model emits; openScanner
     * and requestNewQr read its member id.
     */
    private UserProfile memberData = new UserProfile();
    boolean menuInvalidated = false;
    private GlobalVariables globals;
    private setting settings;
    private OnBackPressedCallback backCallback;
    private boolean qrExpired = false;
    private ImageView[] stepImages;
    private View[] dots;
    private TextView titleText, descriptionText;
    private LinearLayout continueContainer, scanContainer;
    private MaterialButton continueButton, scanButton, cancelButton;
    private ImageView closeButton;
    private CardView qrOverlay;
    private ImageView qrImage;
    private ProgressBar progressBar;
    private CountDownTimer countdownTimer;
    /**
     * Filled in onCreate with the three texts from the intent extras. A missing extra leaves null
     * there, and TextView shows null as empty text.
     */
    private String[] stepTitles = new String[]{};
    private String[] stepDescriptions = new String[]{};
    /**
     * Index 0 to 2 of the visible step. goToStep reads it as the outgoing step before overwriting
     * it.
     */
    private int currentStep = 0;
    /**
     * Set by CreateCallback on a "00" reply, and null until the first such reply arrives.
     */
    SessionInfo sessionInfo;

    /**
     * True only after showQrCode has drawn a code; with qrExpired it decides whether step 1 needs
     * a new request.
     */
    private boolean qrShown = false;
    /**
     * Shows the spinner and hides the old QR before the request, so no QR counts as shown until
     * the new one is. CreateCallback then either calls showQrCode or shows a dialog.
     */
    private void requestNewQr() {
        progressBar.setVisibility(View.VISIBLE);
        qrImage.setVisibility(View.GONE);
        qrShown = false;

        ProductRequests.sendProductInquiry(this, memberData.getMemberId(), "create", new CreateCallback(this));
    }

    private void goToStep(int step) {
        // The direction picks the slide side. Going from 1 to 0 gives false, so the old image
        // leaves to the right and the new one enters from the left.
        boolean forward = step > currentStep;

        slideImages(stepImages[currentStep], stepImages[step], forward);
        animateText(titleText, stepTitles[step], forward);
        animateText(descriptionText, stepDescriptions[step], forward);
        updateDots(step);
        updateContainers(step);
        updateOverlay(step);
        currentStep = step;

        // Going back to step 1 from step 2 reuses a shown, unexpired code; otherwise a new one is
        // requested. The timer appears after 200 ms, the same delay the overlay uses.
        if (step == 1) {
            if (!qrShown || qrExpired) {
                requestNewQr(); // ⬅️ minta QR baru dari server
            }
            timerText.postDelayed(showTimerRunnable, 200);
        } else {
            // Removing the pending runnable keeps a quick step-away from showing the timer again
            // after it has been hidden here.
            timerText.removeCallbacks(showTimerRunnable);
            timerText.setVisibility(View.GONE);
        }
    }

    private void nextStep() {
        // Caps at index 2. The continue row is hidden on step 2 anyway.
        if (currentStep + 1 < 3) goToStep(currentStep + 1);
    }

    private void openScanner() {

        // Without a session, for example before any QR has been fetched, or without a member id,
        // the user is sent back to step 1, which requests a code if none is shown or it has
        // expired.
        if(sessionInfo==null || memberData==null || memberData.getMemberId().isEmpty()){
            AppLockScreen.showToast(this, getApplicationContext().getString(R.string.nointernet));
            goToStep(1);
        }else {
            Intent intent = new Intent(this, ParalelScanQRHp2Activity.class);
            intent.putExtra("idmem", memberData.getMemberId());
            intent.putExtra("extra_session_id", sessionInfo.sessionId);
            startActivity(intent);
        }
    }

    private void showError(String msg) {
        progressBar.setVisibility(ProgressBar.GONE);
        AppLockScreen.showToast(this,msg);
    }

    /**
     * Called by CreateCallback after it sets sessionInfo. It hides the spinner in every case. If
     * the user has left step 1 in the meantime, nothing is drawn and qrShown stays false, so the
     * next entry to step 1 requests again.
     */
    final void showQrCode() {
        progressBar.setVisibility(View.GONE);
        if (currentStep != 1) return;

        try {
            int size = 470;

            Bitmap bmp = QrCodeGenerator.generate(sessionInfo.qrContent, size);
            qrImage.setImageBitmap(bmp);
            qrImage.setVisibility(View.VISIBLE);

            // === tampilkan overlay dengan cross-fade ===
            qrOverlay.setAlpha(0f);
            qrOverlay.setVisibility(View.VISIBLE);
            qrOverlay.animate().alpha(1f).setDuration(220).start();
        }  catch (Exception e) {
            showError(getApplicationContext().getString(R.string.gagalbuatqrcode));
            return;
        }
        qrShown = true;
        qrExpired = false;
        // startCountdown cancels any running timer, so a refreshed code restarts the count from
        // its own expiry seconds.
        startCountdown(sessionInfo.expirySeconds);
    }

    private void slideImages(ImageView current, ImageView next, boolean forward) {
        int w = current.getWidth();
        // Before layout the image's width is still 0, so the parent's width is used as the slide
        // distance.
        if (w == 0) {
            View parent = (View) current.getParent();
            w = parent.getWidth();
        }

        // Posisi awal gambar berikutnya
        next.setTranslationX(forward ? w : -w);
        next.setVisibility(View.VISIBLE);

        // Animate gambar lama keluar
        current.animate()
                .translationX(forward ? -w : w)
                .setDuration(220)
                .withEndAction(() -> {
                    // The old image is hidden and reset to offset 0 so it sits in place the next
                    // time it slides in.
                    current.setVisibility(View.INVISIBLE);
                    current.setTranslationX(0);
                })
                .start();

        // Animate gambar baru masuk
        next.animate()
                .translationX(0)
                .setDuration(220)
                .start();
    }


    private void animateText(TextView view, String newText, boolean forward) {
        float distancePx;
        if (view.getWidth() > 0) {
            // Example: a 400 px wide view moves 100 px out and the new text 100 px in.
            distancePx = view.getWidth() * 0.25f; // geser 25% lebar view
        } else {
            distancePx = 60f; // fallback px kalau width belum terukur
        }

        // Animate text lama keluar
        view.animate()
                .translationX(forward ? -distancePx : distancePx)
                .alpha(0f)
                .setDuration(110)
                .withEndAction(() -> {
                    // The text is swapped only after the fade-out ends, so the old words never
                    // appear at the incoming position.
                    view.setText(newText);
                    // Posisi start text baru
                    view.setTranslationX(forward ? distancePx : -distancePx);
                    view.animate()
                            .translationX(0)
                            .alpha(1f)
                            .setDuration(110)
                            .start();
                })
                .start();
    }

    private void startCountdown(int state) {
        if (countdownTimer != null) countdownTimer.cancel();

        // Seconds become milliseconds with 1-second ticks; for example, 60 gives 60000 ms. onTick
        // divides the remaining milliseconds by 1000, which floors them to whole seconds.
        countdownTimer = new CountDownTimer(state * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(getApplicationContext().getString(R.string.berlaku) + " " + (millisUntilFinished / 1000) + " "+getApplicationContext().getString(R.string.detiklagi));
            }

            @Override
            public void onFinish() {
                timerText.setText(getApplicationContext().getString(R.string.qrcodeexpired));
                // The expired code stays on screen; the next move into step 1 requests a new one
                // because of this flag.
                qrExpired = true; // ⬅️ tandai expired
                AppLockScreen.showToast(ParalelLoginAddDevice.this,getApplicationContext().getString(R.string.paralellogintimeout));
            }
        }.start();
    }

    private void updateContainers(int step) {
        // Only step 2 shows the scan row; steps 0 and 1 show the continue row.
        boolean fromScan = step == 2;
        continueContainer.setVisibility(fromScan ? View.GONE : View.VISIBLE);
        scanContainer.setVisibility(fromScan ? View.VISIBLE : View.GONE);
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(i == selected ? R.drawable.bg_dot_selected : R.drawable.bg_dot_unselected);
        }
    }

    /**
     * The runnables are kept as fields so removeCallbacks can match the same instance that was
     * posted; a fresh lambda would not cancel it.
     */
    private final Runnable showOverlayRunnable = () -> {
        qrOverlay.setVisibility(View.VISIBLE);
    };
    private final Runnable showTimerRunnable = () -> {
        timerText.setVisibility(View.VISIBLE);
    };
    private void updateOverlay(int step) {
        boolean showOverlay = step == 1;
        // Cancels a show still pending from an earlier step change, so fast navigation cannot
        // reveal the overlay on another step.
        qrOverlay.removeCallbacks(showOverlayRunnable);

        if (showOverlay && qrShown) {
            qrOverlay.postDelayed(showOverlayRunnable, 200);
        } else {
            qrOverlay.setVisibility(View.GONE);
        }
        // Hides the spinner on every step change. goToStep calls this before requestNewQr, which
        // shows the spinner again.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled only on API 35 and above, and before super.onCreate.
        if (android.os.Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parallel_login_add);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The cast requires the application object to be a GlobalVariables.
        globals = (GlobalVariables) getApplicationContext();
        globals.setCurrentActivity(this);

        settings=new setting(this);


        String[] titles = new String[3];
        String[] descriptions = new String[3];

        toolbar.setNavigationIcon(R.mipmap.ic_home_white);
        toolbar.setNavigationOnClickListener(v -> startActivity(new Intent(getApplicationContext(), MainActivity.class)));

// Ambil data dari Intent (Bundle)
        Intent intent = getIntent();
        titles[0] = intent.getStringExtra("titlestep1");
        descriptions[0] = intent.getStringExtra("descstep1");
        titles[1] = intent.getStringExtra("titlestep2");
        descriptions[1] = intent.getStringExtra("descstep2");
        titles[2] = intent.getStringExtra("titlestep3");
        descriptions[2] = intent.getStringExtra("descstep3");

        String title = titles[0];
        String description = descriptions[0];

        stepTitles = titles;
        stepDescriptions = descriptions;

        stepImages = new ImageView[]{findViewById(R.id.imgStep1), findViewById(R.id.imgStep2), findViewById(R.id.imgStep3)};
        dots = new View[]{findViewById(R.id.dot1), findViewById(R.id.dot2), findViewById(R.id.dot3)};
        timerText = findViewById(R.id.tvTimer);
        titleText = findViewById(R.id.tvTitle);
        descriptionText = findViewById(R.id.tvDescription);
        continueContainer = findViewById(R.id.containerContinue);
        scanContainer = findViewById(R.id.containerScan);
        continueButton = findViewById(R.id.btnContinue);
        scanButton = findViewById(R.id.btnScanQr);
        cancelButton = findViewById(R.id.btnCancel);
        closeButton = findViewById(R.id.btnClose);
        qrOverlay = findViewById(R.id.cardQrOverlay);
        qrImage = findViewById(R.id.imgQrOverlay);
        progressBar = findViewById(R.id.progressQr);

        titleText.setText(title);
        descriptionText.setText(description);
        currentStep = 0;
        closeButton.setOnClickListener(v -> finish());
        cancelButton.setOnClickListener(v -> finish());
        continueButton.setOnClickListener(v -> nextStep());
        scanButton.setOnClickListener(v -> openScanner());

        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        // Observe the member profile
        viewModel.getUserInfoLive().observe(this, userProfile -> {
            this.memberData = userProfile;
            if(!memberData.getMemberId().isEmpty()){
                if (!menuInvalidated) {
                    invalidateOptionsMenu();
                    menuInvalidated = true;
                }
            }
        });

        backCallback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // On step 0 the callback disables itself so the dispatcher's default back handling
                // runs, then enables itself again. On other steps it moves back one step.
                if (currentStep == 0) {
                    backCallback.setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    backCallback.setEnabled(true);
                    globals.setBackPressed(true);
                } else {
                    goToStep(currentStep - 1);
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // Inisialisasi callback (aktif secara default)
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Disable callback sementara agar tidak infinite loop
                setEnabled(false);
                // Panggil onBackPressed default
                getOnBackPressedDispatcher().onBackPressed();
                // Aktifkan kembali callback
                setEnabled(true);
                globals.setBackPressed(true);
            }
        };

        // Tambahkan callback ke dispatcher
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh requests a new QR code
        int id = item.getItemId();
        if (id == R.id.refresh) {
            // A new code is requested whatever step is showing; off step 1, showQrCode hides the
            // spinner but draws nothing.
            requestNewQr();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a later onFinish from updating the timer text and showing a
        // toast after the screen is destroyed.
        if (countdownTimer != null) countdownTimer.cancel();
        qrOverlay.removeCallbacks(showOverlayRunnable);
    }
}
