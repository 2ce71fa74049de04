/*
 * Sends a bill payment request. It reads the stored regID and the four AppConfig fields, encrypts
 * each value with one CipherHelper and passes the result through CipherHelper.encode. It then
 * fills a string map under fixed keys and hands it, with the caller's ApiCallback, to
 * Api.requestWithProgress. Optional parameters and config fields skip encryption when null or
 * empty and are stored unchanged.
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
 * Builds the bill payment request. When an encryption step throws, nothing is sent and the
 * callback gets the error.
 */
public abstract class BillPaymentRequest {

    public static void sendBillRequest(LifecycleOwner lifecycleOwner, String productCode, String param1, String param2, String param3, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset regID gives an empty string here, and that value is still encrypted and sent
        // under 1111.
        String regId = preferences.getString("regID", "");
        AppConfig config = ConfigLoader.load(context);

        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        // Request ke server
        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        String userId = "";
        String regIdCipher = "";

        String productCodeC = "";

        try {
            productCodeC = CipherHelper.encode(cipher.encrypt(productCode, ""));
            // The same productCode is encrypted a second time, now with regId as the second
            // argument, and this result goes to the 1011 entry while the first goes to 1001.
            userId = CipherHelper.encode(cipher.encrypt(productCode,regId));
            regIdCipher = CipherHelper.encode(cipher.encrypt(regId, ""));
            // Each optional value is replaced by its encrypted form only when it is non-null and
            // non-empty. Otherwise the original null or empty string is put into the map as is,
            // which HashMap permits.
            if (param2 != null && !param2.isEmpty()) {
                param2 = CipherHelper.encode(cipher.encrypt(param2, ""));
            }
            if(param1 != null && !param1.isEmpty()){
                param1 = CipherHelper.encode(cipher.encrypt(param1, ""));
            }
            if(param3 != null && !param3.isEmpty()){
                param3 = CipherHelper.encode(cipher.encrypt(param3, ""));
            }
            if(configFirst!=null && !configFirst.isEmpty()){
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if(configSecond!=null && !configSecond.isEmpty()){
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if(configThird!=null && !configThird.isEmpty()){
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if(configFourth!=null && !configFourth.isEmpty()){
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }

        } catch (Exception e) {
            Log.e("exxx","Gagal error",e);
            // onError receives e.getMessage(), which is null for an exception built without a
            // message. The return keeps the partly converted values from being sent.
            callback.onError(e.getMessage());
            return;
        }

        data.put("G0001", "P1110");
        data.put("1001", productCodeC);
        data.put("1011", userId);
        data.put("1111", regIdCipher);
        // param1, param2 and param3 go to 1110, 0111 and 0110 respectively, so the key order does
        // not follow the argument order.
        data.put("1110", param1);
        data.put("0111", param2);
        data.put("0110", param3);
        data.put("2020", configFirst);
        data.put("2121", configSecond);
        data.put("2222", configThird);
        data.put("1212", configFourth);

        Api.requestWithProgress(lifecycleOwner, 1, data, R.layout.dialog_loading, callback);
    }
}
