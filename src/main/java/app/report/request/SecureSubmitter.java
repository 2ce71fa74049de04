/*
 * Sends the fullest encrypted report request: four caller fields, an optional description, the
 * stored uuid and the config values. submitReport reads "regID" and "uuid" from the default
 * preferences and encrypts through one CipherHelper. It then writes twelve map entries and either
 * sends the request with the loading dialog or sends it as a plain request.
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

public abstract class SecureSubmitter {

    /**
     * nis is encrypted alone and again with regID. nama and alamat are each encrypted with regID
     * as the second argument, and regID alone fills "1111".
     */
    public static void submitReport(LifecycleOwner owner,
                                    String nis,
                                    String nama,
                                    String alamat,
                                    String deskripsi,
                                    boolean useLoadingDialog,
                                    ApiCallback callback) {

        Context context = Api.getContext(owner);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String regID = pref.getString("regID", "");
        // uuid defaults to empty, and an empty uuid is sent as an empty string without encryption.
        String uuid = pref.getString("uuid", "");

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
        String encRegID_loginKey = "";

        // A throw at any step stops the rest, and the catch then sends nothing.
        try {
            encNIS = CipherHelper.encode(cipher.encrypt(nis, ""));

            encNama = CipherHelper.encode(cipher.encrypt(nis, regID));

            encAlamat = CipherHelper.encode(cipher.encrypt(regID, ""));
            encDeskripsi = CipherHelper.encode(cipher.encrypt(nama, regID));
            encRegID_loginKey = CipherHelper.encode(cipher.encrypt(alamat, regID));

            // deskripsi is optional. A null or empty value goes under "0111" unchanged; otherwise
            // it is replaced by its encrypted form, with an empty second argument.
            if (deskripsi != null && !deskripsi.isEmpty()) {
                deskripsi = CipherHelper.encode(cipher.encrypt(deskripsi, ""));
            }
            // uuid comes from getString with an empty default, so only emptiness is checked here.
            // It is paired with regID, unlike the config values.
            if (!uuid.isEmpty()) {
                uuid = CipherHelper.encode(cipher.encrypt(uuid, regID));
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
            Log.e("exxx", "Gagal error", e);
            // getMessage() may be null, so onError can receive null.
            callback.onError(e.getMessage());
            return;
        }


        // The encrypted alamat goes under "0101" and the optional description under "0111". Along
        // with "uuid", these are the keys the other submitters do not send.
        rawData.put("D0001", "1002");
        rawData.put("1001",encNIS);
        rawData.put("1011", encNama);
        rawData.put("1101", encDeskripsi);
        rawData.put("0101", encRegID_loginKey);
        rawData.put("0111", deskripsi);
        rawData.put("uuid", uuid);
        rawData.put("1111", encAlamat);
        rawData.put("2020", configFirst);
        rawData.put("2121", configSecond);
        rawData.put("2222", configThird);
        rawData.put("1212", configFourth);

        // With true, the loading layout is passed to requestWithProgress. With false, Api.request
        // gets the same map, mode and callback.
        if (useLoadingDialog) {
            Api.requestWithProgress(owner, 1, rawData, R.layout.dialog_loading, callback);
        } else {
            Api.request(owner, 1, rawData, callback);
        }
    }
}
