/*
 * Builds and sends four request variants that share one shape. Each method reads the stored regID
 * from default SharedPreferences and four strings from ConfigLoader. It then runs cmd, regID, the
 * three data arguments and the non-empty config strings through CipherHelper.encrypt followed by
 * CipherHelper.encode, puts the results under fixed key strings in a HashMap, and hands the map to
 * Api.requestWithProgress. The methods differ only in the value put under D0001. All encryption
 * happens in one try block before any parameter is added, so any failure is reported through
 * callback.onError and no request goes out.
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
 * Abstract with only static methods, so it cannot be instantiated directly and keeps no state; the
 * calls share nothing except the preferences and config they read on each call.
 */
public abstract class SecureQuerySender {
    /**
     * Returns nothing; the outcome arrives only through callback, either from onError below or
     * from Api.requestWithProgress. The context taken from the owner is used only to read
     * preferences and config, and the owner itself is passed on to the request.
     */
    public static void sendRecord(LifecycleOwner lifecycleOwner, String cmd, String data0, String data1, String data2, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing regID falls back to an empty string, so the regID-dependent values are still
        // computed. With no stored ID, the cmd-with-regID encryption receives the same two
        // arguments as the plain cmd encryption.
        String regId = prefs.getString("regID", "");

        // Config is loaded on every call, and its four fields are copied into locals so that the
        // encrypted versions can replace the locals without changing the config object's fields.
        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        // These empty initial values only satisfy definite assignment; if the try fails, the
        // method returns before any of them is used.
        String encCmd = "";
        String encCmdWithRegId = "";
        String encCmdReg = "";

        try {
            // Every value goes through encrypt and then encode. cmd is encrypted twice, once with
            // an empty second argument and once with regID, and regID itself is encrypted for key
            // 1111.
            encCmd     = CipherHelper.encode(cipher.encrypt(cmd, ""));
            encCmdWithRegId    = CipherHelper.encode(cipher.encrypt(cmd, regId));
            encCmdReg  = CipherHelper.encode(cipher.encrypt(regId, ""));

            // data0 is left unchanged when it is null or empty, so a null data0 is put into the
            // map as null. data1 and data2 are turned into empty strings instead. For example,
            // data0 = null and data1 = null give 1101 -> null and 0111 -> "".
            if (data0 != null && !data0.isEmpty()) {
                data0 = CipherHelper.encode(cipher.encrypt(data0, ""));
            }

            if (data1 != null && !data1.isEmpty()) {
                data1 = CipherHelper.encode(cipher.encrypt(data1, ""));
            } else {
                data1 = "";
            }

            if (data2 != null && !data2.isEmpty()) {
                data2 = CipherHelper.encode(cipher.encrypt(data2, ""));
            } else {
                data2 = "";
            }

            // Config strings are encrypted only when non-empty. A null or empty field is sent
            // exactly as loaded; for example, an empty configSecond goes to 2121 as "".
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
        } catch (Exception ex) {
            // Any exception from any encryption step, including the first cmd call, lands here.
            // The callback gets the exception message, which can be null, and the method returns
            // before the map is filled, so no partial request is ever sent.
            Log.e("exxx", "Gagal error", ex);
            callback.onError(ex.getMessage());
            return;
        }

        // ---- param ----
        params.put("D0001", "10112");
        // Key strings here must stay the same across all four methods of this class; only the
        // D0001 value put just above distinguishes them.
        params.put("1001", encCmd);
        params.put("1011", encCmdWithRegId);
        params.put("1111", encCmdReg);// reg_id
        // data0 is put whether or not it was encrypted, so the key is always present, even when
        // its value is null.
        params.put("1101", data0);
        params.put("0111", data1);
        params.put("0110", data2);
        // The four config keys 2020, 2121, 2222 and 1212 are filled in this order in every sender
        // of this package.
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // --- Request ---
        Api.requestWithProgress(lifecycleOwner, 1, params, R.layout.dialog_loading, callback);
    }

