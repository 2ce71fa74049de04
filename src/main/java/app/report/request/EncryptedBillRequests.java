/*
 * Builds encrypted parameter maps for bill, number-list, enquiry, favourite and balance requests,
 * and passes each map with the caller's ApiCallback to Api.request or Api.requestWithProgress.
 * Most methods first read the stored regID from the default shared preferences and load the four
 * AppConfig values through ConfigLoader. They then run each value through cipher.encrypt and pass
 * the result to the static CipherHelper.encode, all inside one try block. Only after every
 * encryption succeeds are the results put under fixed keys and the request sent. An exception in
 * that block is logged, reported through callback.onError and ends the method with nothing sent.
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

/**
 * Holds only static methods and is abstract, so it cannot be instantiated directly and its calls
 * are made on the class.
 */
public abstract class EncryptedBillRequests {
    /**
     * Encrypts type twice: once with an empty second argument, sent as 1001, and once with the
     * regID, sent as 1011. The regID itself is encrypted and sent as 1111, and the four app values
     * go along with G0001 = S1001. isRequest only picks the transport: false goes through
     * requestWithProgress with the dialog_loading layout, true through the plain Api.request.
     */
    public static void sendBill(LifecycleOwner lifecycleOwner, String type, boolean isRequest, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String regPref = sharedPref.getString("regID", "");

        HashMap<String, String> params = new HashMap<>();
        // encrypt is called on this instance while encode is static; every value below goes
        // through encrypt first, and encode works on its result.
        CipherHelper cipher = new CipherHelper();

        // The config fields are copied into locals, so replacing a local with its encrypted form
        // below leaves the AppConfig object's own fields untouched.
        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        String g1001 = "";
        String g1011 = "";
        String g1111 = "";

        try {
            g1001 = CipherHelper.encode(cipher.encrypt(type, ""));
            g1011 = CipherHelper.encode(cipher.encrypt(type, regPref));
            g1111 = CipherHelper.encode(cipher.encrypt(regPref, ""));

            // An app value that is null or empty skips encryption and is put in the map unchanged;
            // a null one becomes a null entry, which HashMap accepts.
            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            // The message handed to onError can be null for an exception built without one; the
            // return means no map entries are added and no request is made.
            callback.onError(e.getMessage());
            return;
        }
        params.put("G0001", "S1001");
        params.put("1001", g1001);
        params.put("1011", g1011);
        params.put("1111", g1111);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // The test is inverted relative to the name: isRequest false is the case that shows the
        // loading dialog.
        if (!isRequest) {
            Api.requestWithProgress(
                    lifecycleOwner,
                    1,
                    params,
                    R.layout.dialog_loading,
                    callback
            );
        } else {
            Api.request(
                    lifecycleOwner,
                    1,
                    params,
                    callback
            );
        }
    }

    /**
     * Sends two fixed plain entries with no regID, app values or encryption, so this method has no
     * error path of its own and does not call onError itself.
     */
    public static void sendViaRequest(LifecycleOwner lifecycleOwner, ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();

        params.put("C0001", "1up01d");
        params.put("act", "via");

        Api.request(
                lifecycleOwner,
                1,
                params,
                callback
        );
    }

    /**
     * Like sendBill but without the app values and always without the dialog. phoneNumber is only
     * compared against two literal strings to pick the G0001 value: "rekomnomor" gives T1001 and
     * "nomorfavorit" gives F1001.
     */
    public static void sendNumberList(LifecycleOwner lifecycleOwner, String type, String phoneNumber, ApiCallback callback) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(Api.getContext(lifecycleOwner));
        String regPref = sharedPref.getString("regID", "");

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        String g1101 = "";
        String g1011 = "";
        String g1111 = "";

