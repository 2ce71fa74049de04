/*
 * Sends a request whose extra values come from a raw ArrayList. The first four entries are cast to
 * String and, when non-null and non-empty, encrypted with the stored registration id, alongside
 * p1001, p1101 and the four AppConfig values. The keys and the "G0001" value match HomeRequest, so
 * the two differ in where the values come from and in how the call is posted. The int action
 * chooses between requestWithProgress with the dialog_loading layout and plain Api.request.
 * Conversion failures go to callback.onError and end the method before any request is made.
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

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ListRequest {

    public static void sendListRequest(
            LifecycleOwner owner,
            String p1001,
            String p1101,
            ArrayList pList,
            int action, // 1 shows the loading dialog, any other value does not
            ApiCallback callback
    ) {
        Context context = Api.getContext(owner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String registrationId = prefs.getString("regID", "");

        // pList must hold at least four entries, each a String or null. Fewer entries throw
        // IndexOutOfBoundsException and another type throws ClassCastException, both outside the
        // try, so callback.onError is not called for them. Entries past index 3 are ignored.
        String p1110 = (String) pList.get(0);
        String p0010 = (String) pList.get(1);
        String p0110 = (String) pList.get(2);
        String p0100 = (String) pList.get(3);

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();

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

            // p1101 is converted without a check, so whenever the request is sent, "1101" holds
            // its encoded form.
            p1101 = CipherHelper.encode(cipher.encrypt(p1101, registrationId));

            // Null and empty entries are not encrypted and are sent empty.
            if (p1110 != null && !p1110.isEmpty()) {
                p1110 = CipherHelper.encode(cipher.encrypt(p1110, registrationId));
            }

            if (p0010 != null && !p0010.isEmpty()) {
                p0010 = CipherHelper.encode(cipher.encrypt(p0010, registrationId));
            }

            if (p0110 != null && !p0110.isEmpty()) {
                p0110 = CipherHelper.encode(cipher.encrypt(p0110, registrationId));
            }

            if (p0100 != null && !p0100.isEmpty()) {
                p0100 = CipherHelper.encode(cipher.encrypt(p0100, registrationId));
            }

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
            // No throwable is passed to Log.e here, so only the message text is logged, under a
            // tag that differs from the other request classes.
            Log.e("exxxx", "error " + e.getMessage());
            callback.onError(e.getMessage());
            return;
        }

        params.put("G0001", "H1001");

        params.put("1001", c1001);
        params.put("1011", c1011);

        params.put("1101", p1101);
        params.put("1110", p1110);
        params.put("0010", p0010);
        params.put("0110", p0110);
        params.put("0100", p0100);
        params.put("1111", c1111);

        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // For example, action 1 gives requestWithProgress with dialog_loading, while action 0 or 2
        // gives Api.request with no layout.
        if (action == 1) {
            Api.requestWithProgress(
                    owner,
                    1,
                    params,
                    R.layout.dialog_loading,
                    callback
            );
        } else {
            Api.request(
                    owner,
                    1,
                    params,
                    callback
            );
        }
    }

}