    /**
     * Performs the same steps as sendRecord, and only the D0001 value differs (10110 here). Any
     * change to the encryption or the key mapping has to be repeated in all four methods to keep
     * them aligned.
     */
    public static void sendRecordAlt(LifecycleOwner lifecycleOwner, String cmd, String data0, String data1, String data2, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // As in sendRecord, an absent regID becomes an empty string rather than stopping the send.
        String regId = prefs.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        String encCmd = "";
        String encCmdWithRegId = "";
        String encCmdReg = "";

        try {
            encCmd     = CipherHelper.encode(cipher.encrypt(cmd, ""));
            encCmdWithRegId    = CipherHelper.encode(cipher.encrypt(cmd, regId));
            encCmdReg  = CipherHelper.encode(cipher.encrypt(regId, ""));

            // data0 keeps a null or empty value as given, while data1 and data2 below are
            // normalised to "".
            if (data0 != null && !data0.isEmpty()) {
                data0 = CipherHelper.encode(cipher.encrypt(data0, ""));
            }

            if (data1 != null && !data1.isEmpty()) {
                data1 = CipherHelper.encode(cipher.encrypt(data1, ""));
            } else {
                data1 = "";
            }

            if (data2 != null && !data2.isEmpty()) {
                data2 = CipherHelper.encode(cipher.encrypt(data2, ""));
            } else {
                data2 = "";
            }

            // Each config field is encrypted only when non-empty; otherwise the loaded value
            // passes through.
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
        } catch (Exception ex) {
            // On failure the callback is told and the method stops before the map is built or the
            // request is made.
            Log.e("exxx", "Gagal error", ex);
            callback.onError(ex.getMessage());
            return;
        }

        // ---- param ----
        params.put("D0001", "10110");
        // The same keys as sendRecord are filled with the same kinds of values.
        params.put("1001", encCmd);
        params.put("1011", encCmdWithRegId);
        params.put("1111", encCmdReg);// reg_id
        params.put("1101", data0);
        params.put("0111", data1);
        params.put("0110", data2);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // --- Request ---
        Api.requestWithProgress(lifecycleOwner, 1, params, R.layout.dialog_loading, callback);
    }

    /**
     * Same flow as sendRecord with D0001 set to 10111. Inputs, null handling and the single
     * progress request are unchanged.
     */
    public static void sendRecordThird(LifecycleOwner lifecycleOwner, String cmd, String data0, String data1, String data2, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Read on every call, so a regID stored later is picked up by the next send.
        String regId = prefs.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        String encCmd = "";
        String encCmdWithRegId = "";
        String encCmdReg = "";

        try {
            encCmd     = CipherHelper.encode(cipher.encrypt(cmd, ""));
            encCmdWithRegId    = CipherHelper.encode(cipher.encrypt(cmd, regId));
            encCmdReg  = CipherHelper.encode(cipher.encrypt(regId, ""));

            // Example: data0 = "" stays "", and data2 = null becomes "", so both reach the map as
            // empty strings.
            if (data0 != null && !data0.isEmpty()) {
                data0 = CipherHelper.encode(cipher.encrypt(data0, ""));
            }

            if (data1 != null && !data1.isEmpty()) {
                data1 = CipherHelper.encode(cipher.encrypt(data1, ""));
            } else {
                data1 = "";
            }

            if (data2 != null && !data2.isEmpty()) {
                data2 = CipherHelper.encode(cipher.encrypt(data2, ""));
            } else {
                data2 = "";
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
        } catch (Exception ex) {
            // Encryption errors never reach Api; only onError is called.
            Log.e("exxx", "Gagal error", ex);
            callback.onError(ex.getMessage());
            return;
        }

        // ---- param ----
        params.put("D0001", "10111");
        // The map is complete before the request call, which receives it unchanged.
        params.put("1001", encCmd);
        params.put("1011", encCmdWithRegId);
        params.put("1111", encCmdReg);// reg_id
        params.put("1101", data0);
        params.put("0111", data1);
        params.put("0110", data2);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // --- Request ---
        Api.requestWithProgress(lifecycleOwner, 1, params, R.layout.dialog_loading, callback);
    }

    /**
     * Same flow as sendRecord with D0001 set to 10109, the last of the four variants.
     */
    public static void sendRecordFourth(LifecycleOwner lifecycleOwner, String cmd, String data0, String data1, String data2, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty regID is still encrypted and sent under 1111.
        String regId = prefs.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        String encCmd = "";
        String encCmdWithRegId = "";
        String encCmdReg = "";

        try {
            encCmd     = CipherHelper.encode(cipher.encrypt(cmd, ""));
            encCmdWithRegId    = CipherHelper.encode(cipher.encrypt(cmd, regId));
            encCmdReg  = CipherHelper.encode(cipher.encrypt(regId, ""));

            // The null and empty rules match the other three methods: data0 passes through, and
            // data1 and data2 become "".
            if (data0 != null && !data0.isEmpty()) {
                data0 = CipherHelper.encode(cipher.encrypt(data0, ""));
            }

            if (data1 != null && !data1.isEmpty()) {
                data1 = CipherHelper.encode(cipher.encrypt(data1, ""));
            } else {
                data1 = "";
            }

            if (data2 != null && !data2.isEmpty()) {
                data2 = CipherHelper.encode(cipher.encrypt(data2, ""));
            } else {
                data2 = "";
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
        } catch (Exception ex) {
            // The logged exception and the message passed to the callback come from the same
            // exception.
            Log.e("exxx", "Gagal error", ex);
            callback.onError(ex.getMessage());
            return;
        }

        // ---- param ----
        params.put("D0001", "10109");
        // After this block the map holds eleven entries, counting D0001.
        params.put("1001", encCmd);
        params.put("1011", encCmdWithRegId);
        params.put("1111", encCmdReg);// reg_id
        params.put("1101", data0);
        params.put("0111", data1);
        params.put("0110", data2);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // --- Request ---
        Api.requestWithProgress(lifecycleOwner, 1, params, R.layout.dialog_loading, callback);
    }
}
