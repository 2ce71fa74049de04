/*
 * Two entry points build report requests from user-entered fields, encrypting them with
 * CipherHelper before Api.requestWithProgress sends the map with the loading dialog layout. send
 * encrypts prd twice, with koreksi and with the stored regID, while sendPartial does the same with
 * cttn, so the two methods place different fields under the same keys. Both read the regID from
 * default shared preferences and the four config values from ConfigLoader. Both stop through
 * callback.onError without sending when any step throws.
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
 * Builds and sends report requests. Every value except the fixed request marker is encrypted and
 * encoded first; when encryption fails nothing is sent and the callback gets the error.
 */
public abstract class EncryptedReportSender {

    /**
     * Callers must keep the parameter order in mind: cttn goes under key 1000, prd under 1001 and
     * 1011, and imgParam under 0001. This layout differs from sendPartial's for the same argument
     * names.
     */
    public static void send(
            LifecycleOwner owner,
            String cttn, String prd, String hlmn,
            String field4, String field5, String field6,
            String imgParam,
            ApiCallback callback) {

        Context context = Api.getContext(owner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing regID reads as an empty string. The value is sent encrypted under 1111 and is
        // also the key that encrypts prd for 1011.
        String regId = sharedPref.getString("regID", "");

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipherHelper = new CipherHelper();

        // Default fallback ke string kosong
        String encryptedPrdLayanan = "";
        String encryptedPrdLayananWithRegId = "";
        String encryptedRegId = "";
        // Nilai berikut tetap mentah jika enkripsi gagal
        String encryptedCttn = cttn;
        String encryptedHlmn = hlmn;
        String encryptedCatatan = field4;
        String encryptedTgl1 = field5;
        String encryptedTgl2 = field6;


        // Config is loaded before the try block, so an exception from ConfigLoader itself is not
        // caught there and the callback is not called.
        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        // Steps run in order and stop at the first exception, and the catch then sends nothing.
        // A null hlmn, cttn, field4, field5 or field6 throws on isEmpty() and is caught here.
        try {
            String koreksi = "";

            encryptedPrdLayanan = CipherHelper.encode(cipherHelper.encrypt(prd, koreksi));
            encryptedPrdLayananWithRegId = CipherHelper.encode(cipherHelper.encrypt(prd, regId));
            // imgParam is reassigned in place and, unlike the text fields, encrypted even when
            // empty.
            imgParam = CipherHelper.encode(cipherHelper.encrypt(imgParam, koreksi));
            // An empty text field skips encryption and goes into the map as the empty string
            // itself. For example, hlmn equal to "" ends up under key 0101 as "".
            encryptedHlmn = hlmn.isEmpty() ? hlmn : CipherHelper.encode(cipherHelper.encrypt(hlmn, koreksi));
            encryptedCttn = cttn.isEmpty() ? cttn : CipherHelper.encode(cipherHelper.encrypt(cttn, koreksi));
            encryptedCatatan = field4.isEmpty() ? field4 : CipherHelper.encode(cipherHelper.encrypt(field4, koreksi));
            encryptedTgl1 = field5.isEmpty() ? field5 : CipherHelper.encode(cipherHelper.encrypt(field5, koreksi));
            encryptedTgl2 = field6.isEmpty() ? field6 : CipherHelper.encode(cipherHelper.encrypt(field6, koreksi));
            encryptedRegId = CipherHelper.encode(cipherHelper.encrypt(regId, koreksi));

            // Null or empty config values skip encryption and reach the map unchanged, so keys
            // 2020, 2121, 2222 and 1212 may carry null.
            if (configFirst != null && !configFirst.isEmpty())
                configFirst = CipherHelper.encode(cipherHelper.encrypt(configFirst, koreksi));

            if (configSecond != null && !configSecond.isEmpty())
                configSecond = CipherHelper.encode(cipherHelper.encrypt(configSecond, koreksi));

            if (configThird != null && !configThird.isEmpty())
                configThird = CipherHelper.encode(cipherHelper.encrypt(configThird, koreksi));

            if (configFourth != null && !configFourth.isEmpty())
                configFourth = CipherHelper.encode(cipherHelper.encrypt(configFourth, koreksi));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // G0001 with R1001 is the same plain marker that sendPartial uses, so the two requests
        // differ only in which fields fill the numbered keys.
        params.put("G0001", "R1001");
        params.put("1001", encryptedPrdLayanan);
        params.put("1011", encryptedPrdLayananWithRegId);
        params.put("1000", encryptedCttn);
        params.put("0001", imgParam);
        params.put("0101", encryptedHlmn);
        params.put("0111", encryptedCatatan);
        params.put("1100", encryptedTgl1);
        params.put("1101", encryptedTgl2);
        params.put("1111", encryptedRegId);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);


        int LoadingDesign = R.layout.dialog_loading;
        Api.requestWithProgress(owner, 1, params, LoadingDesign, callback);
    }

    /**
     * Unlike send, sendPartial takes no image parameter and encrypts cttn twice instead of prd.
     * field6 takes key 0001 and is always encrypted, and the other fields move to different keys:
     * prd to 0101, hlmn to 0111, field4 to 1100 and field5 to 1101.
     */
    public static void sendPartial(
            LifecycleOwner owner,
            String cttn, String prd, String hlmn,
            String field4, String field5, String field6, ApiCallback callback) {

        Context context = Api.getContext(owner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = sharedPref.getString("regID", "");

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipherHelper = new CipherHelper();

        // Default fallback ke string kosong
        String encryptedCttn = "";
        String encryptedCttnWithRegId = "";
        String encryptedRegId = "";
        // Nilai berikut tetap mentah jika enkripsi gagal
        String encryptedPrdLayanan = prd;
        String encryptedHlmn = hlmn;
        String encryptedCatatan = field4;
        String encryptedTgl1 = field5;
        String encryptedTgl2 = field6;


        // As in send, ConfigLoader runs outside the try block, so its exceptions propagate to the
        // caller instead of reaching callback.onError.
        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        // The steps run in order and the first exception skips the rest. A null prd, hlmn, field4
        // or field5 throws on isEmpty() and ends in the catch, so nothing is sent.
        try {
            String koreksi = "";

            encryptedCttn = CipherHelper.encode(cipherHelper.encrypt(cttn, koreksi));
            encryptedCttnWithRegId = CipherHelper.encode(cipherHelper.encrypt(cttn, regId));
            // field6 is encrypted even when empty, while prd, hlmn, field4 and field5 below keep
            // an empty value as it is.
            encryptedTgl2 = CipherHelper.encode(cipherHelper.encrypt(field6, koreksi));
            encryptedPrdLayanan = prd.isEmpty() ? prd : CipherHelper.encode(cipherHelper.encrypt(prd, koreksi));
            encryptedHlmn = hlmn.isEmpty() ? hlmn : CipherHelper.encode(cipherHelper.encrypt(hlmn, koreksi));
            encryptedCatatan = field4.isEmpty() ? field4 : CipherHelper.encode(cipherHelper.encrypt(field4, koreksi));
            encryptedTgl1 = field5.isEmpty() ? field5 : CipherHelper.encode(cipherHelper.encrypt(field5, koreksi));
            encryptedRegId = CipherHelper.encode(cipherHelper.encrypt(regId, koreksi));

            if (configFirst != null && !configFirst.isEmpty())
                configFirst = CipherHelper.encode(cipherHelper.encrypt(configFirst, koreksi));

            if (configSecond != null && !configSecond.isEmpty())
                configSecond = CipherHelper.encode(cipherHelper.encrypt(configSecond, koreksi));

            if (configThird != null && !configThird.isEmpty())
                configThird = CipherHelper.encode(cipherHelper.encrypt(configThird, koreksi));

            if (configFourth != null && !configFourth.isEmpty())
                configFourth = CipherHelper.encode(cipherHelper.encrypt(configFourth, koreksi));

        } catch (Exception e) {
            // On any failure the error message goes to the callback and the method returns before
            // building params, so no partial request is sent.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("G0001", "R1001");
        params.put("1001", encryptedCttn);
        params.put("1011", encryptedCttnWithRegId);
        params.put("0001", encryptedTgl2);
        params.put("0101", encryptedPrdLayanan);
        params.put("0111", encryptedHlmn);
        params.put("1100", encryptedCatatan);
        params.put("1101", encryptedTgl1);
        params.put("1111", encryptedRegId);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        int LoadingDesign = R.layout.dialog_loading;
        // Both methods call requestWithProgress with the same arguments apart from the map.
        Api.requestWithProgress(owner, 1, params, LoadingDesign, callback);
    }
}
