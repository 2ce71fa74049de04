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
 * Asks for the member's QRIS fee settings (G0001=QR001), in the layout of the other requests: the
 * member id twice, the registration id and the four app values, encrypted.
 */
public abstract class AccountRequest {

    public static void fetch(LifecycleOwner owner, String memberId, ApiCallback callback) {
        Context context = Api.getContext(owner);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = prefs.getString("regID", "");
        AppConfig config = ConfigLoader.load(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("G0001", "QR001");
        try {
            CipherHelper cipher = new CipherHelper();
            params.put("1001", CipherHelper.encode(cipher.encrypt(memberId, "")));
            params.put("1011", CipherHelper.encode(cipher.encrypt(memberId, regId)));
            params.put("1111", CipherHelper.encode(cipher.encrypt(regId, "")));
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
