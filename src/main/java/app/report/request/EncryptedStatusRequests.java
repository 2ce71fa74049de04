package app.report.request;

import android.content.Context;
import android.util.Log;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.HashMap;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

/**
 * Sends one status request. It uses the same field layout as sendInquiry, but the marker is D0001
 * = 10107 and there is no act entry.
 */
public abstract class EncryptedStatusRequests {
    public static void sendStatus(LifecycleOwner lifecycleOwner, String data, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        // A missing regID gives "" here, and that empty value is still used for the encryptions
        // below.
        String regId = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String ky1 = config.first;
        String ky2 = config.second;
        String ky3 = config.third;
        String ky4 = config.fourth;

        CipherHelper cph = new CipherHelper();

        String d1001 = "";
        String d1011 = "";
        String d1111 = "";

        try {
            d1001 = CipherHelper.encode(cph.encrypt(data, ""));
            d1011 = CipherHelper.encode(cph.encrypt(data, regId));
            d1111 = CipherHelper.encode(cph.encrypt(regId, ""));

            // A config key that is null or empty is sent as it is, not encrypted.
            if (ky1 != null && !ky1.isEmpty()) ky1 = CipherHelper.encode(cph.encrypt(ky1, ""));
            if (ky2 != null && !ky2.isEmpty()) ky2 = CipherHelper.encode(cph.encrypt(ky2, ""));
            if (ky3 != null && !ky3.isEmpty()) ky3 = CipherHelper.encode(cph.encrypt(ky3, ""));
            if (ky4 != null && !ky4.isEmpty()) ky4 = CipherHelper.encode(cph.encrypt(ky4, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // Parameter request
        params.put("D0001", "10107");
        params.put("1001", d1001); // enkripsi
        params.put("1011", d1011); // enkripsi dengan regId
        params.put("1111", d1111); // regId enkripsi
        params.put("2020", ky1);
        params.put("2121", ky2);
        params.put("2222", ky3);
        params.put("1212", ky4);

        // Tampilkan dialog loading dan lakukan request
        Api.requestWithProgress(
                lifecycleOwner,
                1,
                params,
                R.layout.dialog_loading,
                callback
        );
    }
}
