/*
 * An Android activity that lets the user pick how to pay for one product: the app balance (method
 * "0") or one of up to five e-wallet slots ("1" to "5"). onCreate reads the product, destination
 * and price from intent extras and works out the base amount in amountText. It then wires each row
 * and radio to selectPaymentMethod, requests the payment config and observes user info from
 * WalletViewModel to show balances and e-wallet rows. handleBalanceResponse turns a balance
 * response into per-slot fee, code, method and project fields and view-model form data, and
 * onResume and the refresh menu request that data again. The pay button leads through a confirm
 * dialog and an optional fingerprint or PIN check to openPaymentPage. That method either submits
 * directly or opens WebViewActivity, in the second case sometimes after a server check.
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.DialogHelper;
import com.quasarix.otoreport.library.IconDrawable;
import com.quasarix.otoreport.library.AsyncRunner;
import com.quasarix.otoreport.library.FormData;
import com.quasarix.otoreport.library.UserProfile;
import com.quasarix.otoreport.network.Api;
import com.otoreport.appsaveplus.R;
import base.BaseActivity;
import app.report.request.SecureRequestSender;
import request.ConfigRequest;
import request.PaymentCheckRequest;
import app.ui.MenuDispatcher;
import app.ui.WalletViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdapterView.OnItemSelectedListener, but both of its methods at the end of the class
 * have empty bodies. A payment choice therefore reaches this screen only through the click
 * listeners set in onCreate.
 */
