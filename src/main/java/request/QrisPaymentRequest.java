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
 * Pays a QRIS code (D0001=QR010): the member id, the code in 0111, the amount in 0110 ("" for a
 * code that carries its own) and the "uuid" preference that the screen writes for each payment,
 * so that the server can refuse a repeat.
 */
public abstract class QrisPaymentRequest {

    public static void send(LifecycleOwner owner, String memberId, String rawQris, String amount,
                            ApiCallback callback) {
        Context context = Api.getContext(owner);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = prefs.getString("regID", "");
        AppConfig config = ConfigLoader.load(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("D0001", "QR010");
        try {
            CipherHelper cipher = new CipherHelper();
            params.put("1001", CipherHelper.encode(cipher.encrypt(memberId, "")));
            params.put("1011", CipherHelper.encode(cipher.encrypt(memberId, regId)));
            params.put("1111", CipherHelper.encode(cipher.encrypt(regId, "")));
            params.put("0111", CipherHelper.encode(cipher.encrypt(rawQris, regId)));
            params.put("0110", CipherHelper.encode(cipher.encrypt(amount, regId)));
            params.put("uuid", CipherHelper.encode(cipher.encrypt(prefs.getString("uuid", ""), regId)));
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
