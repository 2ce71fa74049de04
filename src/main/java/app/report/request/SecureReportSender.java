/*
 * Sends two report requests built the same way as the other senders. Each reads regID from default
 * SharedPreferences and four config strings from ConfigLoader, encrypts and encodes the values
 * through CipherHelper, maps them under fixed keys and sends them with Api.requestWithProgress and
 * the loading layout. sendWithReportFlag tags its map with G0001 and uses a flag to decide whether
 * two report fields are included. sendReport tags with D0001 and encrypts its value, detail and
 * data with regID as the second argument. Any exception during encryption ends in callback.onError
 * with nothing sent.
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
 * Holds only static senders and no state.
 */
public abstract class SecureReportSender {

    /**
     * doCmdReport controls both the encryption of reportValue and reportExtra and whether their
     * keys 0110 and 0101 appear in the map at all. When it is false, both arguments are ignored
     * entirely.
     */
    public static void sendWithReportFlag(LifecycleOwner lifecycleOwner,
                                          String cmd,
                                          boolean doCmdReport,
                                          String reportValue,
                                          String value,
                                          String reportExtra,
                                          String data,
                                          ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        String regId = prefs.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();

        String encCmd     = "";
        String encCmdWithRegId    = "";
        String encCmdReg  = "";

        try {
            encCmd     = CipherHelper.encode(cipher.encrypt(cmd, ""));
            encCmdWithRegId    = CipherHelper.encode(cipher.encrypt(cmd, regId));
            encCmdReg  = CipherHelper.encode(cipher.encrypt(regId, ""));      // regID
            
            if (doCmdReport) {
                if (reportValue != null && !reportValue.isEmpty()) {
                    reportValue = CipherHelper.encode(cipher.encrypt(reportValue, ""));
                }

                if (reportExtra != null && !reportExtra.isEmpty()) {
                    reportExtra = CipherHelper.encode(cipher.encrypt(reportExtra, ""));
                }
            }

            // value is encrypted whenever it is non-empty, whatever the flag says; a null or empty
            // value is sent as given under 0111.
            if (value != null && !value.isEmpty()) {
                value = CipherHelper.encode(cipher.encrypt(value, ""));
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
            Log.e("exxx", "Gagal error", ex);
            callback.onError(ex.getMessage());
            return;
        }

        // This map is tagged with G0001 rather than the D0001 used by sendReport.
        params.put("G0001", "P1001");
        params.put("1001", encCmd);
        params.put("1011", encCmdWithRegId);
        params.put("1111", encCmdReg);
        // Example: doCmdReport = false with reportValue = "x" leaves 0110 and 0101 absent, not
        // empty, while 0111 still carries value.
        if (doCmdReport) {
            params.put("0110", reportValue);
            params.put("0101", reportExtra);
        }
        params.put("0111", value);

        // data never passes through the cipher in this method, so it reaches 1101 exactly as the
        // caller gave it, null included.
        params.put("1101", data);           // data
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);
        // Only this method adds key 2 with the value 1.
        params.put("2", "1");

        // --- Send request ---
        Api.requestWithProgress(lifecycleOwner, 1, params, R.layout.dialog_loading, callback);
    }

    /**
     * value and detail are encrypted with regID as the second argument and without a null or empty
     * check. data is encrypted with regID only when non-empty, and the config strings use an empty
     * second argument.
     */
    public static void sendReport(LifecycleOwner lifecycleOwner, String cmd, String value, String detail, String data, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        String regId = prefs.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();

        String encCmd    = "";
        String encCmdWithRegId   = "";
        String encCmdReg = "";
        // These raw initial values are never sent: the try either overwrites them or the catch
        // returns first.
        String encSeal   = value;
        String encSign   = detail;

        try {
            encCmd     = CipherHelper.encode(cipher.encrypt(cmd, ""));
            encCmdWithRegId    = CipherHelper.encode(cipher.encrypt(cmd, regId));
            encCmdReg  = CipherHelper.encode(cipher.encrypt(regId, ""));      // regID
            encSeal    = CipherHelper.encode(cipher.encrypt(value, regId));
            encSign    = CipherHelper.encode(cipher.encrypt(detail, regId));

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

            // data that is null or empty is put under 0001 unchanged; any other value is replaced
            // by its encrypted, encoded form.
            if (data != null && !data.isEmpty()) {
                data = CipherHelper.encode(cipher.encrypt(data, regId));
            }

        } catch (Exception ex) {
            // Failure ends the call with onError; the request below is skipped.
            Log.e("exxx", "Gagal error", ex);
            callback.onError(ex.getMessage());
            return;
        }

        // param
        params.put("D0001", "1021");
        // encSeal goes to 1101 and encSign to 0101. Other methods use these same key strings for
        // different arguments, so the mapping is set per method and not shared across methods.
        params.put("1001", encCmd);
        params.put("1011", encCmdWithRegId);
        params.put("1101", encSeal);
        params.put("0101", encSign);
        params.put("0001", data);
        params.put("1111", encCmdReg);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // --- Отправка запроса ---
        Api.requestWithProgress(lifecycleOwner, 1, params, R.layout.dialog_loading, callback);
    }
}
