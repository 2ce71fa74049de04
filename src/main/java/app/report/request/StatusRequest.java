/*
 * Sends a request carrying p1001, the stored "regID", p1101 and the four AppConfig values, each
 * encrypted and encoded through one CipherHelper. p1101 is encrypted with an empty second argument
 * and placed under "0111", where DataRequest uses the registration id and the key "1101". Config
 * values are converted only when non-null and non-empty. Any conversion failure goes to
 * callback.onError and no request is made; otherwise the map, marked with "G0001", goes to
 * requestWithProgress with the dialog_loading layout.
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

public abstract class StatusRequest {

    public static void sendStatusRequest(
            LifecycleOwner owner,
            String p1001,
            String p1101,
            ApiCallback callback
    ) {

        Context context = Api.getContext(owner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String registrationId = prefs.getString("regID", "");

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        String c1001 = "";
        String c1011 = "";
        String c1111 = "";

        // An exception ends this block early, and the catch then sends nothing.
        try {
            c1001 = CipherHelper.encode(cipher.encrypt(p1001, ""));
            c1011 = CipherHelper.encode(cipher.encrypt(p1001, registrationId));
            c1111 = CipherHelper.encode(cipher.encrypt(registrationId, ""));
            // The parameter itself is reassigned, so from here on p1101 holds the encoded text
            // that is put under "0111".
            p1101 = CipherHelper.encode(cipher.encrypt(p1101, ""));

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

        // Only the "G0001" marker is set; there is no "act" entry, although
        // TicketRequest.sendTicketRequest uses the same marker key with one.
        params.put("G0001", "ST001");

        params.put("1001", c1001);
        params.put("1011", c1011);
        params.put("1111", c1111);
        params.put("0111", p1101);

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
