/*
 * Sends one encrypted request carrying a caller-supplied registration value and a password.
 * submitSummary reads the stored "regID" preference and the four AppConfig values, encrypts
 * everything through one CipherHelper, and only then fills a HashMap and passes it to
 * Api.requestWithProgress with the loading dialog.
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

public abstract class SecureReportSubmitter {

    /**
     * The field layout matches SecureActionSubmitter.submitRecord, with the caller's regID in
     * place of action and the password in place of the invitation code. Only the "D0001" value
     * differs.
     */
    public static void submitSummary(LifecycleOwner owner,
                                 String regID,
                                 String password,
                                 ApiCallback callback) {

        Context context = Api.getContext(owner);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference gives an empty string, and that value is still used in three of the
        // encryptions below.
        String userRegID = pref.getString("regID", "");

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


        // If any step throws, the rest stops and the catch sends nothing.
        try {
            encNIS = CipherHelper.encode(cipher.encrypt(regID, ""));

            encNama = CipherHelper.encode(cipher.encrypt(regID, userRegID));

            encAlamat = CipherHelper.encode(cipher.encrypt(userRegID, ""));
            // The password is paired with the stored regID as the second argument, the same way
            // invitationCode is in submitRecord.
            encDeskripsi = CipherHelper.encode(cipher.encrypt(password, userRegID));


            // Null or empty config values are not encrypted and are put into the map as they are.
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
            // getMessage() may be null, so onError can receive null.
            callback.onError(e.getMessage());
            return;
        }


        rawData.put("D0001", "10103");
        rawData.put("1001",encNIS);
        rawData.put("1011", encNama);
        rawData.put("1101", encDeskripsi);
        rawData.put("1111", encAlamat);
        rawData.put("2020", configFirst);
        rawData.put("2121", configSecond);
        rawData.put("2222", configThird);
        rawData.put("1212", configFourth);

        // This point is reached only when the try block finished, so all four encrypted fields are
        // set.
        Api.requestWithProgress(owner, 1, rawData, R.layout.dialog_loading, callback);

    }
}
