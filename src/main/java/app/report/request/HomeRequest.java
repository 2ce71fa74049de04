/*
 * Sends a request built from fixed and caller values. p1001 and the stored "regID" are encrypted
 * as in the other request classes, a fixed literal is encrypted with the registration id under
 * "1101", and p0110 is encrypted only when it is non-empty. The "1110" and "0100" entries start
 * empty, are never reassigned and are sent as empty strings. All conversions share one try block,
 * whose catch reports through callback.onError and returns before anything is sent. The map is
 * posted with Api.request, which takes no layout argument.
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

import java.util.HashMap;

public abstract class HomeRequest {

    public static void sendHomeRequest(
            LifecycleOwner owner,
            String p1001,
            String p0110,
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
        // Starts as a fixed value and is replaced by its converted form.
        String c1101 = "sldr2";
        String c1110 = "";
        String c0010 = "";
        // Sent unencrypted if the value is empty
        String c0110 = p0110;
        String c0100 = "";
        String c1111 = "";

        try {
            c1001 = CipherHelper.encode(cipher.encrypt(p1001, ""));
            c1011 = CipherHelper.encode(cipher.encrypt(p1001, registrationId));
            c1111 = CipherHelper.encode(cipher.encrypt(registrationId, ""));
            // The value under "1101" depends only on the fixed starting text and registrationId,
            // because both inputs are set before this call.
            c1101 = CipherHelper.encode(cipher.encrypt(c1101, registrationId));
            c0010 = c0010.isEmpty() ? "" : CipherHelper.encode(cipher.encrypt(c0010, registrationId));
            // A null p0110 makes isEmpty throw, and the catch then sends nothing.
            c0110 = p0110.isEmpty() ? p0110 : CipherHelper.encode(cipher.encrypt(p0110, registrationId));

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

        // The "G0001" value and the whole key set are the same as in ListRequest.sendListRequest;
        // here the caller supplies only p1001 and p0110.
        params.put("G0001", "H1001");

        params.put("1001", c1001);
        params.put("1011", c1011);
        params.put("1101", c1101);
        params.put("1110", c1110);

        params.put("0010", c0010);
        params.put("0110", c0110);
        params.put("0100", c0100);
        params.put("1111", c1111);

        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // This is the same call ListRequest.sendListRequest makes when its action is not 1.
        Api.request(
                owner,
                1,
                params,
                callback
        );
    }

}
