/*
 * Sends three lookups through Api.requestWithProgress: a status check (S1001), a query on a target
 * (10102) and an action on a target (10101). Each reads the stored registration id and the four
 * AppConfig values. It encodes the user twice, the registration id and each non-empty config value
 * with CipherHelper, then fills a map of numeric keys and hands it on with the loading dialog
 * layout and the caller's callback. The status check is the only one that puts its operation code
 * under "G0001" rather than "D0001". Any exception during encoding is logged and reported through
 * onError, and no request is sent.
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

/**
 * Request Submitter
 * - Cek status (S1001)
 * - 10101
 * - 10102
 */
public abstract class RequestSubmitter {

    /**
     * Cek Status
     * S1001
     */
    public static void submitStatusQuery(LifecycleOwner owner, String userLapor, ApiCallback callback) {
        // Needs only the user and the stored registration id; it sends no other input.
        Context context = Api.getContext(owner);
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = userSettings.getString("regID", "");

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        String userB64 = "";
        String userB642 = "";
        String regIdB64 = "";
        try {
            userB64 = CipherHelper.encode(cipher.encrypt(userLapor, ""));
            userB642 = CipherHelper.encode(cipher.encrypt(userLapor, regId));
            regIdB64 = CipherHelper.encode(cipher.encrypt(regId, ""));

            // A null or empty config value skips encoding and is put into the map as it is, null
            // included.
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
            // On failure the method returns before the map is filled, so no partial request
            // reaches the Api layer.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // The operation code goes under "G0001" here, while every other request in this group uses
        // "D0001".
        params.put("G0001", "S1001");
        params.put("1001", userB64);
        params.put("1011", userB642);
        params.put("1111", regIdB64);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        Api.requestWithProgress(owner, 1, params, R.layout.dialog_loading, callback);
    }

    /**
     * Kirim query
     * 10102
     */
    public static void submitBalanceQuery(LifecycleOwner owner, String userLapor,
                                          String target, ApiCallback callback) {
        Context context = Api.getContext(owner);
        CipherHelper cipher = new CipherHelper();
        HashMap<String, String> params = new HashMap<>();

        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = userSettings.getString("regID", "");

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        String userB64 = "";
        String userB642 = "";
        String regIdB64 = "";
        try {
            userB64 = CipherHelper.encode(cipher.encrypt(userLapor, ""));
            userB642 = CipherHelper.encode(cipher.encrypt(userLapor, regId));
            regIdB64 = CipherHelper.encode(cipher.encrypt(regId, ""));
            // target is encrypted with an empty key argument, not the registration id used in
            // TransferSubmitter. It has no null check, so if encrypt throws on a null target, the
            // call ends in onError.
            target = CipherHelper.encode(cipher.encrypt(target, ""));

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

        params.put("D0001", "10102");
        params.put("1001", userB64);
        params.put("1011", userB642);
        params.put("1111", regIdB64);
        // The encoded target is sent under "1101".
        params.put("1101", target);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        Api.requestWithProgress(owner, 1, params, R.layout.dialog_loading, callback);
    }

    /**
     * Kirim action
     * 10101
     */
    public static void submitAccountAction(LifecycleOwner owner, String userLapor,
                                           String type, String target, ApiCallback callback) {
        Context context = Api.getContext(owner);
        CipherHelper cipher = new CipherHelper();
        HashMap<String, String> params = new HashMap<>();

        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = userSettings.getString("regID", "");

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        String userB64 = "";
        String userB642 = "";
        String regIdB64 = "";
        try {
            userB64 = CipherHelper.encode(cipher.encrypt(userLapor, ""));
            userB642 = CipherHelper.encode(cipher.encrypt(userLapor, regId));
            regIdB64 = CipherHelper.encode(cipher.encrypt(regId, ""));

            // A non-empty type is encoded; a null or empty one is left as it is and sent raw under
            // "1101".
            if (type != null && !type.isEmpty()) {
                type = CipherHelper.encode(cipher.encrypt(type, ""));
            }
            // target always goes through encryption with no null or empty check, unlike type just
            // above.
            target = CipherHelper.encode(cipher.encrypt(target, ""));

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

        params.put("D0001", "10101");
        params.put("1001", userB64);
        params.put("1011", userB642);
        params.put("1111", regIdB64);
        // type lands on "1101" and target on "0111", so the target key differs from
        // submitBalanceQuery, which sends its target under "1101".
        params.put("1101", type);
        params.put("0111", target);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // Returns right away; the reply, or an error from the Api layer, comes through callback.
        Api.requestWithProgress(owner, 1, params, R.layout.dialog_loading, callback);
    }
}
