/*
 * Builds an ST001 request from cttn, field1, field2, the stored regID and four config values,
 * encrypting and encoding each with CipherHelper before Api.requestWithProgress posts the map with
 * the loading dialog layout. cttn is encrypted twice, once with code and once with the regID as
 * key. A failure in any encryption step goes to callback.onError, and the method returns before
 * the map is filled.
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

public abstract class StatusCodeSender {
    public static void send(LifecycleOwner owner,
                            String cttn,
                            String field1,
                            String field2,
                            ApiCallback callback) {
        Context context = Api.getContext(owner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing regID reads as an empty string. It is sent encrypted under 1111 and is also
        // the key for the second cttn encryption.
        String regId = sharedPref.getString("regID", "");

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipherHelper = new CipherHelper();

        String encryptedCttn = "";
        String encryptedCttnWithRegId = "";
        String encryptedRegId = "";

        // ConfigLoader runs outside the try block, so its exceptions reach the caller, not the
        // callback.
        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        try {
            String code = "";

            // The steps run in order, so an exception in any of them skips the rest and no partial
            // values are sent.
            encryptedCttn = CipherHelper.encode(cipherHelper.encrypt(cttn, code));
            encryptedCttnWithRegId = CipherHelper.encode(cipherHelper.encrypt(cttn, regId));
            encryptedRegId = CipherHelper.encode(cipherHelper.encrypt(regId, code));
            // field1 and field2 are reassigned in place and encrypted even when empty.
            field1 = CipherHelper.encode(cipherHelper.encrypt(field1, code));
            field2 = CipherHelper.encode(cipherHelper.encrypt(field2, code));

            // Null or empty config values skip encryption and go into the map unchanged, so any of
            // 2020, 2121, 2222 and 1212 can hold null or an empty string.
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

        // field1 goes under 0101 and field2 under 0111, and the G0001 marker is the only entry
        // never encrypted.
        params.put("G0001", "ST001");
        params.put("1001", encryptedCttn);
        params.put("1011", encryptedCttnWithRegId);
        params.put("1111", encryptedRegId);
        params.put("0101", field1);
        params.put("0111", field2);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        int LoadingDesign = R.layout.dialog_loading;
        Api.requestWithProgress(owner, 1, params, LoadingDesign, callback);
    }
}
