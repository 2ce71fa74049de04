/*
 * Screen that shows account information and a request form. When the view model's user-info
 * LiveData delivers a profile with a member id, the screen sends one account lookup, and
 * AccountInfoCallback fills in the description and reveals the request button. That button swaps
 * the button row for the form, and submitting non-empty text sends the update request that
 * DeleteAccountCallback handles. The screen registers itself as the current activity in the
 * application's GlobalVariables, whose unlocked flag decides in onResume whether a lock prompt
 * appears. On API 35 and later, the layout goes edge to edge and pads itself from system bar
 * insets.
 */
package com.quasarix.otoreport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import base.BaseActivity;
import app.report.request.ActivationRequest;
import app.ui.WalletViewModel;

import com.quasarix.otoreport.library.AppLockScreen;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.UserProfile;
import com.otoreport.appsaveplus.R;

public class HapusAkunActivity extends BaseActivity {
    /**
     * Set in onCreate; AccountInfoCallback uses it to save the fetched profile fields.
     */
    WalletViewModel viewModel;
    /**
     * Replaced by each profile the LiveData delivers; until the first one arrives, this default
     * instance is used.
     */
    UserProfile userProfile = new UserProfile();
    /**
     * Makes the observer send the account lookup at most once per activity instance, however many
     * profiles the LiveData delivers.
     */
    private boolean fetchRequested = false;
    /**
     * Holds the last form text; both the submit listener and submitRequest write it.
     */
    private String keterangan;

    /**
     * The application object cast in onCreate. Its unlocked flag is also set by the callbacks and
     * the home button before they start MainActivity.
     */
    GlobalVariables globals;

