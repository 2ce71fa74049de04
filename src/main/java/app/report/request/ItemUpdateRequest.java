/*
 * Sends an item update for a booking that either adds or deletes, chosen by the flag argument. It
 * reads the stored regID and four AppConfig fields and encrypts the booking, customer, reference,
 * package and non-empty config values. It then sends them in a map through Api.requestWithProgress
 * with the caller's ApiCallback. Apart from the D0001 value, the map is built the same way for
 * both flags. A failure while encrypting reports its message to the callback and sends nothing.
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

public abstract class ItemUpdateRequest {

    public static void sendItemUpdate(LifecycleOwner lifecycleOwner, String bookingCode,String flag, String customerCode, String reffCode, String packageId, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        CipherHelper cipher = new CipherHelper();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = preferences.getString("regID", "");
        AppConfig config = ConfigLoader.load(context);
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> data = new HashMap<>();
        String bookingCodeCipher = "";
        String bookingCodeRegIdCipher = "";
        String regIdCipher = "";
        String customerCodeCipher = "";
        String reffCodeCipher = "";
        String packageIdCipher = "";
        try {
            bookingCodeCipher = CipherHelper.encode(cipher.encrypt(bookingCode, ""));
            bookingCodeRegIdCipher = CipherHelper.encode(cipher.encrypt(bookingCode,regId));
            regIdCipher = CipherHelper.encode(cipher.encrypt(regId, ""));
            // customerCode, like bookingCode, has no null or empty check, so it is always passed
            // to encrypt, here with regId as the second argument.
            customerCodeCipher = CipherHelper.encode(cipher.encrypt(customerCode, regId));
            // An absent packageId or reffCode is sent as an empty string.
            packageIdCipher = packageId != null && !packageId.isEmpty() ? CipherHelper.encode(cipher.encrypt(packageId, regId)) : "";
            reffCodeCipher = reffCode != null && !reffCode.isEmpty() ? CipherHelper.encode(cipher.encrypt(reffCode, regId)) : "";

            // Config fields are encrypted only when non-null and non-empty. Otherwise the raw null
            // or empty value goes into the map, unlike packageId and reffCode, which become empty
            // strings.
            if(configFirst!=null && !configFirst.isEmpty()){
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if(configSecond!=null && !configSecond.isEmpty()){
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if(configThird!=null && !configThird.isEmpty()){
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if(configFourth!=null && !configFourth.isEmpty()){
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }
        } catch (Exception e) {
            Log.e("exxx","Gagal error",e);
            callback.onError(e.getMessage());
            return;
        }
        // Only the exact strings "add" and "delete" set D0001, to 10130 or 10131. Any other flag,
        // including null, leaves D0001 out of the map, but the request is still sent.
        if("add".equals(flag)) {
            data.put("D0001", "10130");
        }else if("delete".equals(flag))
            data.put("D0001", "10131");


        data.put("1001", bookingCodeCipher);
        data.put("1011", bookingCodeRegIdCipher);
        data.put("1111", regIdCipher);
        data.put("1101", customerCodeCipher);
        // reffCode goes to 0110 and packageId to 0111, in the reverse of their argument order.
        data.put("0110", reffCodeCipher);
        data.put("0111", packageIdCipher);
        data.put("2020", configFirst);
        data.put("2121", configSecond);
        data.put("2222", configThird);
        data.put("1212", configFourth);

        Api.requestWithProgress(lifecycleOwner, 1, data, R.layout.dialog_loading, callback);
    }
}
