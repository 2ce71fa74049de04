package request;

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

/**
 * Asks for the payment page's footer (G0001=CF001): the service type in 1001, the product in 1101
 * and the page number in 0110, with the registration id and the four app values, encrypted.
 */
public abstract class ConfigRequest {

    public static void fetch(LifecycleOwner owner, String serviceType, String productCode, String page,
                             ApiCallback callback) {
        Context context = Api.getContext(owner);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = prefs.getString("regID", "");
        AppConfig config = ConfigLoader.load(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("G0001", "CF001");
        try {
            CipherHelper cipher = new CipherHelper();
            params.put("1001", CipherHelper.encode(cipher.encrypt(serviceType, "")));
            params.put("1101", CipherHelper.encode(cipher.encrypt(productCode, regId)));
            params.put("0110", CipherHelper.encode(cipher.encrypt(page, regId)));
            params.put("1111", CipherHelper.encode(cipher.encrypt(regId, "")));
            params.put("2020", CipherHelper.encode(cipher.encrypt(config.first, "")));
            params.put("2121", CipherHelper.encode(cipher.encrypt(config.second, "")));
            params.put("2222", CipherHelper.encode(cipher.encrypt(config.third, "")));
            params.put("1212", CipherHelper.encode(cipher.encrypt(config.fourth, "")));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
        }
        Api.request(owner, 1, params, callback);
    }
}
