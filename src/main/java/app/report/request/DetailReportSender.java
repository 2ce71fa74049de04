/*
 * Builds a report request from cttn and field1, encrypting and encoding each value with
 * CipherHelper, then hands the map to Api.requestWithProgress along with the loading dialog
 * layout. The stored regID and four values from ConfigLoader go into every request, and the regID
 * is also the key for a second encryption of cttn. Any exception during encryption is logged and
 * passed to callback.onError, and the method returns before a request is made.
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

public abstract class DetailReportSender {
    public static void send(LifecycleOwner owner,
                            String cttn,
                            String field1,
                            ApiCallback callback) {
        // The context comes from the owner first because both the preference lookup and
        // ConfigLoader below need it.
        Context context = Api.getContext(owner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing regID entry reads as an empty string rather than null.
        String regId = sharedPref.getString("regID", "");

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
        String encryptedField1 = field1;

        try {
            String koreksi = "";

            // cttn is encrypted twice, once with koreksi and once with regId, and both results go
            // into the map under separate keys.
            encryptedCttn = CipherHelper.encode(cipherHelper.encrypt(cttn, koreksi));
            encryptedCttnWithRegId = CipherHelper.encode(cipherHelper.encrypt(cttn, regId));
            encryptedRegId = CipherHelper.encode(cipherHelper.encrypt(regId, koreksi));

            // field1 is encrypted even when empty.
            encryptedField1 = CipherHelper.encode(cipherHelper.encrypt(field1, koreksi));

            // Each config value is encrypted only when it is present and non-empty. A null or
            // empty value is put into the map unchanged, and a HashMap accepts null values.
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

        params.put("D0001", "1012"); // bukan di enkripsi
        params.put("1001", encryptedCttn);
        params.put("1011", encryptedCttnWithRegId);
        params.put("1101", encryptedField1);
        params.put("1111", encryptedRegId);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        int LoadingDesign = R.layout.dialog_loading;
        // The request goes out only after every encryption above has succeeded, since the catch
        // block returns early.
        Api.requestWithProgress(owner, 1, params, LoadingDesign, callback);
    }
}