        try {
            g1101 = CipherHelper.encode(cipher.encrypt(type, ""));
            g1011 = CipherHelper.encode(cipher.encrypt(type, regPref));

            g1111 = CipherHelper.encode(cipher.encrypt(regPref, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // Any other phoneNumber, null included because equals is called on the literal, adds no
        // G0001 entry; the request still goes out with just the 1001, 1011 and 1111 entries.
        if ("rekomnomor".equals(phoneNumber)) {
            params.put("G0001", "T1001");
        } else if ("nomorfavorit".equals(phoneNumber)) {
            params.put("G0001", "F1001");
        }

        // Despite its name, g1101 is type encrypted with an empty second argument and goes under
        // 1001, the same slot sendBill uses.
        params.put("1001", g1101);
        params.put("1011", g1011);
        params.put("1111", g1111);
        Api.request(
                lifecycleOwner,
                1,
                params,
                callback
        );
    }

    /**
     * Follows sendBill's scheme, with action in place of type and G0001 set to E1001, and always
     * uses the plain Api.request without a dialog.
     */
    public static void sendEnquiry(LifecycleOwner lifecycleOwner, String action, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        // g1011 here is the raw regID read from preferences, not an encrypted value. It serves as
        // the second argument for f1011 and is also encrypted on its own into f1101.
        String g1011 = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        String f1001 = "";
        String f1011 = "";
        String f1101 = "";

        try {
            f1001 = CipherHelper.encode(cipher.encrypt(action, ""));
            f1011 = CipherHelper.encode(cipher.encrypt(action, g1011));
            f1101 = CipherHelper.encode(cipher.encrypt(g1011, ""));

            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error ", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("G0001", "E1001");
        params.put("1001", f1001);
        params.put("1011", f1011);
        // f1101, the encrypted regID, goes under 1111, the same key where sendBill puts its
        // encrypted regID.
        params.put("1111", f1101);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        Api.request(
                lifecycleOwner,
                1,
                params,
                callback
        );
    }

    /**
     * Reads no regID. The caller's f1101 is encrypted into g0100 and sent as F1101, while
     * f1001RegID goes under F0100 exactly as passed. The other four caller values are each
     * encrypted with an empty second argument, and the map is sent with the loading dialog under
     * C0001 = 1001.
     */
    public static void sendFavoriteAdd(
            LifecycleOwner lifecycleOwner,
            String f1001,
            String f1011,
            String f1101,
            String f0101,
            String f0111,
            String f1001RegID,
            ApiCallback callback) {

        Context context = Api.getContext(lifecycleOwner);
        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        String g0100 = "";

        try {
            // Reassigning the parameters only changes the local references, so the caller's own
            // strings keep their plain values.
            f1001 = CipherHelper.encode(cipher.encrypt(f1001, ""));
            f1011 = CipherHelper.encode(cipher.encrypt(f1011, ""));
            g0100 = CipherHelper.encode(cipher.encrypt(f1101, ""));

            f0101 = CipherHelper.encode(cipher.encrypt(f0101, ""));
            f0111 = CipherHelper.encode(cipher.encrypt(f0111, ""));

            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("C0001", "1001");
        params.put("F1001", f1001);
        params.put("F1011", f1011);
        params.put("F1101", g0100);
        params.put("F0101", f0101);
        params.put("F0111", f0111);

        // The four app values fill F0110, F1110, F1100 and F1010 in that order.
        // sendFavoriteEdit and sendFavoriteRemove use the same order.
        params.put("F0110", configFirst);
        params.put("F1110", configSecond);
        params.put("F1100", configThird);
        params.put("F1010", configFourth);

        // F0010 and F0100 appear here and in sendFavoriteRemove; sendFavoriteEdit sends F0011 in
        // their place.
        params.put("F0010", "1");
        params.put("F0100", f1001RegID);

        Api.requestWithProgress(
                lifecycleOwner,
                1,
                params,
                R.layout.dialog_loading,
                callback
        );
    }

    /**
     * Unlike sendFavoriteAdd, F1101 comes from the stored regID rather than from a caller
     * argument. f1001Previous is encrypted and sent as F0011, in place of the F0010 and F0100
     * pair.
     */
    public static void sendFavoriteEdit(
            LifecycleOwner lifecycleOwner,
            String f1001,
            String f1011,
            String f0101,
            String f0111,
            String f1001Previous,
            ApiCallback callback) {

        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String g1011 = sharedPref.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        String f1101 = "";
        // This starting value is always replaced by its encrypted form in the try block before
        // use, because a failure there returns before the map is built.
        String f0011 = f1001Previous;

        try {
            f1001 = CipherHelper.encode(cipher.encrypt(f1001, ""));
            f1011 = CipherHelper.encode(cipher.encrypt(f1011, ""));
            f1101 = CipherHelper.encode(cipher.encrypt(g1011, ""));
            f0101 = CipherHelper.encode(cipher.encrypt(f0101, ""));

            f0111 = CipherHelper.encode(cipher.encrypt(f0111, ""));
            f0011 = CipherHelper.encode(cipher.encrypt(f1001Previous, ""));

            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // All three favourite methods send C0001 = 1001 with the same F1001, F1011, F1101, F0101,
        // F0111 and app-value keys. They differ only in where F1101 comes from and in the trailing
        // F0010/F0100 or F0011 entries.
        params.put("C0001", "1001");

        params.put("F1001", f1001);
        params.put("F1011", f1011);
        params.put("F1101", f1101);
        params.put("F0101", f0101);
        params.put("F0111", f0111);

        params.put("F0110", configFirst);
        params.put("F1110", configSecond);
        params.put("F1100", configThird);
        params.put("F1010", configFourth);

        params.put("F0011", f0011);

        Api.requestWithProgress(
                lifecycleOwner,
                1,
                params,
                R.layout.dialog_loading,
                callback
        );
    }

    /**
     * Encrypts action only with an empty second argument and sends the encrypted regID under 1011,
     * not under 1111 as sendBill and sendEnquiry do; C0001 is 1110 and the loading dialog is
     * shown.
     */
    public static void sendBalanceCheck(LifecycleOwner lifecycleOwner, String action, ApiCallback callback) {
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

        String regPrefEncrypted = "";
        try {
            // action is overwritten with its encrypted form, so from here on the local no longer
            // holds the caller's text.
            action = CipherHelper.encode(cryptoHelper.encrypt(action, ""));
            regPrefEncrypted = CipherHelper.encode(cryptoHelper.encrypt(regPref, ""));

            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cryptoHelper.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cryptoHelper.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cryptoHelper.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cryptoHelper.encrypt(configFourth, ""));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("C0001", "1110");
        params.put("1001", action);
        params.put("1011", regPrefEncrypted);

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
     * The stored regID is encrypted into regIdEnc and sent as F1101. f0100Previous goes into F0100
     * as given, without encryption.
     */
    public static void sendFavoriteRemove(
            LifecycleOwner lifecycleOwner,
            String f1001,
            String f1011,
            String f0101,
            String f0111,
            String f0100Previous,
            ApiCallback callback) {

        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Apart from this source for F1101, the map matches sendFavoriteAdd's key for key,
        // including the fixed F0010 = 1.
        String regPref = sharedPref.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        String regIdEnc = "";

        try {
            f1001 = CipherHelper.encode(cipher.encrypt(f1001, ""));
            f1011 = CipherHelper.encode(cipher.encrypt(f1011, ""));
            regIdEnc = CipherHelper.encode(cipher.encrypt(regPref, ""));
            f0101 = CipherHelper.encode(cipher.encrypt(f0101, ""));
            f0111 = CipherHelper.encode(cipher.encrypt(f0111, ""));

            // Applies the same null-or-empty rule as the one-line checks in the other methods,
            // written with braces.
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

        params.put("C0001", "1001");

        params.put("F1001", f1001);
        params.put("F1011", f1011);
        params.put("F1101", regIdEnc);
        params.put("F0101", f0101);
        params.put("F0111", f0111);

        params.put("F0110", configFirst);
        params.put("F1110", configSecond);
        params.put("F1100", configThird);
        params.put("F1010", configFourth);

        params.put("F0010", "1");
        params.put("F0100", f0100Previous);

        Api.requestWithProgress(
                lifecycleOwner,
                1,
                params,
                R.layout.dialog_loading,
                callback
        );
    }
}
