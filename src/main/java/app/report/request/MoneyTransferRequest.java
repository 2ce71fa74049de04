/*
 * Sends a request carrying a product code. It encrypts that code twice, once with an empty second
 * argument and once with regId, and also encrypts the stored regID and any non-empty AppConfig
 * fields. The map goes to Api.request, which, unlike requestWithProgress, takes no layout
 * argument. A failure while encrypting logs the exception, reports its message to the callback and
 * returns without sending.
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

import java.util.HashMap;

public abstract class MoneyTransferRequest {

    public static void sendMoneyRequest(LifecycleOwner lifecycleOwner, String productCode, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset regID yields an empty string, which is still encrypted and sent under 1111.
        String regId = preferences.getString("regID", "");
        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        AppConfig config = ConfigLoader.load(context);

        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;
        String productCodeEnc = "";
        String userIdEnc = "";
        String regIdCipher = "";
        try {
            productCodeEnc = CipherHelper.encode(cipher.encrypt(productCode, ""));
            // productCode is encrypted again with regId as the second argument, and the result
            // fills the 1011 entry.
            userIdEnc = CipherHelper.encode(cipher.encrypt(productCode,regId));
            regIdCipher = CipherHelper.encode(cipher.encrypt(regId, ""));
            // Null or empty config fields are not encrypted and go into the map unchanged.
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
            callback.onError(e.getMessage());
            return;
        }
        data.put("G0001", "GC1001");
        // Besides the fixed G0001 entry, this is the only sender here that adds an unencrypted act
        // entry.
        data.put("act", "prdemoney");
        data.put("1001", productCodeEnc);
        data.put("1011", userIdEnc);
        data.put("1111", regIdCipher);
        data.put("2020", configFirst);
        data.put("2121", configSecond);
        data.put("2222", configThird);
        data.put("1212", configFourth);

        Api.request(lifecycleOwner, 1, data, callback);
    }
}
