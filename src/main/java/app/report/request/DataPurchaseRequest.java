/*
 * Builds and sends a data package purchase. It loads the app profile, encrypts and encodes the
 * user fields and the profile values, fills one map under fixed keys, and passes the map to
 * Api.requestWithProgress as request 1 with the loading dialog layout. Any exception while
 * encrypting is logged and handed to callback.onError, and the call returns before anything is
 * sent. A null or empty profile value goes out unencrypted under its key.
 */
package app.report.request;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.HashMap;

/**
 * Builds the data package purchase. It reads no regID, and every field except the booking code and
 * the signatures is encrypted with bookingCode as the second argument.
 */
public abstract class DataPurchaseRequest {

    /**
     * agentFlag must be exactly "1" for the agent field to be included; any other value, including
     * null, leaves 1001 out.
     */
    public static void sendDataPurchase(
            LifecycleOwner lifecycleOwner,
            String bookingCode,
            String phoneNumber,
            String pin,
            String operatorCode,
            String operatorName,
            String customerName,
            String agentFlag,
            String agent, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        AppConfig config = ConfigLoader.load(context);

        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        String bookingCodeCipher = "";
        String phoneNumberCipher = "";
        String pinCipher = "";
        String operatorCodeCipher = "";
        String operatorNameCipher = "";
        String customerNameCipher = "";
        // Traced together with the later check: a non-empty agent ends up encrypted, while a null
        // or empty agent is sent as that same null or empty value. The "" chosen here is replaced
        // before the map is filled, or the catch returns first.
        String agentCipher= agent != null && !agent.isEmpty() ? "" : agent;

        try {
            // The booking code itself is encrypted with an empty second argument, unlike the
            // fields after it.
            bookingCodeCipher = CipherHelper.encode(cipher.encrypt(bookingCode, ""));
            // bookingCode is used as the second argument from here on, so it must be set before
            // these calls.
            phoneNumberCipher = CipherHelper.encode(cipher.encrypt(phoneNumber,bookingCode));
            // pin, operatorCode, operatorName and customerName are encrypted with no null or empty
            // check, unlike agent and the profile values.
            pinCipher = CipherHelper.encode(cipher.encrypt(pin, bookingCode));
            operatorCodeCipher = CipherHelper.encode(cipher.encrypt(operatorCode, bookingCode));
            operatorNameCipher = CipherHelper.encode(cipher.encrypt(operatorName, bookingCode));
            customerNameCipher = CipherHelper.encode(cipher.encrypt(customerName, bookingCode));
            if (agent != null && !agent.isEmpty())
                agentCipher = CipherHelper.encode(cipher.encrypt(agent, bookingCode));
            // Each profile value is encrypted with an empty second argument, and only when it is
            // non-null and non-empty; otherwise the loaded value is kept as it is.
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
            // getMessage may return null, and that null is what the callback then receives.
            callback.onError(e.getMessage());
            return;
        }
        // This request uses D0001 and its own key layout. The signatures go under 0110, 1110, 1100
        // and 1010, not the 2020-style keys used elsewhere, and the booking code goes under 1111.
        data.put("D0001", "0111");
        data.put("1101", phoneNumberCipher);
        data.put("0111", pinCipher);
        data.put("0011", operatorCodeCipher);
        data.put("1011", operatorNameCipher);
        data.put("0100", customerNameCipher);
        if("1".equals(agentFlag))
            data.put("1001", agentCipher);
        data.put("0110", configFirst);
        data.put("1110", configSecond);
        data.put("1100", configThird);
        data.put("1010", configFourth);
        // 1111 holds the booking code here, whereas the other request classes use it for regId.
        data.put("1111", bookingCodeCipher);


        // The map goes out with request number 1 and the loading dialog layout, and callback is
        // passed through unchanged.
        Api.requestWithProgress(lifecycleOwner, 1, data, R.layout.dialog_loading, callback);
    }
}
