/*
 * Shows the details of a scanned QRIS payment, works out the fee and total to pay, and sends the
 * payment after the user confirms. onCreate reads the merchant data, the minimum amount and two
 * fee rules from the intent, then passes them to showTransactionDetails. That method fills the
 * views and either shows the fixed amount of a dynamic code or opens an editable amount field
 * watched by AmountTextWatcher. The pay button validates the amount and asks for confirmation.
 * Where the preferences require it, it also asks for a fingerprint or password, then stores a
 * fresh uuid and calls submitPayment, whose reply goes to PaymentResponseHandler.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import request.QrisPaymentRequest;
import app.ui.WalletViewModel;

import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.otoreport.appsaveplus.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

public class KonfirmasiQrisActivity extends base.BaseActivity {
    TextInputEditText amountInput;
    TextInputLayout amountLayout;
    GlobalVariables globalVariables;
    /**
     * minimalAmount and the fee fields are strings copied from the intent in onCreate. A feeType
     * of "1" means a percentage fee from feePercent and any other value a fixed fee from
     * feeNominal; the fields ending in 2 apply to amounts under the minimum.
     */
    String minimalAmount = "";
    String feeType = "";
    String feeNominal = "";
    String feePercent = "";
    String feeType2 = "";
    String feeNominal2 = "";
    String feePercent2 = "";

    /**
     * Only the value "id" switches amount displays to DialogHelper.formatNumber; any other
     * language shows the plain number.
     */
    String language="id";
    TextView feeView, feeValueView,totalView;

    /**
     * Set by AmountTextWatcher while it rewrites amountInput, so its own setText call does not
     * start a second pass.
     */
    boolean isFormatting = false;

    /**
     * Starts as an empty profile and is replaced by the first value from getUserInfoLive; later
     * emissions are ignored because dataLoaded stays true, so the member id used for payment stays
     * fixed while this screen is open.
     */
    private UserProfile userData = new UserProfile();

    WalletViewModel viewModel;
    private boolean dataLoaded = false;

    private String rawQris = "";
    /**
     * Set by the pay button only for static codes; for a dynamic code it keeps its current value,
     * which is empty unless set earlier.
     */
    private String enteredAmount = "";

    /**
     * Sends the raw QR payload with the member id and entered amount; each call hands the reply to
     * a new PaymentResponseHandler for this activity.
     */
    private void submitPayment() {
        QrisPaymentRequest.send(this, userData.getMemberId(), rawQris, enteredAmount, new PaymentResponseHandler(this));
    }

    /**
     * Fills the views and picks between two modes. A dynamic code carries a fixed amount, so its
     * fee and total are computed once here. A static code lets the user type the amount and leaves
     * the calculation to the watcher. This method also looks up the views the watcher and
     * validateAmount use, so it must run before either of them.
     */
    private void showTransactionDetails(String merchantName, String merchantCity, String merchantPan,
                                        String postalCode, String countryCode, String amount, boolean isDynamic, String acquirerBank, String idtransaksi) {
        TextView tvNoTransaksi = findViewById(R.id.tvNoTransaksi);
        TextView tvMerchantName = findViewById(R.id.tvMerchantName);
        TextView tvMerchantCity = findViewById(R.id.tvMerchantCity);
        TextView tvMerchantPan = findViewById(R.id.tvMerchantPan);
        TextView tvAquirer = findViewById(R.id.tvAquirer);
        TextView tvAmount = findViewById(R.id.tvAmount);
        feeView = findViewById(R.id.tvFee);
        feeValueView = findViewById(R.id.nilaiFee);
        TextView tvTotalBayar = findViewById(R.id.tvTotalBayar);
        totalView = findViewById(R.id.nilaiTotalBayar);
        View layoutTransactionId = findViewById(R.id.layoutTransactionId);
        amountLayout = findViewById(R.id.tilAmount);
        amountInput = findViewById(R.id.etAmount);


        Button btnScanAgain = findViewById(R.id.btnScanAgain);
        Button btnBayar = findViewById(R.id.btnBayar);

        Typeface mySelectedTypeface = Typeface.create("sans-serif", Typeface.NORMAL);

// Apply the custom typeface to the TextInputLayout's hint
        amountLayout.setTypeface(mySelectedTypeface);

        if (idtransaksi != null && !idtransaksi.isEmpty()) {
            layoutTransactionId.setVisibility(View.VISIBLE);
            tvNoTransaksi.setText(idtransaksi);
        } else {
            layoutTransactionId.setVisibility(View.GONE);
        }

        if (acquirerBank != null && !acquirerBank.isEmpty()) {
            tvAquirer.setText(getApplicationContext().getString(R.string.aquirer, acquirerBank));
        } else {
            tvAquirer.setText(getString(R.string.unknown));
        }

        tvMerchantName.setText(merchantName != null && !merchantName.isEmpty() ? merchantName : getString(R.string.unknown));
        // Postal code and country are appended only when present, so a city "Bandung" with postal
        // code "40111" and country "ID" shows "Bandung, 40111, ID".
        tvMerchantCity.setText(
                (merchantCity != null && !merchantCity.isEmpty() ? merchantCity : getString(R.string.unknown))
                        + (postalCode != null && !postalCode.isEmpty() ? ", " + postalCode : "")
                        + (countryCode != null && !countryCode.isEmpty() ? ", " + countryCode : "")
        );
        tvMerchantPan.setText(merchantPan != null && !merchantPan.isEmpty() ? getApplicationContext().getString(R.string.merchant_pan, merchantPan) : getString(R.string.unknown));

        if (isDynamic) {


            tvAmount.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.GONE);
            if (amount != null && !amount.isEmpty()) {
                try {
                    String displayAmount = util.CurrencyFormatter.format(amount);
                    tvAmount.setText(displayAmount);
                    // The dynamic amount is held as a float. In "id" the long cast cuts the fee
                    // and total to whole numbers; other languages show the float text, so a total
                    // of 10072 appears as "10072.0".
                    float temp=Float.parseFloat(amount);
                    float totalbayar=0;

                    // Uses the same inclusive test against minimalAmount as the watcher.
                    if(temp>=Float.parseFloat(minimalAmount)){


                        if("1".equals(feeType)){

                            feeView.setText(getApplicationContext().getString(R.string.feeqris)+" "+feePercent+"%");
                            // A percentage fee is rounded up to a whole unit, in exact decimals. For
                            // example, 10001 at 0.7% is 70.007, so the fee is 71 and the total is 10072.
                            float pembulatan=percentFee(new BigDecimal(amount), new BigDecimal(feePercent)).floatValue();

                            feeValueView.setText(getApplicationContext().getString(R.string.titikduanilai,"id".equals(language)?DialogHelper.formatNumber(String.valueOf((long) pembulatan)):String.valueOf(pembulatan)));
                            totalbayar=temp+pembulatan;
                            totalView.setText(getApplicationContext().getString(R.string.titikduanilai,"id".equals(language)?DialogHelper.formatNumber(String.valueOf((long) totalbayar)):String.valueOf(totalbayar)));

                        }else{

                            // The fixed fee is added straight into temp, which then holds the
                            // total; feeView keeps the text it already has in this branch.
                            temp=temp+(Float.parseFloat(feeNominal));

                            feeValueView.setText(getApplicationContext().getString(R.string.titikduanilai,"id".equals(language)?DialogHelper.formatNumber(feeNominal):feeNominal));

                            totalView.setText(getApplicationContext().getString(R.string.titikduanilai,"id".equals(language)?DialogHelper.formatNumber(String.valueOf((long) temp)):String.valueOf(temp)));

                        }

                    }else{

                        if("1".equals(feeType2)){
                            feeView.setText(getApplicationContext().getString(R.string.feeqris)+" "+feePercent2+"%");

                            float pembulatan=percentFee(new BigDecimal(amount), new BigDecimal(feePercent2)).floatValue();
                            totalbayar=temp+pembulatan;
                            feeValueView.setText("id".equals(language)?DialogHelper.formatNumber(String.valueOf((long) pembulatan)):String.valueOf(pembulatan));
                            totalView.setText("id".equals(language)?DialogHelper.formatNumber(String.valueOf((long) totalbayar)):String.valueOf(totalbayar));

                        }else{

                            temp=temp+Float.parseFloat(feeNominal2);
                            feeValueView.setText("id".equals(language)?DialogHelper.formatNumber(feeNominal2):feeNominal2);

                            totalView.setText("id".equals(language)?DialogHelper.formatNumber(String.valueOf((long) temp)):String.valueOf(temp));

                        }
                    }
                } catch (NumberFormatException e) {
                    // A malformed amount or fee string replaces the amount with the unknown text,
                    // and the fee and total views keep what they already showed.
                    tvAmount.setText(getString(R.string.unknown));
                }
            } else {
                tvAmount.setText(getString(R.string.unknown));
            }

        } else {
            tvAmount.setVisibility(View.GONE);
            amountLayout.setVisibility(View.VISIBLE);
            // The watcher is added only for static codes, since only they show the editable field.
            addAmountWatcher();
            // Posted to run after the current setup finishes, so the field is attached before it
            // takes focus; SHOW_IMPLICIT lets the system decline to open the keyboard.
            amountInput.post(() -> {
                amountInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(amountInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }

        btnScanAgain.setOnClickListener(v -> {
            finish(); // Go back to previous screen
        });

        btnBayar.setOnClickListener(v -> {
            if (!isDynamic) {
                 // For static codes a blank or zero amount stops here, with the error shown on
                 // amountLayout.
                 if (!validateAmount()) return;
                // With "id" the amount sent is the digits as a number, so "1.234.567" becomes
                // "1234567"; otherwise the field text is sent as typed.
                if("id".equals(setting.language)) {
                    enteredAmount = String.valueOf(getAmountValue());
                }else{
                    enteredAmount = amountInput.getText() != null ? amountInput.getText().toString() : "";
                }
            }

            DialogHelper.showConfirmDialog(this,getApplicationContext().getString(R.string.konfirmasi),getApplicationContext().getString(R.string.andayakin),getApplicationContext().getString(R.string.ya),() -> {

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                boolean isapplock = pref.getBoolean("gunakanapplock", false);
                boolean isfingerprint = pref.getBoolean("gunakanfingerprint", false);
                String setPassword = pref.getString("setpassword", null);

                // The fingerprint takes precedence, so the password is not asked even when app
                // lock is also on. App lock applies only when a password is stored, and a failed
                // fingerprint does nothing, so no payment is sent.
                if (isfingerprint) {

                    DialogHelper.showFingerprintPrompt(this, () -> {
                        String uuid = UUID.randomUUID().toString();
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("uuid", uuid);
                        // commit writes synchronously, so the new uuid is stored before
                        // submitPayment runs.
                        editor.commit();
                        submitPayment();
                    }, () -> {
                    });

                } else if (isapplock && setPassword != null && !setPassword.isEmpty()) {
                    showPasswordPrompt();
                } else {
                    String uuid = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("uuid", uuid);
                    editor.commit();
                    submitPayment();
                }
            },getApplicationContext().getString(R.string.tidak),() -> {});

        });
    }

    /** A percentage fee of the amount, rounded up to a whole unit in exact decimals. */
    static BigDecimal percentFee(BigDecimal amount, BigDecimal percent) {
        // movePointLeft(2) divides by 100 without rounding, so only the final CEILING step rounds;
        // an exact result such as 50000 at 0.7%, which is 350.000, stays 350.
        return amount.multiply(percent).movePointLeft(2).setScale(0, RoundingMode.CEILING);
    }

     /**
      * Puts a dot after each character that has a multiple of three digits left after it. For
      * "1234567" the counts left are 6 down to 0, so dots follow the first and fourth characters,
      * giving "1.234.567". Inputs of three digits or fewer come back unchanged.
      */
     final String formatThousands(String digits) {
        StringBuilder sb = new StringBuilder();
        int len = digits.length();
        for (int i = 0; i < len; i++) {
            sb.append(digits.charAt(i));
            int remain = len - i - 1;
            if (remain > 0 && remain % 3 == 0) {
                sb.append('.');
            }
        }
        return sb.toString();
    }

    private void addAmountWatcher() {
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
    }



    /**
     * Rejects an empty entry and a value of zero, such as "000", by setting the matching error on
     * amountLayout and focusing the field; the error is cleared on success or by the watcher on
     * the next edit.
     */
    private boolean validateAmount() {
        String digits = "";
        if (amountInput.getText() != null) {
            digits = amountInput.getText().toString().replaceAll("[^\\d]", "");
        }

        if (digits.isEmpty()) {
            amountLayout.setError(getString(R.string.amount_error));
            amountInput.requestFocus();
            return false;
        }

        long value = Long.parseLong(digits);
        if (value == 0) {
            amountLayout.setError(getString(R.string.amount_error_zero));
            amountInput.requestFocus();
            return false;
        }

        amountLayout.setError(null);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);



        // From API 34 the open and close animations are set once here; older versions apply the
        // close animation in the back callback instead.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                    OVERRIDE_TRANSITION_OPEN,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
            );
            overrideActivityTransition(
                    OVERRIDE_TRANSITION_CLOSE,
                    R.anim.stay,
                    R.anim.slide_out_right
            );
        }


        setContentView(R.layout.activity_konfirmasi_qris);
        Window window = getWindow();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The application object is cast to GlobalVariables and recorded as holding this as the
        // current activity.
        globalVariables = ((GlobalVariables) getApplicationContext());
        globalVariables.setCurrentActivity(this);

        toolbar.setNavigationIcon(R.mipmap.ic_home_white);
        toolbar.setNavigationOnClickListener(v -> {

            // The home icon sets setBackToMain and starts MainActivity rather than finishing this
            // screen.
            globalVariables.setBackToMain(true);
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
        });


        // Either branch leaves language equal to setting.language.
        if("id".equals(setting.language)){
            language="id";
        }else{
            language=setting.language;
        }



        LinearLayout rootLayout = findViewById(R.id.layoututama);

        // Returning false leaves the touch unconsumed, so it still reaches normal handling after
        // the keyboard is hidden.
        rootLayout.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
            return false;
        });


        if (Build.VERSION.SDK_INT >= 35) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, windowInsets) -> {

                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape: hanya geser lewat padding, tidak margin
                    int sideInset = Math.max(insets.left, insets.right);
                    v.setPadding(sideInset, 0, sideInset, insets.bottom);
                    toolbar.setPadding(sideInset, 0, sideInset, 0);
                } else {
                    // Portrait: hanya bottom padding
                    v.setPadding(0, 0, 0, insets.bottom);
                    toolbar.setPadding(0, 0, 0, 0);
                }

                // Consuming the insets stops them being passed to child views, since the root's
                // padding already applies them.
                return WindowInsetsCompat.CONSUMED;
            });
        }

        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        viewModel.getUserInfoLive().observe(this, p -> {
            if (!dataLoaded) {
                userData=(UserProfile) p;
                dataLoaded = true;
            }
        });



        Intent intent = getIntent();
        rawQris = intent.getStringExtra("raw_qris");
        String merchantName = intent.getStringExtra("merchant_name");
        String merchantCity = intent.getStringExtra("merchant_city");
        String merchantPan = intent.getStringExtra("merchant_pan");
        String postalCode = intent.getStringExtra("postal_code");
        String countryCode = intent.getStringExtra("country_code");
        String amount = intent.getStringExtra("amount");
        boolean isDynamic = intent.getBooleanExtra("is_dynamic", false);
        String acquirerBank = intent.getStringExtra("acquirer_bank");
        String idtransaksi = intent.getStringExtra("transaction_id");

        // The minimum and fee fields must be set before showTransactionDetails, which uses them at
        // once for a dynamic code.
        minimalAmount = intent.getStringExtra("minimal");

        feeType = intent.getStringExtra("jenisfee");
        feeNominal = intent.getStringExtra("nominalfee");
        feePercent = intent.getStringExtra("persenfee");

        feeType2 = intent.getStringExtra("jenisfee2");
        feeNominal2 = intent.getStringExtra("nominalfee2");
        feePercent2 = intent.getStringExtra("persenfee2");

        showTransactionDetails(merchantName, merchantCity, merchantPan, postalCode, countryCode, amount, isDynamic, acquirerBank, idtransaksi);


        // Below API 34 the close animation is applied here before the default back handling.
        // setEnabled(true) afterwards keeps the callback active for the next back press.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Disable this callback so the dispatcher falls through to the default back handling
                setEnabled(false);
                if (Build.VERSION.SDK_INT < 34) {
                    overridePendingTransition(
                            R.anim.stay,
                            R.anim.slide_out_right
                    );
                }
                KonfirmasiQrisActivity.this.getOnBackPressedDispatcher().onBackPressed();

                setEnabled(true);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Returns the field's digits as a number, so "1.234.567" gives 1234567; a null or blank field,
     * or more digits than a long can hold, gives 0.
     */
    public long getAmountValue() {
        if (amountInput.getText() == null) return 0;
        String digits = amountInput.getText().toString().replaceAll("[^\\d]", "");
        if (digits.isEmpty()) return 0;
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * On success a fresh uuid is committed before submitPayment. The second callback reopens this
     * same prompt, and the third does nothing.
     */
    public void showPasswordPrompt() {
        DialogHelper.showPasswordDialog(this, () -> {
            String uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(KonfirmasiQrisActivity.this).edit();
            editor.putString("uuid", uuid);
            editor.commit();
            submitPayment();
        }, this::showPasswordPrompt, () -> {
        });
    }

}
