/*
 * Encrypts and encodes cttn, field1, the stored regID and four config values with CipherHelper,
 * then posts them through Api.requestWithProgress together with the loading dialog layout. cttn is
 * encrypted twice, once with code and once with the regID as key. Any exception in the try block
 * goes to callback.onError and stops the method before a request is made.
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
 * Sends the ST002 request with cttn and field1. field1 is reassigned in place.
 */
public abstract class ErrorReportSender {
    public static void send(LifecycleOwner owner,
                            String cttn,
                            String field1,
                            ApiCallback callback) {
        Context context = Api.getContext(owner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing regID reads as an empty string. That value is encrypted under key 1111 and is
        // also the key for the second cttn encryption.
        String regId = sharedPref.getString("regID", "");

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipherHelper = new CipherHelper();

        String encryptedCttn = "";
        String encryptedCttnWithRegId = "";
        String encryptedRegId = "";

        // ConfigLoader runs outside the try block, so an exception there propagates to the caller
        // rather than reaching the callback.
        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        try {
            String code = "";

            encryptedCttn = CipherHelper.encode(cipherHelper.encrypt(cttn, code));
            encryptedCttnWithRegId = CipherHelper.encode(cipherHelper.encrypt(cttn, regId));
            encryptedRegId = CipherHelper.encode(cipherHelper.encrypt(regId, code));
            // field1 is encrypted even when empty and replaces the parameter, so the 0111 entry
            // holds encoded ciphertext whenever the request is sent.
            field1 = CipherHelper.encode(cipherHelper.encrypt(field1, code));

            // Unlike the other senders, the first and second config values are encrypted without a
            // null or empty check. The third and fourth are checked for empty only, so a null
            // value throws here, is caught, and nothing is sent.
            configFirst = CipherHelper.encode(cipherHelper.encrypt(configFirst, code));
            configSecond = CipherHelper.encode(cipherHelper.encrypt(configSecond, code));

            // An empty third or fourth config value is left as the empty string and sent that way.
            if (!configThird.isEmpty())
                configThird = CipherHelper.encode(cipherHelper.encrypt(configThird, code));

            if (!configFourth.isEmpty())
                configFourth = CipherHelper.encode(cipherHelper.encrypt(configFourth, code));

        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // Only the G0001 marker is plain text. field1 goes under 0111 here, a key other senders
        // use for different fields.
        params.put("G0001", "ST002");
        params.put("1001", encryptedCttn);
        params.put("1011", encryptedCttnWithRegId);
        params.put("1111", encryptedRegId);
        params.put("0111", field1);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        int LoadingDesign = R.layout.dialog_loading;
        Api.requestWithProgress(owner, 1, params, LoadingDesign, callback);
    }
}
