/*
 * Builds a report request marked by D0001 from cttn, prd, hlmn, field4 and field5, encrypting each
 * with CipherHelper, and posts it through Api.requestWithProgress with the loading dialog layout.
 * Unlike the other senders, it encrypts prd, hlmn, field4 and field5 with the stored regID as key,
 * while cttn, the regID itself and the config values use code. Any exception in the try block goes
 * to callback.onError and ends the call before a request is made.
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

public abstract class StatusReportSender {
    public static void send(LifecycleOwner owner, String cttn, String prd, String hlmn, String field4, String field5, ApiCallback callback) {
        Context context = Api.getContext(owner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing regID reads as an empty string, and that value then keys the encryption of
        // cttn, prd, hlmn, field4 and field5.
        String regId = sharedPref.getString("regID", "");

        // ConfigLoader runs before the try block, so its exceptions propagate to the caller
        // instead of reaching the callback.
        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipherHelper = new CipherHelper();

        String encryptedCttn = "";
        String encryptedCttnWithRegId = "";
        String encryptedRegId = "";
        // Nilai berikut tetap mentah jika enkripsi gagal
        String encryptedPrd = prd;
        String encryptedHlmn = hlmn;
        String encryptedField4 = field4;
        String encryptedField5 = field5;

        try {
            String code = "";

            encryptedCttn = CipherHelper.encode(cipherHelper.encrypt(cttn, code));
            encryptedCttnWithRegId = CipherHelper.encode(cipherHelper.encrypt(cttn, regId));
            encryptedRegId = CipherHelper.encode(cipherHelper.encrypt(regId, code));
            encryptedPrd = CipherHelper.encode(cipherHelper.encrypt(prd, regId));
            encryptedHlmn = CipherHelper.encode(cipherHelper.encrypt(hlmn, regId));
            encryptedField4 = CipherHelper.encode(cipherHelper.encrypt(field4, regId));
            // Only field5 is checked for empty: an empty value stays as the empty string under
            // 1110, while prd, hlmn and field4 are encrypted even when empty. A null field5 throws
            // on isEmpty() and ends in the catch.
            encryptedField5 = field5.isEmpty() ? field5 : CipherHelper.encode(cipherHelper.encrypt(field5, regId));

            // Null or empty config values are put into the map unchanged.
            if (configFirst != null && !configFirst.isEmpty())
                configFirst = CipherHelper.encode(cipherHelper.encrypt(configFirst, code));

            if (configSecond != null && !configSecond.isEmpty())
                configSecond = CipherHelper.encode(cipherHelper.encrypt(configSecond, code));

            if (configThird != null && !configThird.isEmpty())
                configThird = CipherHelper.encode(cipherHelper.encrypt(configThird, code));

            if (configFourth != null && !configFourth.isEmpty())
                configFourth = CipherHelper.encode(cipherHelper.encrypt(configFourth, code));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // DetailReportSender uses the same D0001 marker, but with 1012 instead of 0101.
        params.put("D0001", "0101");
        params.put("1001", encryptedCttn);
        params.put("1011", encryptedCttnWithRegId);
        params.put("1101", encryptedPrd);
        params.put("0111", encryptedHlmn);
        params.put("0011", encryptedField4);
        params.put("1110", encryptedField5);
        params.put("1111", encryptedRegId);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        int LoadingDesign = R.layout.dialog_loading;
        Api.requestWithProgress(owner, 1, params, LoadingDesign, callback);
    }
}
