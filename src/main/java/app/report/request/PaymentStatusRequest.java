/*
 * Sends a payment status request for a product code plus an optional vaCode and param3. It reads
 * the stored regID and AppConfig fields, encrypts the product code, regID and each non-empty
 * optional or config value, and sends the map with Api.requestWithProgress. Every encryption
 * finishes before the map is filled, so when one throws only callback.onError runs and nothing is
 * sent.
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

public abstract class PaymentStatusRequest {

    public static void sendPaymentStatus(LifecycleOwner lifecycleOwner, String productCode,String vaCode, String param3, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = preferences.getString("regID", "");
        AppConfig config = ConfigLoader.load(context);

        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        String productCodeCipher = "";
        String userIdCipher = "";
        String regIdCipher = "";

        try {
            productCodeCipher = CipherHelper.encode(cipher.encrypt(productCode, ""));
            // productCode is encrypted a second time with regId as the second argument. This
            // result goes to 1011, while the first goes to 1001.
            userIdCipher = CipherHelper.encode(cipher.encrypt(productCode,regId));
            regIdCipher = CipherHelper.encode(cipher.encrypt(regId, ""));
            // vaCode and param3 are replaced by their encrypted form only when non-null and
            // non-empty. Otherwise the original value, possibly null, is put under 0111 or 0110.
            if (vaCode != null && !vaCode.isEmpty()) {
                vaCode = CipherHelper.encode(cipher.encrypt(vaCode, ""));
            }
            if(param3 != null && !param3.isEmpty()){
                param3 = CipherHelper.encode(cipher.encrypt(param3, ""));
            }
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
            // The message forwarded to onError is e.getMessage(), which can be null.
            callback.onError(e.getMessage());
            return;
        }

        // Unlike BillPaymentRequest, this map has no 1110 entry, and its G0001 value is P1101.
        data.put("G0001", "P1101");
        data.put("1001", productCodeCipher);
        data.put("1011", userIdCipher);
        data.put("1111", regIdCipher);
        data.put("0111", vaCode);
        data.put("0110", param3);
        data.put("2020", configFirst);
        data.put("2121", configSecond);
        data.put("2222", configThird);
        data.put("1212", configFourth);

        Api.requestWithProgress(lifecycleOwner, 1, data, R.layout.dialog_loading, callback);
    }
}
