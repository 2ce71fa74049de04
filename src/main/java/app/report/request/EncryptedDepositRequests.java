/*
 * Sends one deposit request through the plain Api.request, with no loading dialog. The stored
 * regID and the four AppConfig values are read first. amount is encrypted both with an empty
 * second argument and with the regID, nominal only with the regID, and the regID on its own. All
 * encryption happens before the map is filled, so a failure reports through callback.onError and
 * sends nothing.
 */
package app.report.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;

import java.util.HashMap;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

public abstract class EncryptedDepositRequests {
    /**
     * Key layout: amount yields 1001 (empty second argument) and 1011 (regID), nominal yields
     * 1101, the regID yields 1111, and D0001 carries the fixed 1100.
     */
    public static void sendDeposit(LifecycleOwner lifecycleOwner, String amount, String nominal, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String regPref = sharedPref.getString("regID", "");

        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cryptoHelper = new CipherHelper();

        String d1001 = "";
        String d1011 = "";
        String d1111 = "";

        try {
            d1001 = CipherHelper.encode(cryptoHelper.encrypt(amount, ""));
            d1011 = CipherHelper.encode(cryptoHelper.encrypt(amount, regPref));
            d1111 = CipherHelper.encode(cryptoHelper.encrypt(regPref, ""));
            // nominal, unlike amount, is sent in one form only, encrypted with the regID as second
            // argument.
            nominal = CipherHelper.encode(cryptoHelper.encrypt(nominal, regPref));

            // Null or empty app values skip encryption and are sent as they are.
            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cryptoHelper.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cryptoHelper.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cryptoHelper.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cryptoHelper.encrypt(configFourth, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("D0001", "1100");
        params.put("1001", d1001);           // Data terenkripsi
        params.put("1011", d1011);           // Data terenkripsi + regPref
        params.put("1101", nominal);         // Nilai hasil enkripsi lain
        params.put("1111", d1111);           // regPref terenkripsi

        // Key-key terkait aplikasi
        params.put("2020", configFirst);
        params.put("2121", configSecond);
        params.put("2222", configThird);
        params.put("1212", configFourth);

        Api.request(
                lifecycleOwner,
                1,
                params,
                callback
        );
    }
}
