/*
 * Sends one status request with the loading dialog, keyed by D0001 = 10107. The data is encrypted
 * with an empty second argument and with the stored regID, and the regID is also encrypted alone.
 * The four AppConfig values are encrypted when non-empty, and the map is created only after all of
 * that succeeds.
 */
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

public abstract class EncryptedStatusRequests {
    /**
     * Uses the same entry layout as sendInquiry without the act entry, and keys it under D0001
     * rather than G0001.
     */
    public static void sendStatus(LifecycleOwner lifecycleOwner, String data, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        String regId = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        CipherHelper cipher = new CipherHelper();

        String d1001 = "";
        String d1011 = "";
        String d1111 = "";

        try {
            d1001 = CipherHelper.encode(cipher.encrypt(data, ""));
            d1011 = CipherHelper.encode(cipher.encrypt(data, regId));
            // The regID is sent in encrypted form here, under 1111, as well as being used as the
            // second argument for d1011.
            d1111 = CipherHelper.encode(cipher.encrypt(regId, ""));

            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // The map is created after the try block, so the error path returns before any map exists.
        HashMap<String, String> params = new HashMap<>();
        // Parameter request
        params.put("D0001", "10107");
        params.put("1001", d1001); // enkripsi
        params.put("1011", d1011); // enkripsi dengan regId
        params.put("1111", d1111); // regId enkripsi
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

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
