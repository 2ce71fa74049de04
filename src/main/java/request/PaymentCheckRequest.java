package request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;

import java.util.HashMap;

/**
 * Asks whether a payment may go ahead (G0001=PC001): the member id twice, the product in 1101, the
 * destination in 0101 and the price in 0001, with the registration id and the app values.
 */
public abstract class PaymentCheckRequest {

    public static void check(LifecycleOwner owner, String memberId, String productCode, String destination,
                             String price, ApiCallback callback) {
        Context context = Api.getContext(owner);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = prefs.getString("regID", "");
        AppConfig config = ConfigLoader.load(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("G0001", "PC001");
        try {
            CipherHelper cipher = new CipherHelper();
            params.put("1001", CipherHelper.encode(cipher.encrypt(memberId, "")));
            params.put("1011", CipherHelper.encode(cipher.encrypt(memberId, regId)));
            params.put("1111", CipherHelper.encode(cipher.encrypt(regId, "")));
            params.put("1101", CipherHelper.encode(cipher.encrypt(productCode, regId)));
            params.put("0101", CipherHelper.encode(cipher.encrypt(destination, regId)));
            params.put("0001", CipherHelper.encode(cipher.encrypt(price, regId)));
            params.put("2020", CipherHelper.encode(cipher.encrypt(config.first, "")));
            params.put("2121", CipherHelper.encode(cipher.encrypt(config.second, "")));
            params.put("2222", CipherHelper.encode(cipher.encrypt(config.third, "")));
            params.put("1212", CipherHelper.encode(cipher.encrypt(config.fourth, "")));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
        }
        Api.requestWithProgress(owner, 1, params, R.layout.dialog_loading, callback);
    }
}
