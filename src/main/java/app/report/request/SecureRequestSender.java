/*
 * Sends two encrypted requests built like the other senders. Each reads regID from default
 * SharedPreferences and four config strings from ConfigLoader, encrypts and encodes values with
 * CipherHelper, and maps them under fixed keys. sendEncrypted carries only cmd and data and can
 * skip the loading layout. sendEncryptedDetailed also reads a stored uuid and encrypts most caller
 * fields with regID as the second argument. In both methods, an exception in the try block reports
 * through callback.onError and returns before any request is made.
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
 * Static-only holder with no state.
 */
public abstract class SecureRequestSender {

    /**
     * doCmd only selects between the request with the loading layout and Api.request without a
     * layout; both get the same map.
     */
    public static void sendEncrypted(LifecycleOwner lifecycleOwner,
                                     boolean doCmd,
                                     String cmd,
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
            // regID is encrypted with an empty second argument and sent under 1111.
            encCmdReg  = CipherHelper.encode(cipher.encrypt(regId, ""));      // regID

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

            // data is encrypted with an empty second argument, unlike sendReport's use of regID,
            // and a null or empty data goes to 1100 unchanged.
            if (data != null && !data.isEmpty()) {
                data = CipherHelper.encode(cipher.encrypt(data, ""));
            }

        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
            callback.onError(ex.getMessage());
            return;
        }

        // This map is tagged with G0001 = E1001 and has no D0001 entry.
        params.put("G0001", "E1001");
        params.put("1001", encCmd);
        params.put("1011", encCmdWithRegId);
        params.put("1100", data);
        params.put("1111", encCmdReg);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // When doCmd is false, no layout resource is passed.
        if (doCmd) {
            Api.requestWithProgress(lifecycleOwner, 1, params, R.layout.dialog_loading, callback);
        } else {
            Api.request(lifecycleOwner, 1, params, callback);
        }
    }

    /**
     * gps, payload and value are encrypted unconditionally with regID. label is checked only for
     * emptiness, and detail, ip and extra are encrypted only when non-empty. Every caller field is
     * sent under its own key, along with the stored uuid.
     */
    public static void sendEncryptedDetailed(LifecycleOwner lifecycleOwner, String cmd, String gps, String payload, String detail, String ip, String extra, String label, String value, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = prefs.getString("regID", "");
        // uuid defaults to an empty string when nothing is stored, so only emptiness is checked
        // below.
        String uuid = prefs.getString("uuid", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();

        CipherHelper cipher = new CipherHelper();

        // Values not yet encrypted when an error occurs are sent as given
        String encCmd     = "";
        String encCmdWithRegId    = "";
        String encCmdReg  = "";
        // Because the catch returns, these raw gps and payload values are never put into the map;
        // they are replaced on success.
        String encSeal    = gps;
        String encSign    = payload;

        try {
            encCmd     = CipherHelper.encode(cipher.encrypt(cmd, ""));
            encCmdWithRegId    = CipherHelper.encode(cipher.encrypt(cmd, regId));
            encCmdReg  = CipherHelper.encode(cipher.encrypt(regId, ""));        // regID

            // There is no null or empty check here, so any exception from encrypting gps or
            // payload ends in onError.
            encSeal    = CipherHelper.encode(cipher.encrypt(gps, regId));
            encSign    = CipherHelper.encode(cipher.encrypt(payload, regId));

            // label has no null check, so a null label throws inside the try and ends in onError.
            // An empty label is sent as "".
            if (!label.isEmpty()) {
                label = CipherHelper.encode(cipher.encrypt(label, regId));
            }

            if (detail != null && !detail.isEmpty()) {
                detail = CipherHelper.encode(cipher.encrypt(detail, regId));
            }

            // An empty uuid is sent as "" under the literal key uuid.
            if (!uuid.isEmpty()) {
                uuid = CipherHelper.encode(cipher.encrypt(uuid, regId));
            }

            // value is encrypted even when it is empty, unlike the optional fields around it.
            value = CipherHelper.encode(cipher.encrypt(value, regId));

            // Example: ip = null stays null under 1010, while ip = "" stays "".
            if (ip != null && !ip.isEmpty()) {
                ip = CipherHelper.encode(cipher.encrypt(ip, regId));
            }

            // Config strings use an empty second argument here, while the caller fields above and
            // below use regID.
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

            // extra follows the same rule as detail and ip and ends up under 0001.
            if (extra != null && !extra.isEmpty()) {
                extra = CipherHelper.encode(cipher.encrypt(extra, regId));
            }
        } catch (Exception ex) {
            Log.e("exxx", "Gagal error", ex);
            callback.onError(ex.getMessage());
            return;
        }

        // ---- param mapping ----
        params.put("D0001", "1001");
        params.put("1001", encCmd);          // cmd
        params.put("1011", encCmdWithRegId);
        // label goes to 1110 whether or not it was encrypted.
        params.put("1110", label);
        params.put("1101", encSeal);
        params.put("0101", encSign);
        params.put("0100", detail);
        // This key is the only literal name among the numeric-looking keys.
        params.put("uuid", uuid);
        params.put("0001", extra);
        params.put("0010", value);
        params.put("1010", ip);
        params.put("1111", encCmdReg);       // reg_id
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // This method always uses the progress variant; there is no flag to skip the layout as
        // there is in sendEncrypted.
        Api.requestWithProgress(lifecycleOwner,1,params,R.layout.dialog_loading, callback);
    }
}
