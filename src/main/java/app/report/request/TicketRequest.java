/*
 * Builds and sends two requests with one shared pattern. Each reads the stored "regID" and the
 * AppConfig values, encrypts and encodes them with caller input through a CipherHelper inside one
 * try block, and then fills a parameter map and posts it with requestWithProgress and the
 * dialog_loading layout. sendTicketRequest needs only p1001 and marks the map with "G0001" and an
 * "act" entry. sendTicketDataRequest adds four caller values, each encrypted with the registration
 * id, and marks the map with "D0001". In both, a failed conversion goes to callback.onError and no
 * request is made.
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

public abstract class TicketRequest {

    /**
     * Uses the same keys as ActivationRequest.sendActivationRequest and differs only in the "act"
     * value; here every config value is checked for null and empty before conversion.
     */
    public static void sendTicketRequest(
            LifecycleOwner owner,
            String p1001,
            ApiCallback callback
    ) {
        Context context = Api.getContext(owner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String registrationId = prefs.getString("regID", "");

        CipherHelper cipher = new CipherHelper();
        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();

        // These are read only after the try completes, since the catch returns first.
        String c1001 = "";
        String c1011 = "";
        String c1111 = "";

        try {
            c1001 = CipherHelper.encode(cipher.encrypt(p1001, ""));
            c1011 = CipherHelper.encode(cipher.encrypt(p1001, registrationId));
            c1111 = CipherHelper.encode(cipher.encrypt(registrationId, ""));

            // A null or empty config value skips conversion and is put into the map unchanged, so
            // a null config field arrives as a null entry.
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

        // The marker value is the same as in the activation request, so the two maps are told
        // apart only by the "act" entry.
        params.put("G0001", "G1001");
        params.put("act", "txttkt");

        params.put("1001", c1001);
        params.put("1011", c1011);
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

    /**
     * Adds p1101 to p1104 to the usual p1001, registration id and config values. Each of the four
     * is encrypted with the registration id and keyed by its own number.
     */
    public static void sendTicketDataRequest(
            LifecycleOwner owner,
            String p1001,
            String p1101,
            String p1102,
            String p1103,
            String p1104,
            ApiCallback callback
    ) {
        Context context = Api.getContext(owner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String registrationId = prefs.getString("regID", "");

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();
        // The variables are null until the try starts and are reset to empty strings before
        // conversion. The catch returns, so these nulls are never put into the map.
        String c1001 = null;
        String c1011 = null;
        String c1111 = null;

        try {
            c1001 = "";
            c1011 = "";
            c1111 = "";
            c1001 = CipherHelper.encode(cipher.encrypt(p1001, ""));
            c1011 = CipherHelper.encode(cipher.encrypt(p1001, registrationId));
            c1111 = CipherHelper.encode(cipher.encrypt(registrationId, ""));

            // There is no null or empty check here. Any exception thrown by a conversion stops the
            // rest of the block, and the catch then sends nothing.
            p1101 = CipherHelper.encode(cipher.encrypt(p1101, registrationId));
            p1102 = CipherHelper.encode(cipher.encrypt(p1102, registrationId));
            // p1104 is converted before p1103; the keys below are matched by name.
            p1104 = CipherHelper.encode(cipher.encrypt(p1104, registrationId));
            p1103 = CipherHelper.encode(cipher.encrypt(p1103, registrationId));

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

        // Marked with "D0001" like DataRequest. The put order below places the four caller values
        // between "1011" and "1111", but a HashMap does not keep that order.
        params.put("D0001", "10108");

        params.put("1001", c1001);
        params.put("1011", c1011);

        params.put("1101", p1101);
        params.put("1102", p1102);
        params.put("1103", p1103);
        params.put("1104", p1104);

        params.put("1111", c1111);

        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // Both methods in this class post with the loading layout.
        Api.requestWithProgress(
                owner,
                1,
                params,
                R.layout.dialog_loading,
                callback
        );
    }
}
