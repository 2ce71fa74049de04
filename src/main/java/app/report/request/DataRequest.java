/*
 * Sends one request carrying p1001, p1101, the stored "regID" and the four AppConfig values, each
 * encrypted and encoded through CipherHelper before it goes into a parameter map. The registration
 * id is read first because both p1101 and one form of p1001 are encrypted with it. All conversions
 * run in one try block; any failure goes to callback.onError, and the method returns without
 * calling Api. On success the map, marked with "D0001", is posted with requestWithProgress and the
 * dialog_loading layout.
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

public abstract class DataRequest {

    public static void sendDataRequest(
            LifecycleOwner owner,
            String p1001,
            String p1101,
            ApiCallback callback
    ) {
        Context context = Api.getContext(owner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String registrationId = prefs.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();
        String c1001 = "";
        String c1011 = "";
        String c1111 = "";

        // Any exception stops this block, and the catch then sends nothing.
        try {
            c1001 = CipherHelper.encode(cipher.encrypt(p1001, ""));
            c1011 = CipherHelper.encode(cipher.encrypt(p1001, registrationId));
            c1111 = CipherHelper.encode(cipher.encrypt(registrationId, ""));

            // Unlike the config values below, p1101 is converted without a null or empty check,
            // and the encoded result replaces the parameter itself.
            p1101 = CipherHelper.encode(cipher.encrypt(p1101, registrationId));

            // A null or empty config value skips conversion and is put into the map unchanged.
            if (configFirst != null && !configFirst.isEmpty()) {
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }

            if (configSecond != null && !configSecond.isEmpty()) {
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }

            if (configThird != null && !configThird.isEmpty()) {
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }

            if (configFourth != null && !configFourth.isEmpty()) {
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // ActivationRequest.sendUpdateRequest builds the same key set, apart from this marker
        // value and the key it uses for p1101.
        params.put("D0001", "1011");

        params.put("1001", c1001);
        params.put("1011", c1011);
        params.put("1101", p1101);
        params.put("1111", c1111);

        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        Api.requestWithProgress(
                owner,
                1,
                params,
                R.layout.dialog_loading,
                callback
        );
    }

}
