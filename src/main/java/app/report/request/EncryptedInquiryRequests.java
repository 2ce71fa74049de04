/*
 * Sends two requests that both take inquiryData and show the loading dialog. sendInquiry sends the
 * data with G0001 and a plain act entry, while sendPayment sends it with an encrypted PIN under
 * D0001. Each reads the stored regID and the four AppConfig values. Each encrypts the data with an
 * empty second argument and with the regID, and encrypts the regID alone. Either method stops with
 * callback.onError before sending if any encryption throws. The two share no state, so any
 * ordering between them is left to the caller.
 */
package app.report.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.HashMap;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

public abstract class EncryptedInquiryRequests {
    /**
     * Besides the G0001 marker, this request carries an extra plain act entry that the other
     * request methods here do not send.
     */
    public static void sendInquiry(LifecycleOwner lifecycleOwner, String inquiryData, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        String regPref = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        // load konfigurasi key
        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        String g1001 = "";
        String g1011 = "";
        String g1111 = "";

        try {
            // The same inquiryData is encrypted twice, once with an empty second argument for 1001
            // and once with the regID for 1011.
            g1001 = CipherHelper.encode(cipher.encrypt(inquiryData, ""));
            g1011 = CipherHelper.encode(cipher.encrypt(inquiryData, regPref));
            g1111 = CipherHelper.encode(cipher.encrypt(regPref, ""));

            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // Parameter request
        params.put("G0001", "G1001");
        params.put("act", "txttkrpnsld");
        params.put("1001", g1001);
        params.put("1011", g1011);
        params.put("1111", g1111);

        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        Api.requestWithProgress(
                lifecycleOwner,
                1,
                params,
                R.layout.dialog_loading,
                callback
        );
    }

    /**
     * Builds the same three data entries as sendInquiry, but under D0001 = 10104 instead of G0001
     * and act, and adds the PIN.
     */
    public static void sendPayment(LifecycleOwner lifecycleOwner, String inquiryData, String pin, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String regPref = sharedPref.getString("regID", "");

        // Ambil key dari konfigurasi
        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cryptoHelper = new CipherHelper();

        String d1001 = "";
        String d1011 = "";
        String d1111 = "";

        try {
            // Proses enkripsi data
            d1001 = CipherHelper.encode(cryptoHelper.encrypt(inquiryData, ""));                 // Enkripsi data inquiry
            d1011 = CipherHelper.encode(cryptoHelper.encrypt(inquiryData, regPref));            // Enkripsi dengan regPref
            d1111 = CipherHelper.encode(cryptoHelper.encrypt(regPref, ""));                    // Enkripsi regPref
            // The PIN is encrypted only with the regID as second argument and travels under 1101,
            // the same slot sendDeposit uses for nominal.
            pin = CipherHelper.encode(cryptoHelper.encrypt(pin, regPref));                      // Enkripsi pin dengan regPref

            // Enkripsi key jika ada
            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cryptoHelper.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cryptoHelper.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cryptoHelper.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cryptoHelper.encrypt(configFourth, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            // A failing data or PIN encryption skips the request entirely; the callback receives
            // only the exception message.
            callback.onError(e.getMessage());
            return;
        }

        // Masukkan data ke params
        params.put("D0001", "10104");  // Nilai statis
        params.put("1001", d1001);     // Data enkripsi
        params.put("1011", d1011);     // Data enkripsi dengan regPref
        params.put("1101", pin);       // Data pin terenkripsi
        params.put("1111", d1111);     // Data regPref terenkripsi

        // Key-key yang sudah dienkripsi
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // Kirimkan request dengan progress dialog
        Api.requestWithProgress(
                lifecycleOwner,
                1,
                params,
                R.layout.dialog_loading,
                callback
        );
    }
}
