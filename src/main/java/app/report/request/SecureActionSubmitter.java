/*
 * Builds encrypted request maps and sends them through Api with a loading dialog. Both static
 * methods read the stored "regID" preference, which is empty when absent, and the four AppConfig
 * values. They encrypt these with the caller's arguments through one CipherHelper instance, then
 * fill a HashMap under fixed keys and pass it to Api.requestWithProgress with mode 1. All
 * encryption finishes before any map entry is written, so a failure goes to callback.onError and
 * the method returns without a request. The class is abstract and has only static members, so it
 * is used without an instance.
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

public abstract class SecureActionSubmitter {

    /**
     * The caller's regID is encrypted alone and again with the stored regID as the second
     * argument, and the stored regID is also encrypted alone. These three results, the four config
     * values and two constant entries make up the request.
     */
    public static void submitAction(LifecycleOwner owner, String regID, ApiCallback callback) {
        Context context = Api.getContext(owner);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference gives an empty string, which is still encrypted and sent, not
        // rejected.
        String userRegID = pref.getString("regID", "");

        HashMap<String, String> rawData = new HashMap<>();

        CipherHelper cipher = new CipherHelper();

        String encNIS = "";
        String encNama = "";
        String encAlamat = "";

        // The config fields are copied to locals, so reassigning them to encrypted text below
        // leaves the AppConfig object unchanged.
        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        // A throw stops the rest, and the catch then sends nothing.
        try {
            encNIS = CipherHelper.encode(cipher.encrypt(regID, ""));
            encNama = CipherHelper.encode(cipher.encrypt(regID, userRegID));
            encAlamat = CipherHelper.encode(cipher.encrypt(userRegID, ""));


            // Only non-empty config values are encrypted. A null or empty value skips this step
            // and goes into the map as it is; for example, a null fourth value becomes a null
            // entry under "1212", which HashMap accepts.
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
            // Throwable.getMessage() can return null, so the callback may receive null.
            callback.onError(e.getMessage());
            return;
        }


        // Entries are written only after every encryption has succeeded, so the request map is not
        // sent half-filled.
        rawData.put("G0001","G1001");
        rawData.put("act", "txttkrkms");
        rawData.put("1001", encNIS);
        rawData.put("1011", encNama);
        rawData.put("1111", encAlamat);
        rawData.put("2020", configFirst);
        rawData.put("2121", configSecond);
        rawData.put("2222", configThird);
        rawData.put("1212", configFourth);

        // The same callback that receives encryption errors is passed on with the request.
        Api.requestWithProgress(owner, 1, rawData, R.layout.dialog_loading, callback);
    }

    /**
     * Follows the same flow as submitAction, with the stored regID as the paired value. action is
     * encrypted alone and with regID, regID is encrypted alone, and invitationCode is encrypted
     * with regID. This gives four encrypted fields.
     */
    public static void submitRecord(LifecycleOwner owner,
                                    String action,
                                    String invitationCode,
                                    ApiCallback callback)  {
        Context context = Api.getContext(owner);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = pref.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> rawData = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        String encNIS = "";
        String encNama = "";
        String encAlamat = "";
        String encDeskripsi = "";

        // Same failure rule as submitAction.
        try {
            encNIS = CipherHelper.encode(cipher.encrypt(action, ""));
            encNama = CipherHelper.encode(cipher.encrypt(action, regID));
            encAlamat = CipherHelper.encode(cipher.encrypt(regID, ""));
            encDeskripsi = CipherHelper.encode(cipher.encrypt(invitationCode, regID));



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

        } catch (Exception e)  {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // Unlike submitAction, this map has no "act" or "G0001" entry, and it adds "1101" for the
        // encrypted invitation code.
        rawData.put("D0001", "10105");
        rawData.put("1001", encNIS);
        rawData.put("1011", encNama);
        rawData.put("1101", encDeskripsi);
        rawData.put("1111", encAlamat);
        rawData.put("2020", configFirst);
        rawData.put("2121", configSecond);
        rawData.put("2222", configThird);
        rawData.put("1212", configFourth);

        Api.requestWithProgress(owner, 1, rawData, R.layout.dialog_loading, callback);
    }
}
