/*
 * Sends a transfer request with operation code 1003 for one target. The method reads the stored
 * registration id and the four AppConfig values. It encodes the user twice, the registration id,
 * the target and each non-empty config value with CipherHelper, then passes the resulting map to
 * Api.requestWithProgress with the loading dialog and the caller's callback. An exception from any
 * encoding step stops it before the network call and is reported through onError.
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
 * Transfer Submitter
 * 1003
 */
public abstract class TransferSubmitter {

    /**
     * Kirim transfer
     * 1003
     */
    public static void submitTransfer(LifecycleOwner owner, String userLapor,
                                      String target, ApiCallback callback) {
        Context context = Api.getContext(owner);
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent "regID" gives an empty string, which then becomes the key argument for the
        // second user encoding and for the target.
        String regId = userSettings.getString("regID", "");

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        String userB64 = "";
        String userB642 = "";
        String regIdB64 = "";
        try {
            userB64 = CipherHelper.encode(cipher.encrypt(userLapor, ""));
            userB642 = CipherHelper.encode(cipher.encrypt(userLapor, regId));
            regIdB64 = CipherHelper.encode(cipher.encrypt(regId, ""));
            // target is encrypted with the registration id and has no null check; if encrypt
            // throws on it, the catch reports the message through onError.
            target = CipherHelper.encode(cipher.encrypt(target, regId));

            // Null or empty config values skip encoding and go into the map unchanged.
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

        params.put("D0001", "1003");
        params.put("1001", userB64);
        params.put("1011", userB642);
        params.put("1101", target);
        params.put("1111", regIdB64);
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        // The map holds nine entries; the response comes back only through callback, after this
        // method has returned.
        Api.requestWithProgress(owner, 1, params, R.layout.dialog_loading, callback);
    }
}