    private void fetchAccount() {
        // Uses the member id of the last delivered profile; the observer calls this only after
        // that id is non-empty.
        ActivationRequest.sendActivationRequest(this, userProfile.getMemberId(), new AccountInfoCallback(this));
    }
    private void submitRequest() {
        EditText jumlah = findViewById(R.id.setketerangan);
        // The submit listener has already checked that this same field is non-empty before calling
        // here.
        keterangan = jumlah.getText().toString();
        ActivationRequest.sendUpdateRequest(this, userProfile.getMemberId(), keterangan, new DeleteAccountCallback(this));
    }
    public void exitToLogin(){
        // A fingerprint result calls exitToLogin again, so the lock prompt is shown anew.
        Runnable onFingerprint = () -> {
            exitToLogin();
        };

        // The password path clears the unlocked flag, restarts MainActivity with the keluar extra,
        // and finishes this screen.
        Runnable onPassword = () -> {
            globals.setUnlocked(false);
            Intent mStartActivity = new Intent(getApplicationContext(), MainActivity.class);
            // makeRestartActivityTask builds an intent that clears the task and makes MainActivity
            // its root; NEW_TASK, CLEAR_TOP and NO_HISTORY are then added on top.
            Intent i = Intent.makeRestartActivityTask(mStartActivity.getComponent());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.putExtra("keluar", true);

            startActivity(i);
            finish();
        };
        DialogHelper.showLockPrompt(this, onFingerprint, onPassword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
// enableEdgeToEdge dipanggil sebelum super.onCreate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Applied only on API 35 and later; the inset listener at the end of onCreate is
            // registered under the same check.
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_hapus_akun);
        Window window = getWindow();

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The application context must be a GlobalVariables instance, or this cast throws
        // ClassCastException.
        globals = (GlobalVariables) getApplicationContext();
        globals.setCurrentActivity(this);

        toolbar.setNavigationIcon(R.mipmap.ic_home_white);
        final HapusAkunActivity activity = this;
        toolbar.setNavigationOnClickListener(v -> {
            // Setting the flag first lets the next onResume check of globals.isUnlocked skip the
            // lock prompt.
            activity.globals.setUnlocked(true);
            Intent mStartActivity = new Intent(activity.getApplicationContext(), MainActivity.class);
            activity.startActivity(mStartActivity);
        });

        // *** 1. Ambil Layout Utama di luar SDK_INT 35 ***
        LinearLayout layoutUtama = findViewById(R.id.layoututama);
        Button btnShowFormRequest = findViewById(R.id.btnShowFormRequest);
        // The button row and the form share the screen; Cancel below reverses this swap.
        btnShowFormRequest.setOnClickListener(v -> {

            LinearLayout layoutButton = findViewById(R.id.layoutbutton);
            layoutButton.setVisibility(View.GONE);

            LinearLayout layoutForm = findViewById(R.id.layoutform);
            layoutForm.setVisibility(View.VISIBLE);
        });
        // Tombol Batal: Kembali ke layout tombol utama
        Button btnBatalForm = findViewById(R.id.btnBatalForm);
        btnBatalForm.setOnClickListener(v -> {

            // **1. Tampilkan Layout Tombol:**
            LinearLayout layoutButton = findViewById(R.id.layoutbutton);
            layoutButton.setVisibility(View.VISIBLE);

            // **2. Sembunyikan Layout Form:**
            LinearLayout layoutForm = findViewById(R.id.layoutform);
            layoutForm.setVisibility(View.GONE);
        });
        // Tombol Submit: Proses data form
        Button btnSubmitForm = findViewById(R.id.btnSubmitForm);
        btnSubmitForm.setOnClickListener(v -> {
            EditText keterangan = findViewById(R.id.setketerangan);
            String edit = keterangan.getText().toString();
            this.keterangan = edit;
            // Only empty text is refused with a toast. Text made only of spaces is non-empty and
            // is sent.
            if (!edit.isEmpty()) {
                submitRequest();
            }else{
                AppLockScreen.showToast(this,R.string.semuawajibdiisi);
            }

        });

        // Touches on either form area hide the keyboard. Returning false leaves the event to
        // normal view handling, so taps still reach the fields.
        findViewById(R.id.layoutFormRequest).setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) HapusAkunActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(HapusAkunActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
            return false;
        });

        findViewById(R.id.layoutform).setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) HapusAkunActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(HapusAkunActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
            return false;
        });
        // Load user data (pastikan objek activity yang benar ('this') digunakan)
        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        // Each delivered profile replaces userProfile; the lookup waits until a profile with a
        // non-empty member id arrives.
        viewModel.getUserInfoLive().observe(this, profile -> {
            activity.userProfile = (UserProfile) profile;
            if (!activity.userProfile.getMemberId().isEmpty() && !activity.fetchRequested) {
                fetchAccount();
                activity.fetchRequested = true;
            }
        });

        // *** 2. Logika Edge-to-Edge Setup di dalam SDK_INT 35 ***
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (layoutUtama != null) { // Tambahkan null check untuk safety
                // 1. Koreksi Status dan Navigation Bar
                WindowCompat.setDecorFitsSystemWindows(window, false);
                ViewCompat.setOnApplyWindowInsetsListener(layoutUtama, (v, windowInsets) -> {

                    Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() |WindowInsetsCompat.Type.displayCutout());

                    // For example, bars.left 0 and bars.right 48 give a padding of 48 on both
                    // sides in landscape.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // In landscape, the larger of bars.left and bars.right is applied to both left
                        // and right so the content stays centred.
                        int sidePadding = Math.max(bars.left, bars.right);
                        v.setPadding(sidePadding, 0, sidePadding, 0);
                        toolbar.setPadding(sidePadding, 0, sidePadding, 0);
                    } else {
                        // In portrait, only the bottom padding from bars.bottom is kept, and the
                        // toolbar padding is cleared.
                        v.setPadding(0, 0, 0, bars.bottom);
                        toolbar.setPadding(0, 0, 0, 0);
                    }

                    // Returning CONSUMED stops the insets from reaching child views, so only this
                    // layout's and the toolbar's padding respond to them.
                    return WindowInsetsCompat.CONSUMED;
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cek apakah applock AKTIF
        if (!globals.isUnlocked()){
            globals.setUnlocked(true);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            boolean pakai = prefs.getBoolean("gunakanapplock", false);
            boolean pakaiFingerprint = prefs.getBoolean("gunakanfingerprint", false);
            String setPassword = prefs.getString("setpassword", null);

            final HapusAkunActivity activity = this;
            Runnable onFingerprint = () -> {
            };

            // Choosing the password option from the fingerprint prompt leaves this screen through
            // the back dispatcher; a fingerprint success does nothing further.
            Runnable onPassword = () -> {
                activity.getOnBackPressedDispatcher().onBackPressed();
            };
            // Fingerprint takes precedence. The password lock applies only when gunakanapplock is
            // on and a non-empty setpassword is stored; with neither, nothing is shown.
            if (pakaiFingerprint) {
                DialogHelper.showFingerprintPrompt(this, onFingerprint, onPassword);
            } else if (pakai && setPassword != null && !setPassword.isEmpty()) {
                exitToLogin();
            }
        }

        // Registered again on each resume, so the current activity points here after the user
        // returns from another screen.
        globals.setCurrentActivity(this);
    }
}
