/*
 * Sends a request in which most values are encrypted and one is passed on in plain form. p1001,
 * the stored "regID", p1101, p0111, p0100 and the four AppConfig values are encrypted and encoded
 * through CipherHelper, while p0110 is sent unchanged only if it is "T" or "M". Of all the encrypt
 * calls here, only c1011 passes the registration id as the second argument. A conversion failure
 * goes to callback.onError and nothing is sent. Otherwise the map, marked with "D0001", goes to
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

public abstract class DirectRequest {

    public static void sendDirectRequest(
            LifecycleOwner owner,
            String p1001,
            String p1101,
            String p0110,
            String p0100,
            String p0111,
            ApiCallback callback
    ) {
        Context context = Api.getContext(owner);
        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String registeredId = prefs.getString("regID", "");

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        String c1001 = "";
        String c1011 = "";
        String c1111 = "";

        try {
            c1001 = CipherHelper.encode(cipher.encrypt(p1001, ""));
            c1011 = CipherHelper.encode(cipher.encrypt(p1001, registeredId));
            c1111 = CipherHelper.encode(cipher.encrypt(registeredId, ""));
            // A null or empty p1101 keeps its own value, so null reaches the map as null, while
            // p0111 and p0100 turn null into an empty string. For example, p1101 = null and p0111
            // = null give "1101" -> null and "0111" -> "".
            p1101 = p1101 == null || p1101.isEmpty() ? p1101 : CipherHelper.encode(cipher.encrypt(p1101, ""));
            p0111 = p0111 == null || p0111.isEmpty() ? "" : CipherHelper.encode(cipher.encrypt(p0111, ""));
            p0100 = p0100 == null || p0100.isEmpty() ? "" : CipherHelper.encode(cipher.encrypt(p0100, ""));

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
                configFourth= CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("D0001", "10140");

        params.put("1001", c1001);
        params.put("1011", c1011);
        params.put("1111", c1111);
        params.put("1101", p1101);

        params.put("0100", p0100);
        params.put("0111", p0111);

        // Only "T" and "M" are passed on, anything else is sent empty
        if ("T".equals(p0110) || "M".equals(p0110)) {
            params.put("0110", p0110);
        } else {
            // equals is called on the literal, so the check is case-sensitive and null-safe: "t",
            // "Y" and null all end up as an empty string.
            params.put("0110", "");
        }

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
