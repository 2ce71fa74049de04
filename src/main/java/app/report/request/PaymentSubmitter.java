/*
 * Builds and sends two encrypted payment requests: a payment and its confirmation. Each method
 * reads the stored registration id from default preferences and the four AppConfig values. It
 * turns each field into CipherHelper.encode(cipher.encrypt(value, key)), fills a map of numeric
 * keys with an operation code under "D0001", and hands it to Api.requestWithProgress with the
 * loading dialog. Both methods use the same key layout, so a key such as "0111" holds the product
 * code in one and the serial number in the other. If any encoding step throws, nothing is sent and
 * the callback gets onError instead.
 */
package app.report.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.HashMap;

/**
 * Pay Submitter
 * - 1010
 * - 0011
 */
public abstract class PaymentSubmitter {

    /**
     * Kirim Pembayaran
     * 1010
     */
    public static void submitPayment(LifecycleOwner owner, String userLapor, String nomorTujuan,
                                     String kodeProduk, String kodePembayaran, ApiCallback callback) {
        // The registration id defaults to an empty string when "regID" was never stored. It is
        // then the key argument for the second user encoding and for the per-transaction fields
        // below.
        Context context = Api.getContext(owner);
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = userSettings.getString("regID", "");

        // The four config values are copied to locals so they can be replaced by their encoded
        // form. A null or empty one is left as it is and later put into the map unchanged.
        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        // These start as empty strings only so they are definitely assigned after the try; on any
        // failure the method returns before using them.
        String userB64 = "";
        String userB642 = "";
        String regIdB64 = "";
        try {
            // The user id is encoded twice, once with an empty key argument and once with the
            // registration id, and the two forms are sent under "1001" and "1011".
            userB64 = CipherHelper.encode(cipher.encrypt(userLapor, ""));
            userB642 = CipherHelper.encode(cipher.encrypt(userLapor, regId));
            regIdB64 = CipherHelper.encode(cipher.encrypt(regId, ""));

            // Destination and product code have no null check; if encrypt throws on a null value,
            // the catch below reports it through onError.
            nomorTujuan = CipherHelper.encode(cipher.encrypt(nomorTujuan, regId));
            kodeProduk = CipherHelper.encode(cipher.encrypt(kodeProduk, regId));

            // A null kodePembayaran throws NullPointerException here, which the catch turns into
            // onError. An empty one is sent as an empty string without encryption.
            if (!kodePembayaran.isEmpty()) {
                kodePembayaran = CipherHelper.encode(cipher.encrypt(kodePembayaran, regId));
            }

            if (configFirst != null && !configFirst.isEmpty()) {
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if (configSecond != null && !configSecond.isEmpty()) {
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if (configThird != null && !configThird.isEmpty()) {
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if (configFourth != null && !configFourth.isEmpty()) {
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }
        } catch (Exception e) {
            // Any exception from the steps above stops the request: it is logged, its message
            // (which may be null) goes to onError, and no network call is made.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // "D0001" carries the operation code that separates this request from the confirmation,
        // which uses "0011" with the same keys.
        params.put("D0001", "1010");
        params.put("1001", userB64);
        params.put("1011", userB642);
        params.put("1101", nomorTujuan);
        params.put("0111", kodeProduk);
        params.put("0110", kodePembayaran);
        params.put("1111", regIdB64);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // The method returns right away; the outcome reaches the caller only through callback.
        Api.requestWithProgress(owner, 1, params, R.layout.dialog_loading, callback);
    }

    /**
     * Konfirmasi Pembayaran
     * 0011
     */
    public static void submitPaymentConfirm(LifecycleOwner owner, String userLapor, String nomorTujuan,
                                            String sn, String timestamp, ApiCallback callback) {
        // Same flow as submitPayment; only the operation code and the meaning of the "0111" and
        // "0110" entries differ.
        Context context = Api.getContext(owner);
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = userSettings.getString("regID", "");

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        String userB64 = "";
        String userB642 = "";
        String regIdB64 = "";
        try {
            userB64 = CipherHelper.encode(cipher.encrypt(userLapor, ""));
            userB642 = CipherHelper.encode(cipher.encrypt(userLapor, regId));
            regIdB64 = CipherHelper.encode(cipher.encrypt(regId, ""));

            nomorTujuan = CipherHelper.encode(cipher.encrypt(nomorTujuan, regId));
            // sn is encrypted with the registration id and sent under "0111", the key that holds
            // the product code in a payment.
            sn = CipherHelper.encode(cipher.encrypt(sn, regId));

            // As in submitPayment, a null timestamp throws and ends in onError, while an empty one
            // is sent unencrypted under "0110".
            if (!timestamp.isEmpty()) {
                timestamp = CipherHelper.encode(cipher.encrypt(timestamp, regId));
            }

            if (configFirst != null && !configFirst.isEmpty()) {
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if (configSecond != null && !configSecond.isEmpty()) {
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if (configThird != null && !configThird.isEmpty()) {
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if (configFourth != null && !configFourth.isEmpty()) {
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("D0001", "0011");
        params.put("1001", userB64);
        params.put("1011", userB642);
        params.put("1101", nomorTujuan);
        params.put("0111", sn);
        params.put("0110", timestamp);
        params.put("1111", regIdB64);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        Api.requestWithProgress(owner, 1, params, R.layout.dialog_loading, callback);
    }
}