public class PilihMetodeBayar extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Created in onCreate through ViewModelProvider. It is null before that point, so
     * submitTransaction, loadBalanceInfo, checkPaymentAllowed and handleBalanceResponse must not
     * run earlier. Each of them reads it, for the member id or for form data.
     */
    WalletViewModel walletViewModel;
    /**
     * Row containers for the app balance and the five slots. selectPaymentMethod swaps their
     * backgrounds between bgselecttombolqty and bgtombolqty, and the user-info observer sets their
     * visibility.
     */
    private LinearLayout saldoAppLayout,ewallet1Layout,ewallet2Layout,ewallet3Layout,ewallet4Layout,ewallet5Layout,priceInfoLayout,totalInfoLayout;
    /**
     * Name and label texts of each row. selectPaymentMethod recolours them so that only the chosen
     * row uses selecttextopsitombol.
     */
    private TextView appNameText,appBalanceLabelText,ewallet1NameText,ewallet1LabelText,ewallet2NameText,ewallet2LabelText,ewallet3NameText,ewallet3LabelText,ewallet4NameText,ewallet4LabelText,ewallet5NameText,ewallet5LabelText;
    /**
     * feeText shows the chosen slot's fee string exactly as received. totalText shows the
     * formatted sum of amountText and that fee with its separators removed.
     */
    private TextView feeText,totalText;
    /**
     * Balance texts. The observer fills them from the emitted user info and adds an eye icon when
     * option two is on.
     */
    private TextView ewallet1BalanceText,ewallet2BalanceText,ewallet3BalanceText,ewallet4BalanceText,ewallet5BalanceText,appBalanceText;
    /**
     * Filled from intent extras in onCreate, with an empty string when an extra is absent. Inside
     * this class these values are only stored.
     */
    String linkWeb,footerImageUrl,sudahGetConfig,text1,text2,jenisAction;
    /**
     * fitur_ewallet comes from the "fiturewallet" preference, and "1" turns on the e-wallet rows
     * and the silent balance reload in onResume. fitur_saldoapp_visible comes from key "1101" of a
     * successful balance response. amountText holds the base price as plain digits, or "" when no
     * price was found.
     */
    private String fitur_ewallet,fitur_saldoapp_visible,mode_hide_balance,productCode,destination,endUser,serviceType,qty,amountText;
    /**
     * selectedMethod holds the current choice, "0" to "5". The other three fields are copied from
     * the chosen slot in selectPaymentMethod and are read by openPaymentPage and
     * submitTransaction.
     */
    private String selectedMethod = "0",selectedMethodTrx,selectedWalletCode,selectedProjectTrx;
    /**
     * Fee strings per slot, as sent by the server, such as "2.500". Slot n is filled from element
     * n-1 of the "0101" array, and the observer overwrites it again from the form data.
     */
    private String ewallet1Fee,ewallet2Fee,ewallet3Fee,ewallet4Fee,ewallet5Fee;
    /**
     * Wallet codes per slot. Slot n is filled from element n-1 of the "0101" array.
     */
    private String ewallet1Code,ewallet2Code,ewallet3Code,ewallet4Code,ewallet5Code;
    /**
     * Per-slot "metodetrx" value. When it is empty or "0", openPaymentPage submits directly
     * instead of opening the web page.
     */
    private String ewallet1MetodeTrx,ewallet2MetodeTrx,ewallet3MetodeTrx,ewallet4MetodeTrx,ewallet5MetodeTrx;
    /**
     * Per-slot "projecttrx" value. openPaymentPage passes it to WebViewActivity as the "target"
     * extra.
     */
    private String ewallet1ProjectTrx,ewallet2ProjectTrx,ewallet3ProjectTrx,ewallet4ProjectTrx,ewallet5ProjectTrx;
    private  AppCompatRadioButton appRadio;
    /**
     * Radios are checked and unchecked by hand in selectPaymentMethod. Their tint comes from the
     * ColorStateList built in onCreate.
     */
    private AppCompatRadioButton ewallet1Radio,ewallet2Radio,ewallet3Radio,ewallet4Radio,ewallet5Radio;
    /**
     * Looked up in onCreate and otherwise not used in this class.
     */
    ImageView footerImage;
    /**
     * Built once in onCreate from the userProfile held at that moment.
     */
    MenuDispatcher menuDispatcher;
    /**
     * Replaced on every user-info emission. The background update after PIN or fingerprint reads
     * the member id from it.
     */
    private UserProfile userProfile = new UserProfile();
    /**
     * Gate for the user-info observer: nothing is rendered until this is true. It becomes true in
     * handleBalanceResponse on a "00" result, or in onResume when the e-wallet feature is off.
     */
    private boolean dataLoaded = false;
    /**
     * Wrappers around the tinted visible and visible_off drawables. Both stay null if either
     * drawable fails to load.
     */
    private IconDrawable visibleIcon, hiddenIcon;
    TextView footerText1,footerText2;
    /**
     * Selling price from the "hargajual" extra. When it is empty or "0", openPaymentPage opens the
     * web page without calling checkPaymentAllowed first.
     */
    private String hargajual="";
    /**
     * The application object, cast in onCreate. onResume uses it for the unlocked flag and the
     * current-activity reference.
     */
    GlobalVariables globalVariables;
    /**
     * Starts every string field as "" so that isEmpty and equals checks never meet null before
     * onCreate or a response fills them. fitur_saldoapp_visible starts as "1", so the app-balance
     * row counts as visible until a response says otherwise.
     */
    public PilihMetodeBayar() {
        selectedWalletCode = "";
        selectedMethodTrx = "";
        selectedProjectTrx = "";
        fitur_ewallet = "";
        fitur_saldoapp_visible = "1";
        amountText = "";
        ewallet1Fee = "";
        ewallet2Fee = "";
        ewallet3Fee = "";
        ewallet4Fee = "";
        ewallet5Fee = "";
        ewallet1Code = "";
        ewallet2Code = "";
        ewallet3Code = "";
        ewallet4Code = "";
        ewallet5Code = "";
        ewallet1MetodeTrx = "";
        ewallet2MetodeTrx = "";
        ewallet3MetodeTrx = "";
        ewallet4MetodeTrx = "";
        ewallet5MetodeTrx = "";
        ewallet1ProjectTrx = "";
        ewallet2ProjectTrx = "";
        ewallet3ProjectTrx = "";
        ewallet4ProjectTrx = "";
        ewallet5ProjectTrx = "";
        productCode = "";
        destination = "";
        endUser = "";
        serviceType = "";
        qty = "";
        sudahGetConfig = "";
        text1 = "";
        text2 = "";
        footerImageUrl = "";
        jenisAction = "";
        linkWeb = "";
    }

    /**
     * Sends the order for the current product to the server: member id, product code, destination,
     * qty, end user, selling price, the selected wallet code and kodeEwallet. openPaymentPage
     * passes "0" as kodeEwallet. After the app-balance choice, selectedWalletCode is "".
     * PaymentResponseCallback, given this activity, receives the reply.
     */
    final void submitTransaction(String kodeEwallet) {
        // getUserInfo() must already hold a member id; this method reads it at call time, not when
        // the screen opened.
        SecureRequestSender.sendEncryptedDetailed(
                this,
                walletViewModel.getUserInfo().getMemberId(),
                productCode,
                destination,
                qty,
                endUser,
                hargajual,
                selectedWalletCode,
                kodeEwallet,
                new PaymentResponseCallback(this)
        );
    }

    /**
     * Requests balance and e-wallet data for the product. The same withLoading flag goes to both
     * the sender and ReloadCallback. onResume calls this with false when the e-wallet feature is
     * on, and the refresh menu calls it with true.
     */
    private void loadBalanceInfo(boolean withLoading) {
        SecureRequestSender.sendEncrypted(
                this,
                withLoading,
                this.walletViewModel.getUserInfo().getMemberId(),
                this.productCode,
                new ReloadCallback(this, withLoading));
    }

    /**
     * Requests the payment config for serviceType and productCode, passing the fixed argument "7"
     * and a PaymentMethodCallback bound to this activity. onCreate calls it once, after the view
     * model exists.
     */
    private void loadPaymentConfig() {
        ConfigRequest.fetch(
                this,
                this.serviceType,
                this.productCode,
                "7",
                new PaymentMethodCallback(this));
    }

    /**
     * Asks the server whether this product, destination and selling price may be paid by this
     * member. proceedAction is handed to RetryPaymentResponseCallback together with this activity,
     * and that callback decides whether and when the action runs.
     */
    final void checkPaymentAllowed(Runnable proceedAction) {
        PaymentCheckRequest.check(
                this,
                walletViewModel.getUserInfo().getMemberId(),
                productCode,
                destination,
                hargajual,
                new RetryPaymentResponseCallback(this, proceedAction));
    }

    // Highlights the chosen payment option and updates fee and total
    private void selectPaymentMethod(String method){
        // Stored first, whatever the value, so that handleBalanceResponse can later redo the fee
        // and total for this slot when fresh slot data arrives. A value other than "0" to "5" is
        // stored but changes nothing else.
        selectedMethod = method;
        // App balance: the selected trio is cleared, so openPaymentPage finds selectedMethodTrx
        // empty and takes the direct-submit path.
        if ("0".equals(method)) {
            selectedWalletCode = "";
            selectedMethodTrx = "";
            selectedProjectTrx = "";
            // Each branch repaints all six names, labels, balances, backgrounds and radios, not
            // just the old and new choice. The result therefore does not depend on what was
            // selected before.
            appNameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet1NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceLabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet1LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet1BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            saldoAppLayout.setBackgroundResource(R.drawable.bgselecttombolqty);
            ewallet1Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet2Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet3Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet4Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet5Layout.setBackgroundResource(R.drawable.bgtombolqty);
            // All six checked states are set here, so this code alone keeps a single radio
            // checked.
            appRadio.setChecked(true);
            ewallet1Radio.setChecked(false);
            ewallet2Radio.setChecked(false);
            ewallet3Radio.setChecked(false);
            ewallet4Radio.setChecked(false);
            ewallet5Radio.setChecked(false);
            // No fee for the app balance, and the total is the base amount. For example,
            // amountText "15000" shows as a total of 15000 formatted. When amountText is "", that
            // empty string goes to formatNumber as it is.
            feeText.setText("0");
            totalText.setText(DialogHelper.formatNumber(amountText));
        } else if ("1".equals(method)) {
            // Copies slot 1's code, method and project. These are "" until handleBalanceResponse
            // fills slot 1, and choosing the slot earlier leaves them empty.
            selectedWalletCode = ewallet1Code;
            selectedMethodTrx = ewallet1MetodeTrx;
            selectedProjectTrx = ewallet1ProjectTrx;
            appNameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet2NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceLabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet2LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet2BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            saldoAppLayout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet1Layout.setBackgroundResource(R.drawable.bgselecttombolqty);
            ewallet2Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet3Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet4Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet5Layout.setBackgroundResource(R.drawable.bgtombolqty);
            appRadio.setChecked(false);
            ewallet1Radio.setChecked(true);
            ewallet2Radio.setChecked(false);
            ewallet3Radio.setChecked(false);
            ewallet4Radio.setChecked(false);
            ewallet5Radio.setChecked(false);
            // The fee is shown exactly as received, with its separators.
            feeText.setText(ewallet1Fee);
            // Dots, commas and minus signs are removed before parsing. For example, "2.500"
            // becomes "2500", and with amountText "10000" the total is 12500. "-1.000" becomes
            // 1000 and is added, not subtracted. An empty fee, as the field holds before a
            // response, makes Long.parseLong throw NumberFormatException, and nothing here catches
            // it.
            String cleanFee = ewallet1Fee.replace(".","").replace(",","").replace("-","");
            // Writes "0" back into the field itself, so later calculations and the app-balance
            // total also see "0" instead of "".
            if (amountText.isEmpty()) amountText = "0";
            // Sums in long arithmetic. The sum is formatted with formatNumber on the next line.
            long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
            totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
        } else if ("2".equals(method)) {
            // Slot 2 follows slot 1 step for step, with ewallet2 fields, the second row
            // highlighted and the same fee cleaning and total.
            selectedWalletCode = ewallet2Code;
            selectedMethodTrx = ewallet2MetodeTrx;
            selectedProjectTrx = ewallet2ProjectTrx;
            appNameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet3NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceLabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet3LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet3BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            saldoAppLayout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet1Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet2Layout.setBackgroundResource(R.drawable.bgselecttombolqty);
            ewallet3Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet4Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet5Layout.setBackgroundResource(R.drawable.bgtombolqty);
            appRadio.setChecked(false);
            ewallet1Radio.setChecked(false);
            ewallet2Radio.setChecked(true);
            ewallet3Radio.setChecked(false);
            ewallet4Radio.setChecked(false);
            ewallet5Radio.setChecked(false);
            feeText.setText(ewallet2Fee);
            String cleanFee = ewallet2Fee.replace(".","").replace(",","").replace("-","");
            if (amountText.isEmpty()) amountText = "0";
            long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
            totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
        } else if ("3".equals(method)) {
            // Slot 3 follows slot 1 step for step, with ewallet3 fields and the third row
            // highlighted.
            selectedWalletCode = ewallet3Code;
            selectedMethodTrx = ewallet3MetodeTrx;
            selectedProjectTrx = ewallet3ProjectTrx;
            appNameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet4NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceLabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet4LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet4BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            saldoAppLayout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet1Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet2Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet3Layout.setBackgroundResource(R.drawable.bgselecttombolqty);
            ewallet4Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet5Layout.setBackgroundResource(R.drawable.bgtombolqty);
            appRadio.setChecked(false);
            ewallet1Radio.setChecked(false);
            ewallet2Radio.setChecked(false);
            ewallet3Radio.setChecked(true);
            ewallet4Radio.setChecked(false);
            ewallet5Radio.setChecked(false);
            feeText.setText(ewallet3Fee);
            String cleanFee = ewallet3Fee.replace(".","").replace(",","").replace("-","");
            if (amountText.isEmpty()) amountText = "0";
            long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
            totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
        } else if ("4".equals(method)) {
            // Slot 4 follows slot 1 step for step, with ewallet4 fields and the fourth row
            // highlighted.
            selectedWalletCode = ewallet4Code;
            selectedMethodTrx = ewallet4MetodeTrx;
            selectedProjectTrx = ewallet4ProjectTrx;
            appNameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet5NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceLabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet5LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            appBalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            ewallet5BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            saldoAppLayout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet1Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet2Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet3Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet4Layout.setBackgroundResource(R.drawable.bgselecttombolqty);
            ewallet5Layout.setBackgroundResource(R.drawable.bgtombolqty);
            appRadio.setChecked(false);
            ewallet1Radio.setChecked(false);
            ewallet2Radio.setChecked(false);
            ewallet3Radio.setChecked(false);
            ewallet4Radio.setChecked(true);
            ewallet5Radio.setChecked(false);
            feeText.setText(ewallet4Fee);
            String cleanFee = ewallet4Fee.replace(".","").replace(",","").replace("-","");
            if (amountText.isEmpty()) amountText = "0";
            long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
            totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
        } else if ("5".equals(method)) {
            // Slot 5 follows slot 1 step for step, with ewallet5 fields and the fifth row
            // highlighted.
            selectedWalletCode = ewallet5Code;
            selectedMethodTrx = ewallet5MetodeTrx;
            selectedProjectTrx = ewallet5ProjectTrx;
            appNameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5NameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            appBalanceLabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5LabelText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            appBalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet1BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet2BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet3BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet4BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol));
            ewallet5BalanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol));
            saldoAppLayout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet1Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet2Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet3Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet4Layout.setBackgroundResource(R.drawable.bgtombolqty);
            ewallet5Layout.setBackgroundResource(R.drawable.bgselecttombolqty);
            appRadio.setChecked(false);
            ewallet1Radio.setChecked(false);
            ewallet2Radio.setChecked(false);
            ewallet3Radio.setChecked(false);
            ewallet4Radio.setChecked(false);
            ewallet5Radio.setChecked(true);
            feeText.setText(ewallet5Fee);
            String cleanFee = ewallet5Fee.replace(".","").replace(",","").replace("-","");
            if (amountText.isEmpty()) amountText = "0";
            long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
            totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
        }
    }
    /**
     * Runs after the confirm dialog and any PIN or fingerprint step. It chooses between a direct
     * server submit and the payment web page, based on the selected method and the selling price.
     */
    private void openPaymentPage() {
        // Direct submit when the selected slot has no "metodetrx" or has "0". The app-balance
        // choice always lands here, because selectPaymentMethod("0") clears selectedMethodTrx.
        if (selectedMethodTrx.isEmpty() || "0".equals(selectedMethodTrx)) {
            submitTransaction("0");
        } else {
            // With no selling price the web page opens at once. Otherwise checkPaymentAllowed must
            // let it through first.
            if (hargajual.isEmpty() || hargajual.equals("0")) {
                // Extras for WebViewActivity: target is the slot's project value, modekhusus is
                // "5", and the wallet code, product, destination, qty and end user go with it.
                // selectedProjectTrx is never null here, because it starts as "" and
                // JSONObject.getString does not return null.
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("target", Objects.requireNonNull(selectedProjectTrx));
                intent.putExtra("modekhusus", "5");
                intent.putExtra("kodeewallet", selectedWalletCode);
                intent.putExtra("kodeproduk", productCode);
                intent.putExtra("tujuan", destination);
                intent.putExtra("qty", qty);
                intent.putExtra("enduser", endUser);
                startActivity(intent);
            } else {
                // The lambda reads the fields when it runs, not when it is created. A different
                // slot picked in between would change the extras.
                checkPaymentAllowed(() -> {
                    Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("target", Objects.requireNonNull(selectedProjectTrx));
                    intent.putExtra("modekhusus", "5");
                    intent.putExtra("kodeewallet", selectedWalletCode);
                    intent.putExtra("kodeproduk", productCode);
                    intent.putExtra("tujuan", destination);
                    intent.putExtra("qty", qty);
                    intent.putExtra("enduser", endUser);
                    startActivity(intent);
                });
            }
        }
    }

    /**
     * Reads a balance response, pushes up to five e-wallet slots into the view model and local
     * fields, then sets the extra form data and resets view-model state. Any other response shape
     * leaves everything unchanged. Any exception is logged, and processing stops at that point, so
     * slots handled before it keep their new values.
     */
    final void handleBalanceResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // All four keys must be present and non-null. isNull also returns true for a
                // missing key, so any absent key skips the whole update.
                if (!jsonObject.isNull("0001") && !jsonObject.isNull("0101") && !jsonObject.isNull("0111") && !jsonObject.isNull("0011")) {
                    String hasil = jsonObject.getString("0001");
                    // Only result code "00" is processed. Any other code falls through to the end
                    // with no change and no message.
                    if ("00".equals(hasil)) {
                        // Set before the slots are parsed. The observer gate opens even if a later
                        // step throws.
                        dataLoaded = true;
                        JSONArray jsonArray = jsonObject.getJSONArray("0101");
                        // An empty array skips all slot handling. The existing per-slot fields and
                        // form data stay as they were.
                        if (jsonArray.length() > 0) {
                            String jsonkode_ewallet;
                            String jsonnama;
                            String jsonsaldo;
                            String jsonadmin;
                            String jsonjenisgambar;
                            String jsonicon;
                            String jsonjenisaction;
                            String jsonlinkweb;
                            String jsonmetodetrx;
                            String jsonprojecttrx;
                            // Array index i feeds slot i+1. isNull is also true past the end, so a
                            // two-element array sends slots 3 to 5 through their else branches.
                            if (!jsonArray.isNull(0)) {
                                JSONObject jsonObjectArray = jsonArray.getJSONObject(0);
                                // getString throws JSONException if any of the ten keys is
                                // missing. That aborts this slot and every slot after it.
                                jsonkode_ewallet = jsonObjectArray.getString("kode_ewallet");
                                jsonnama = jsonObjectArray.getString("nama");
                                jsonsaldo = jsonObjectArray.getString("saldo");
                                jsonadmin = jsonObjectArray.getString("admin");
                                jsonjenisgambar = jsonObjectArray.getString("jenisgambar");
                                jsonicon = jsonObjectArray.getString("icon");
                                jsonjenisaction = jsonObjectArray.getString("jenisaction");
                                jsonlinkweb = jsonObjectArray.getString("link");
                                jsonmetodetrx = jsonObjectArray.getString("metodetrx");
                                jsonprojecttrx = jsonObjectArray.getString("projecttrx");
                                // All ten values go to the view model's page-one form. The
                                // observer reads them back later through getFormData.
                                walletViewModel.setFormPageOne(jsonkode_ewallet, jsonnama, jsonsaldo, jsonadmin, jsonjenisgambar, jsonicon, jsonjenisaction, jsonlinkweb, jsonmetodetrx, jsonprojecttrx);
                                // Local copies used by selectPaymentMethod and openPaymentPage.
                                // The else branch does not clear them, so a slot missing from a
                                // later response keeps its previous values here.
                                ewallet1Fee = jsonadmin;
                                ewallet1Code = jsonkode_ewallet;
                                ewallet1MetodeTrx = jsonmetodetrx;
                                ewallet1ProjectTrx = jsonprojecttrx;
                                // If slot 1 is already chosen, the fee and total are redone with
                                // the new fee. The selected trio keeps the values copied when the
                                // slot was picked. An empty fee throws here just as in
                                // selectPaymentMethod, and the catch below stops the remaining
                                // slots.
                                if ("1".equals(selectedMethod)) {
                                    feeText.setText(ewallet1Fee);
                                    String cleanFee = ewallet1Fee.replace(".","").replace(",","").replace("-","");
                                    if (amountText.isEmpty()) amountText = "0";
                                    long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
                                    totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
                                }
                            } else {
                                // No first element: the view model's clearFormData is called for
                                // this case.
                                walletViewModel.clearFormData();
                            }
                            // Second element, slot 2. It is parsed like slot 1 and pushed with
                            // setFormPageTwo, and its else branch calls resetFormOne.
                            if (!jsonArray.isNull(1)) {
                                JSONObject jsonObjectArray = jsonArray.getJSONObject(1);
                                jsonkode_ewallet = jsonObjectArray.getString("kode_ewallet");
                                jsonnama = jsonObjectArray.getString("nama");
                                jsonsaldo = jsonObjectArray.getString("saldo");
                                jsonadmin = jsonObjectArray.getString("admin");
                                jsonjenisgambar = jsonObjectArray.getString("jenisgambar");
                                jsonicon = jsonObjectArray.getString("icon");
                                jsonjenisaction = jsonObjectArray.getString("jenisaction");
                                jsonlinkweb = jsonObjectArray.getString("link");
                                jsonmetodetrx = jsonObjectArray.getString("metodetrx");
                                jsonprojecttrx = jsonObjectArray.getString("projecttrx");
                                walletViewModel.setFormPageTwo(jsonkode_ewallet, jsonnama, jsonsaldo, jsonadmin, jsonjenisgambar, jsonicon, jsonjenisaction, jsonlinkweb, jsonmetodetrx, jsonprojecttrx);
                                ewallet2Fee = jsonadmin;
                                ewallet2Code = jsonkode_ewallet;
                                ewallet2MetodeTrx = jsonmetodetrx;
                                ewallet2ProjectTrx = jsonprojecttrx;
                                if ("2".equals(selectedMethod)) {
                                    feeText.setText(ewallet2Fee);
                                    String cleanFee = ewallet2Fee.replace(".","").replace(",","").replace("-","");
                                    if (amountText.isEmpty()) amountText = "0";
                                    long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
                                    totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
                                }
                            } else {
                                walletViewModel.resetFormOne();
                            }
                            // Third element, slot 3. It uses setFormPageThree, and its else branch
                            // calls resetFormTwo.
                            if (!jsonArray.isNull(2)) {
                                JSONObject jsonObjectArray = jsonArray.getJSONObject(2);
                                jsonkode_ewallet = jsonObjectArray.getString("kode_ewallet");
                                jsonnama = jsonObjectArray.getString("nama");
                                jsonsaldo = jsonObjectArray.getString("saldo");
                                jsonadmin = jsonObjectArray.getString("admin");
                                jsonjenisgambar = jsonObjectArray.getString("jenisgambar");
                                jsonicon = jsonObjectArray.getString("icon");
                                jsonjenisaction = jsonObjectArray.getString("jenisaction");
                                jsonlinkweb = jsonObjectArray.getString("link");
                                jsonmetodetrx = jsonObjectArray.getString("metodetrx");
                                jsonprojecttrx = jsonObjectArray.getString("projecttrx");
                                walletViewModel.setFormPageThree(jsonkode_ewallet, jsonnama, jsonsaldo, jsonadmin, jsonjenisgambar, jsonicon, jsonjenisaction, jsonlinkweb, jsonmetodetrx, jsonprojecttrx);
                                ewallet3Fee = jsonadmin;
                                ewallet3Code = jsonkode_ewallet;
                                ewallet3MetodeTrx = jsonmetodetrx;
                                ewallet3ProjectTrx = jsonprojecttrx;
                                if ("3".equals(selectedMethod)) {
                                    feeText.setText(ewallet3Fee);
                                    String cleanFee = ewallet3Fee.replace(".","").replace(",","").replace("-","");
                                    if (amountText.isEmpty()) amountText = "0";
                                    long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
                                    totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
                                }
                            } else {
                                walletViewModel.resetFormTwo();
                            }
                            // Fourth element, slot 4. It uses setFormPageFour, and its else branch
                            // calls resetFormThree.
                            if (!jsonArray.isNull(3)) {
                                JSONObject jsonObjectArray = jsonArray.getJSONObject(3);
                                jsonkode_ewallet = jsonObjectArray.getString("kode_ewallet");
                                jsonnama = jsonObjectArray.getString("nama");
                                jsonsaldo = jsonObjectArray.getString("saldo");
                                jsonadmin = jsonObjectArray.getString("admin");
                                jsonjenisgambar = jsonObjectArray.getString("jenisgambar");
                                jsonicon = jsonObjectArray.getString("icon");
                                jsonjenisaction = jsonObjectArray.getString("jenisaction");
                                jsonlinkweb = jsonObjectArray.getString("link");
                                jsonmetodetrx = jsonObjectArray.getString("metodetrx");
                                jsonprojecttrx = jsonObjectArray.getString("projecttrx");
                                walletViewModel.setFormPageFour(jsonkode_ewallet, jsonnama, jsonsaldo, jsonadmin, jsonjenisgambar, jsonicon, jsonjenisaction, jsonlinkweb, jsonmetodetrx, jsonprojecttrx);
                                ewallet4Fee = jsonadmin;
                                ewallet4Code = jsonkode_ewallet;
                                ewallet4MetodeTrx = jsonmetodetrx;
                                ewallet4ProjectTrx = jsonprojecttrx;
                                if ("4".equals(selectedMethod)) {
                                    feeText.setText(ewallet4Fee);
                                    String cleanFee = ewallet4Fee.replace(".","").replace(",","").replace("-","");
                                    if (amountText.isEmpty()) amountText = "0";
                                    long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
                                    totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
                                }
                            } else {
                                walletViewModel.resetFormThree();
                            }
                            // Fifth element, slot 5. It uses setFormPageFive, and its else branch
                            // calls resetFormFour. Elements past index 4 are ignored.
                            if (!jsonArray.isNull(4)) {
                                JSONObject jsonObjectArray = jsonArray.getJSONObject(4);
                                jsonkode_ewallet = jsonObjectArray.getString("kode_ewallet");
                                jsonnama = jsonObjectArray.getString("nama");
                                jsonsaldo = jsonObjectArray.getString("saldo");
                                jsonadmin = jsonObjectArray.getString("admin");
                                jsonjenisgambar = jsonObjectArray.getString("jenisgambar");
                                jsonicon = jsonObjectArray.getString("icon");
                                jsonjenisaction = jsonObjectArray.getString("jenisaction");
                                jsonlinkweb = jsonObjectArray.getString("link");
                                jsonmetodetrx = jsonObjectArray.getString("metodetrx");
                                jsonprojecttrx = jsonObjectArray.getString("projecttrx");
                                walletViewModel.setFormPageFive(jsonkode_ewallet, jsonnama, jsonsaldo, jsonadmin, jsonjenisgambar, jsonicon, jsonjenisaction, jsonlinkweb, jsonmetodetrx, jsonprojecttrx);
                                ewallet5Fee = jsonadmin;
                                ewallet5Code = jsonkode_ewallet;
                                ewallet5MetodeTrx = jsonmetodetrx;
                                ewallet5ProjectTrx = jsonprojecttrx;
                                if ("5".equals(selectedMethod)) {
                                    feeText.setText(ewallet5Fee);
                                    String cleanFee = ewallet5Fee.replace(".","").replace(",","").replace("-","");
                                    if (amountText.isEmpty()) amountText = "0";
                                    long totalAngka = Long.parseLong(amountText) + Long.parseLong(cleanFee);
                                    totalText.setText(DialogHelper.formatNumber(String.valueOf(totalAngka)));
                                }
                            } else {
                                walletViewModel.resetFormFour();
                            }
                        }
                        // "1101" is not among the four keys checked above. If it is absent,
                        // getString throws, and the extra form data and resetState below are
                        // skipped.
                        fitur_saldoapp_visible = jsonObject.getString("1101");
                        // Passes the top-level values under "0110", "0111", "0011" and "1011" to
                        // the view model as extra form data. "1011" is not checked above either.
                        walletViewModel.setFormExtra(jsonObject.getString("0110"), jsonObject.getString("0111"), jsonObject.getString("0011"),jsonObject.getString("1011"));
                        // Called last, after every slot and the extras are set.
                        walletViewModel.resetState();
                        // The only successful exit. Every other path reaches the end of the method
                        // without changes.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Logs any failure, including NumberFormatException from a fee. No retry or message
            // for the user follows.
            Log.e("exxx", "Gagal error",e);
        }
    }
    /**
     * Shows the app-lock password dialog. The first callback records the payment target in the
     * background and opens the payment, the second re-enters this method and so shows the dialog
     * again, and the third does nothing.
     */
    public void verifyAppLockAndPay() {
        DialogHelper.showPasswordDialog(this, () -> {
            // Runs the view-model update off the main path with the latest member id, destination
            // and service type. Its result callback is empty.
            new AsyncRunner().execute(() -> {
                String userid = userProfile.getMemberId();
                walletViewModel.updateWhere(userid, destination,serviceType);
                return null;
            }, result -> {
            });
            // Called right after the background task is scheduled. It does not wait for
            // updateWhere to finish.
            openPaymentPage();
        }, () -> {
            // Recursion here only reopens the dialog, with no counter or limit.
            verifyAppLockAndPay();
        },()->{
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is turned on only from API 35 up, and before super.onCreate.
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_metode_bayar);
        getWindow();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Requires the app's Application class to be GlobalVariables, or the cast throws
        // ClassCastException.
        globalVariables = (GlobalVariables) getApplicationContext();
        // Registers this screen as the current activity. onResume does the same again on every
        // return.
        globalVariables.setCurrentActivity(this);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // Preferences read once here: "fiturewallet", "fiturhidesaldo" and "modehide", each
        // defaulting to "0". The pay button reads the lock settings again when tapped.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        fitur_ewallet = prefs.getString("fiturewallet", "0");
        String hideBalanceSetting = prefs.getString("fiturhidesaldo", "0");
        mode_hide_balance = prefs.getString("modehide", "0");
        Intent intent = getIntent();
        // Objects.toString with "" turns absent extras into empty strings, so none of these fields
        // is ever null.
        productCode = Objects.toString(intent.getStringExtra("kodeproduk"), "");
        destination = Objects.toString(intent.getStringExtra("tujuan"), "");
        endUser = Objects.toString(intent.getStringExtra("enduser"), "");
        serviceType = Objects.toString(intent.getStringExtra("jenis"), "");
        qty = Objects.toString(intent.getStringExtra("qty"), "");
        // Local bulk price. When non-empty it replaces the price from the "output" list, and "x"
        // hides the price and total sections.
        String hargaBulk = Objects.toString(intent.getStringExtra("hargabulk"), "");
        sudahGetConfig = Objects.toString(intent.getStringExtra("sudahgetconfig"), "");
        text1 = Objects.toString(intent.getStringExtra("text1"), "");
        text2 = Objects.toString(intent.getStringExtra("text2"), "");
        footerImageUrl = Objects.toString(intent.getStringExtra("gambarfooter"), "");
        jenisAction = Objects.toString(intent.getStringExtra("jenisaction"), "");
        linkWeb = Objects.toString(intent.getStringExtra("linkweb"), "");
        hargajual = Objects.toString(intent.getStringExtra("hargajual"), "");

        // Either drawable may come back null. In that case both icons stay null, the balance rows
        // show no eye icon, and the tap handlers skip setting one.
        Drawable visibleDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.visible, null);
        Drawable hiddenDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.visible_off, null);
        if (visibleDrawable != null && hiddenDrawable != null) {
            // mutate() gives these drawables their own state, so tinting them does not change
            // other users of the same resources.
            DrawableCompat.setTint(visibleDrawable.mutate(), getResources().getColor(R.color.textopsitombol));
            DrawableCompat.setTint(hiddenDrawable.mutate(), getResources().getColor(R.color.textopsitombol));
            visibleIcon = new IconDrawable(visibleDrawable);
            hiddenIcon = new IconDrawable(hiddenDrawable);
            // Bounds are 15dp square in pixels.
            visibleIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
            hiddenIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp15));
        }

        saldoAppLayout = findViewById(R.id.saldoapp);
        ewallet1Layout = findViewById(R.id.saldoewallet1);
        ewallet2Layout = findViewById(R.id.saldoewallet2);
        ewallet3Layout = findViewById(R.id.saldoewallet3);
        ewallet4Layout = findViewById(R.id.saldoewallet4);
        ewallet5Layout = findViewById(R.id.saldoewallet5);
        appNameText = findViewById(R.id.namasaldoapp);
        appBalanceLabelText= findViewById(R.id.textsisasaldoaplikasi);
        appBalanceText = findViewById(R.id.sisasaldoaplikasi);
        ewallet1NameText = findViewById(R.id.namaewallet1);
        ewallet1LabelText = findViewById(R.id.textsisasaldoewallet1);
        ewallet1BalanceText = findViewById(R.id.sisasaldoewallet1);
        ewallet2NameText = findViewById(R.id.namaewallet2);
        ewallet2LabelText = findViewById(R.id.textsisasaldoewallet2);
        ewallet2BalanceText = findViewById(R.id.sisasaldoewallet2);
        ewallet3NameText = findViewById(R.id.namaewallet3);
        ewallet3LabelText = findViewById(R.id.textsisasaldoewallet3);
        ewallet3BalanceText = findViewById(R.id.sisasaldoewallet3);
        ewallet4NameText = findViewById(R.id.namaewallet4);
        ewallet4LabelText = findViewById(R.id.textsisasaldoewallet4);
        ewallet4BalanceText = findViewById(R.id.sisasaldoewallet4);
        ewallet5NameText = findViewById(R.id.namaewallet5);
        ewallet5LabelText = findViewById(R.id.textsisasaldoewallet5);
        ewallet5BalanceText = findViewById(R.id.sisasaldoewallet5);
        appRadio = findViewById(R.id.opsiApp);
        ewallet1Radio = findViewById(R.id.opsiEwallet1);
        ewallet2Radio = findViewById(R.id.opsiEwallet2);
        ewallet3Radio = findViewById(R.id.opsiEwallet3);
        ewallet4Radio = findViewById(R.id.opsiEwallet4);
        ewallet5Radio = findViewById(R.id.opsiEwallet5);
        // Looks up the same view id as at the start of this block again.
        saldoAppLayout = findViewById(R.id.saldoapp);

        // Local views used only for the product name and price during setup.
        TextView productNameText = findViewById(R.id.namaproduk);
        TextView productPriceText = findViewById(R.id.hargaproduk);
        feeText = findViewById(R.id.biayaadmin);
        totalText = findViewById(R.id.totalbayar);
        priceInfoLayout = findViewById(R.id.infoharga);
        totalInfoLayout = findViewById(R.id.infototalbayar);

        // A bulk price from the caller takes precedence over the product's own price
        if (hargaBulk != null && !hargaBulk.isEmpty()) {
            // "output" is a JSON string holding an array under "0101". The first entry whose
            // "kode" equals productCode supplies the product name, and in this bulk branch only
            // the name is taken.
            if (intent.hasExtra("output") && !Objects.requireNonNull(intent.getStringExtra("output")).isEmpty()) {
                try {
                    JSONObject datahasil = new JSONObject(intent.getStringExtra("output"));
                    JSONArray array = datahasil.getJSONArray("0101");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject or getString throws JSONException when an entry lacks
                            // the expected shape. The catch below then ends the search.
                            JSONObject kodetampil = array.getJSONObject(i);
                            Map<String, String> kode = new HashMap<>();
                            if (productCode.equals(kodetampil.getString("kode"))) {
                                productNameText.setText(kodetampil.getString("nama"));
                                break;
                            }
                        }

                    }
                } catch (JSONException e) {
                    Log.e("exxx", "Gagal error",e);
                }
            }
            // "x" hides both sections and leaves amountText as "". The selectPaymentMethod("0")
            // call further down then formats an empty string.
            if ("x".equals(hargaBulk)) {
                priceInfoLayout.setVisibility(View.GONE);
                totalInfoLayout.setVisibility(View.GONE);
            } else {
                // The bulk price is shown raw and cleaned for arithmetic. For example, "12.500" is
                // shown and stored as "12500", and a string left empty after cleaning becomes "0".
                String cleanHarga = hargaBulk;
                productPriceText.setText(hargaBulk);
                cleanHarga=cleanHarga.replace(".", "");
                cleanHarga=cleanHarga.replace(",", "");
                cleanHarga=cleanHarga.replace("-", "");
                if (cleanHarga.isEmpty()) {
                    cleanHarga = "0";
                }
                amountText = cleanHarga;
                priceInfoLayout.setVisibility(View.VISIBLE);
                totalInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a bulk price, the matching entry's "harga_jual" becomes both the shown price
            // and amountText. If no entry matches, amountText stays "" and the two sections are
            // not changed here.
            if (intent.hasExtra("output") && !Objects.requireNonNull(intent.getStringExtra("output")).isEmpty()) {
                try {
                    JSONObject datahasil = new JSONObject(intent.getStringExtra("output"));
                    JSONArray array = datahasil.getJSONArray("0101");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject kodetampil = array.getJSONObject(i);
                            Map<String, String> kode = new HashMap<>();
                            if (productCode.equals(kodetampil.getString("kode"))) {
                                productNameText.setText(kodetampil.getString("nama"));
                                // Uses the same cleaning as the bulk branch. For example, "1,000-"
                                // becomes "1000".
                                String cleanHarga = kodetampil.getString("harga_jual");
                                productPriceText.setText(kodetampil.getString("harga_jual"));
                                cleanHarga=cleanHarga.replace(".", "");
                                cleanHarga=cleanHarga.replace(",", "");
                                cleanHarga=cleanHarga.replace("-", "");
                                if (cleanHarga.isEmpty()) {
                                    cleanHarga = "0";
                                }
                                amountText = cleanHarga;
                                priceInfoLayout.setVisibility(View.VISIBLE);
                                totalInfoLayout.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed "output" is only logged. The name and price stay as the layout
                    // sets them, and amountText stays "".
                    Log.e("exxx", "Gagal error",e);
                }
            }
        }

        // Tint list for the radios: unchecked uses textopsitombol and checked uses
        // selecttextopsitombol, matching the text colours used in selectPaymentMethod.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        int[] colors = new int[]{ContextCompat.getColor(getApplicationContext(), R.color.textopsitombol), ContextCompat.getColor(getApplicationContext(), R.color.selecttextopsitombol)};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        CompoundButtonCompat.setButtonTintList(appRadio, colorStateList);
        CompoundButtonCompat.setButtonTintList(ewallet1Radio, colorStateList);
        CompoundButtonCompat.setButtonTintList(ewallet2Radio, colorStateList);
        CompoundButtonCompat.setButtonTintList(ewallet3Radio, colorStateList);
        CompoundButtonCompat.setButtonTintList(ewallet4Radio, colorStateList);
        CompoundButtonCompat.setButtonTintList(ewallet5Radio, colorStateList);

        // Must come after every view lookup and after amountText is set. It touches all rows and
        // sets the fee to 0 and the total to the base amount.
        selectPaymentMethod("0");

        // The row and its radio share one handler, so tapping either selects that option.
        saldoAppLayout.setOnClickListener(v -> selectPaymentMethod("0"));
        appRadio.setOnClickListener(v -> selectPaymentMethod("0"));
        ewallet1Layout.setOnClickListener(v -> selectPaymentMethod("1"));
        ewallet1Radio.setOnClickListener(v -> selectPaymentMethod("1"));
        ewallet2Layout.setOnClickListener(v -> selectPaymentMethod("2"));
        ewallet2Radio.setOnClickListener(v -> selectPaymentMethod("2"));
        ewallet3Layout.setOnClickListener(v -> selectPaymentMethod("3"));
        ewallet3Radio.setOnClickListener(v -> selectPaymentMethod("3"));
        ewallet4Layout.setOnClickListener(v -> selectPaymentMethod("4"));
        ewallet4Radio.setOnClickListener(v -> selectPaymentMethod("4"));
        ewallet5Layout.setOnClickListener(v -> selectPaymentMethod("5"));
        ewallet5Radio.setOnClickListener(v -> selectPaymentMethod("5"));

        // Scoped to this activity, so it survives configuration changes along with its form data.
        walletViewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        // "1" in the fiturhidesaldo setting turns option two on.
        walletViewModel.setOptionTwo("1".equals(hideBalanceSetting));
        // Shows app and e-wallet balances; a tap toggles the hidden balance display
        walletViewModel.getUserInfoLive().observe(this, gfg -> {
            // Stored before the gate, so the pay flow reads the newest member id even when nothing
            // is rendered yet.
            userProfile = gfg;
            // Nothing is drawn until dataLoaded is true and the member id is non-empty. A later
            // emission that passes the gate draws everything.
            if(!this.dataLoaded||gfg.getMemberId().isEmpty()){
                return;
            }
            appBalanceText.setText(gfg.getSaldo());
            // With option two on, "******" marks a masked balance and gets the hidden icon. Any
            // other text gets the visible icon.
            if (gfg.isOptionTwo()) {
                if(!"******".equals(gfg.getSaldo())){
                    appBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                    appBalanceText.setCompoundDrawablePadding(20);
                }else{
                    appBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                    appBalanceText.setCompoundDrawablePadding(20);
                }
                // A tap calls clearChanges and redraws from the gfg captured here. Each emission
                // registers a new listener with its own gfg.
                appBalanceText.setOnClickListener(vtext -> {
                    walletViewModel.clearChanges();
                    appBalanceText.setText(gfg.getSaldo());
                    if (visibleIcon != null && hiddenIcon != null) {
                        if(!"******".equals(gfg.getSaldo())){
                            appBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                            appBalanceText.setCompoundDrawablePadding(20);
                        }else{
                            appBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                            appBalanceText.setCompoundDrawablePadding(20);
                        }
                    }
                });
            } else {
                // With option two off, the icon is removed.
                appBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The form data is read fresh on every emission, so slot rows follow the latest
            // handleBalanceResponse.
            FormData data = walletViewModel.getFormData();
            // E-wallet rows and the app-balance row are managed only when the feature flag is "1".
            // Otherwise their visibility stays as the layout sets it.
            if ("1".equals(fitur_ewallet)) {
                if ("1".equals(fitur_saldoapp_visible)) {
                    saldoAppLayout.setVisibility(View.VISIBLE);
                } else {
                    saldoAppLayout.setVisibility(View.GONE);
                }
                // A slot row appears only when its code is non-empty. Its fee field is overwritten
                // from the form data here, but feeText and totalText are not redrawn until the
                // next selection or response.
                if(!data.getEwallet1Code().isEmpty()){
                    ewallet1NameText.setText(data.getEwallet1Name());
                    // Slot 1's balance comes from getEwalletBalance, and slots 2 to 5 use numbered
                    // getters.
                    ewallet1BalanceText.setText(gfg.getEwalletBalance());
                    ewallet1Fee = data.getEwallet1Admin();
                    if (gfg.isOptionTwo()) {
                        if(!"******".equals(gfg.getEwalletBalance())){
                            ewallet1BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                            ewallet1BalanceText.setCompoundDrawablePadding(20);
                        }else{
                            ewallet1BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                            ewallet1BalanceText.setCompoundDrawablePadding(20);
                        }
                        ewallet1BalanceText.setOnClickListener(vtext -> {
                            walletViewModel.clearChanges();
                            ewallet1BalanceText.setText(gfg.getEwalletBalance());
                            if (visibleIcon != null && hiddenIcon != null) {
                                if(!"******".equals(gfg.getEwalletBalance())){
                                    ewallet1BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                                    ewallet1BalanceText.setCompoundDrawablePadding(20);
                                }else{
                                    ewallet1BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                                    ewallet1BalanceText.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet1BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewallet1Layout.setVisibility(View.VISIBLE);
                }else{
                    ewallet1Layout.setVisibility(View.GONE);
                }
                // Slot 2 is handled like slot 1, with getEwallet2Balance and the form data's
                // second slot.
                if(!data.getEwallet2Code().isEmpty()){
                    ewallet2NameText.setText(data.getEwallet2Name());
                    ewallet2BalanceText.setText(gfg.getEwallet2Balance());
                    ewallet2Fee = data.getEwallet2Admin();
                    if (gfg.isOptionTwo()) {
                        if(!"******".equals(gfg.getEwallet2Balance())){
                            ewallet2BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                            ewallet2BalanceText.setCompoundDrawablePadding(20);
                        }else{
                            ewallet2BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                            ewallet2BalanceText.setCompoundDrawablePadding(20);
                        }
                        ewallet2BalanceText.setOnClickListener(vtext -> {
                            walletViewModel.clearChanges();
                            ewallet2BalanceText.setText(gfg.getEwallet2Balance());
                            if (visibleIcon != null && hiddenIcon != null) {
                                if(!"******".equals(gfg.getEwallet2Balance())){
                                    ewallet2BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                                    ewallet2BalanceText.setCompoundDrawablePadding(20);
                                }else{
                                    ewallet2BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                                    ewallet2BalanceText.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet2BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewallet2Layout.setVisibility(View.VISIBLE);
                }else{
                    ewallet2Layout.setVisibility(View.GONE);
                }
                // Slot 3 is handled like slot 1, with getEwallet3Balance and the form data's third
                // slot.
                if(!data.getEwallet3Code().isEmpty()){
                    ewallet3NameText.setText(data.getEwallet3Name());
                    ewallet3BalanceText.setText(gfg.getEwallet3Balance());
                    ewallet3Fee = data.getEwallet3Admin();
                    if (gfg.isOptionTwo()) {
                        if(!"******".equals(gfg.getEwallet3Balance())){
                            ewallet3BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                            ewallet3BalanceText.setCompoundDrawablePadding(20);
                        }else{
                            ewallet3BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                            ewallet3BalanceText.setCompoundDrawablePadding(20);
                        }
                        ewallet3BalanceText.setOnClickListener(vtext -> {
                            walletViewModel.clearChanges();
                            ewallet3BalanceText.setText(gfg.getEwallet3Balance());
                            if (visibleIcon != null && hiddenIcon != null) {
                                if(!"******".equals(gfg.getEwallet3Balance())){
                                    ewallet3BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                                    ewallet3BalanceText.setCompoundDrawablePadding(20);
                                }else{
                                    ewallet3BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                                    ewallet3BalanceText.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet3BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewallet3Layout.setVisibility(View.VISIBLE);
                }else{
                    ewallet3Layout.setVisibility(View.GONE);
                }
                // Slot 4 is handled like slot 1, with getEwallet4Balance and the form data's
                // fourth slot.
                if(!data.getEwallet4Code().isEmpty()){
                    ewallet4NameText.setText(data.getEwallet4Name());
                    ewallet4BalanceText.setText(gfg.getEwallet4Balance());
                    ewallet4Fee = data.getEwallet4Admin();
                    if (gfg.isOptionTwo()) {
                        if(!"******".equals(gfg.getEwallet4Balance())){
                            ewallet4BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                            ewallet4BalanceText.setCompoundDrawablePadding(20);
                        }else{
                            ewallet4BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                            ewallet4BalanceText.setCompoundDrawablePadding(20);
                        }
                        ewallet4BalanceText.setOnClickListener(vtext -> {
                            walletViewModel.clearChanges();
                            ewallet4BalanceText.setText(gfg.getEwallet4Balance());
                            if (visibleIcon != null && hiddenIcon != null) {
                                if(!"******".equals(gfg.getEwallet4Balance())){
                                    ewallet4BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                                    ewallet4BalanceText.setCompoundDrawablePadding(20);
                                }else{
                                    ewallet4BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                                    ewallet4BalanceText.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet4BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewallet4Layout.setVisibility(View.VISIBLE);
                }else{
                    ewallet4Layout.setVisibility(View.GONE);
                }
                // Slot 5 is handled like slot 1, with getEwallet5Balance and the form data's fifth
                // slot.
                if(!data.getEwallet5Code().isEmpty()){
                    ewallet5NameText.setText(data.getEwallet5Name());
                    ewallet5BalanceText.setText(gfg.getEwallet5Balance());
                    ewallet5Fee = data.getEwallet5Admin();
                    if (gfg.isOptionTwo()) {
                        if(!"******".equals(gfg.getEwallet5Balance())){
                            ewallet5BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                            ewallet5BalanceText.setCompoundDrawablePadding(20);
                        }else{
                            ewallet5BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                            ewallet5BalanceText.setCompoundDrawablePadding(20);
                        }
                        ewallet5BalanceText.setOnClickListener(vtext -> {
                            walletViewModel.clearChanges();
                            ewallet5BalanceText.setText(gfg.getEwallet5Balance());
                            if (visibleIcon != null && hiddenIcon != null) {
                                if(!"******".equals(gfg.getEwallet5Balance())){
                                    ewallet5BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, visibleIcon, null);
                                    ewallet5BalanceText.setCompoundDrawablePadding(20);
                                }else{
                                    ewallet5BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, hiddenIcon, null);
                                    ewallet5BalanceText.setCompoundDrawablePadding(20);
                                }
                            }
                        });
                    } else {
                        ewallet5BalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    ewallet5Layout.setVisibility(View.VISIBLE);
                }else{
                    ewallet5Layout.setVisibility(View.GONE);
                }
            }
        });
        // LiveData delivers values to a lifecycle owner only once it is started, so the observer
        // has not run yet. The profile passed here is the one created with the field.
        menuDispatcher = new MenuDispatcher(this,userProfile);
        footerText1 = findViewById(R.id.textfooter1);
        footerText2 = findViewById(R.id.textfooter2);
        footerImage = findViewById(R.id.imagefooter);
        // Sent after the view model and views exist, since the callback may touch them.
        loadPaymentConfig();
        Button btnSubmitBayar = findViewById(R.id.btnSubmitBayar);
        // The pay flow runs in order: the confirm dialog, then fingerprint if enabled, else the
        // PIN dialog if app lock is on with a non-empty saved password, else a direct
        // openPaymentPage.
        btnSubmitBayar.setOnClickListener(v -> {
            DialogHelper.showConfirmDialog(
                            this,
                            getApplicationContext().getString(R.string.konfirmasi),
                            getApplicationContext().getString(R.string.andayakin),
                            getApplicationContext().getString(R.string.ya),
                            () -> {
                                // Read when the user taps, so lock settings changed while this
                                // screen is open still apply.
                                boolean usePin = prefs.getBoolean("gunakanapplock", false);
                                boolean useFingerprint = prefs.getBoolean("gunakanfingerprint", false);
                                String savedPin = prefs.getString("setpassword", null);
                                // Fingerprint takes precedence. When it is on, the PIN settings
                                // are not consulted at all.
                                if (useFingerprint) {
                                    DialogHelper.showFingerprintPrompt(
                                            this,
                                            () -> {
                                                // The same background update as after a correct
                                                // password. openPaymentPage follows without waiting
                                                // for it.
                                                new AsyncRunner().execute(() -> {
                                                    String userid = userProfile.getMemberId();
                                                    walletViewModel.updateWhere(userid, destination,serviceType);
                                                    return null;
                                                }, result -> {
                                                });
                                                openPaymentPage();
                                            }, () -> {
                                            });
                                } else {
                                    // All three conditions are needed for the PIN dialog. A null
                                    // or empty saved password skips the lock.
                                    if (usePin && savedPin != null && !savedPin.isEmpty()) {
                                        verifyAppLockAndPay();
                                    } else {
                                        openPaymentPage();
                                    }
                                }
                            },
                            getApplicationContext().getString(R.string.tidak),
                            () -> {
                            }
                    );
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose refresh item onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onItemSelected(@NonNull AdapterView<?> parent, View view, int position, long id) {
    }
    @Override
    public void onNothingSelected(@NonNull AdapterView<?> parent) {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh calls Api.cancel() first, then reloads with the loading indicator regardless of
        // the e-wallet flag, and resets the choice to app balance. Resetting clears the selected
        // trio and sets the fee to 0.
        if (item.getItemId() == R.id.refresh) {
            Api.cancel();
            loadBalanceInfo(true);
            selectPaymentMethod("0");
        // Returning true marks the refresh item as handled, so the superclass does not see it.
        return true;
        }
        // Any other item, including the toolbar's home item, goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets the global unlocked flag on every resume.
        if(!globalVariables.isUnlocked()){
            globalVariables.setUnlocked(true);
        }
        // Re-registers this screen as current, since another activity, such as WebViewActivity,
        // may have replaced it.
        globalVariables.setCurrentActivity(this);
        // With e-wallets on, balances reload silently on every resume, and the observer waits for
        // a "00" response before rendering. With them off, dataLoaded is set directly, so the
        // observer renders the app balance without any request.
        if ("1".equals(fitur_ewallet)) {
            loadBalanceInfo(false);
        }else{
            dataLoaded = true;
        }
    }
}
