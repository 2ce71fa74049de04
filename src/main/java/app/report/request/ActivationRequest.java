/*
 * Builds and sends two kinds of request, each through one static method. Each method reads the
 * stored "regID" preference and the four AppConfig values, then encrypts and encodes them with
 * caller input through one CipherHelper inside a single try block. It fills the parameter map only
 * after every conversion has succeeded, and posts it with Api.requestWithProgress and the
 * dialog_loading layout. A failed conversion is logged and passed to callback.onError, and no
 * request is sent.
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

public abstract class ActivationRequest {

    /**
     * Encrypts p1001 twice, and the two calls differ only in the second argument, the stored
     * registration id. The id is encrypted as well, so the three c-values all come from these two
     * inputs.
     */
    public static void sendActivationRequest(
            LifecycleOwner owner,
            String p1001,
            ApiCallback callback
    ) {
        Context context = Api.getContext(owner);
        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // getString returns the empty default when no "regID" is stored, and that empty value is
        // then passed as is to the encrypt calls below.
        String registrationId = prefs.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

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
            // First and second are converted without a check. Third and fourth below are converted
            // only when non-empty; otherwise they are sent as the empty string they already hold.
            configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));

            // A null valueC makes isEmpty throw, and the catch below then sends nothing.
            if (!configThird.isEmpty()) {
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }

            if (!configFourth.isEmpty()) {
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }

        } catch (Exception e) {
            // Every conversion failure ends up here. The exception message goes to
            // callback.onError, and the return skips building the map, so Api is never called for
            // this attempt.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("G0001", "G1001");
        params.put("act", "txthpsakn");

        // These keys, and the config keys below, match the ones used by DataRequest,
        // DirectRequest, HomeRequest, ListRequest, StatusRequest and TicketRequest for the same
        // derived values.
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
     * Builds the map without an "act" entry and marks it with "D0001". It adds p1101, encrypted
     * with the registration id, and converts each config value only when it is non-null and
     * non-empty. So a null config field reaches the map as null and an empty one as an empty
     * string.
     */
    public static void sendUpdateRequest(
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

        try {
            c1001 = CipherHelper.encode(cipher.encrypt(p1001, ""));
            c1011 = CipherHelper.encode(cipher.encrypt(p1001, registrationId));
            c1111 = CipherHelper.encode(cipher.encrypt(registrationId, ""));
            p1101 = CipherHelper.encode(cipher.encrypt(p1101, registrationId));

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

        params.put("D0001", "10121");

        params.put("1001", c1001);
        params.put("1011", c1011);
        // The converted p1101 goes under "0111", while DataRequest.sendDataRequest puts the same
        // kind of value under "1101".
        params.put("0111", p1101);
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
