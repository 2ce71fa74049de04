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

import java.util.HashMap;

/**
 * Builds the e-money product request. Unlike the other G0001 requests it adds the fixed act field
 * and shows no progress dialog.
 */
public abstract class MoneyTransferRequest {

    public static void sendMoneyRequest(LifecycleOwner lifecycleOwner, String productCode, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Empty when no regID has been stored; it is still encrypted and sent.
        String regId = preferences.getString("regID", "");
        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        AppConfig config = ConfigLoader.load(context);

        String str111 = config.first;
        String str222 = config.second;
        String str333 = config.third;
        String str444 = config.fourth;
        String productCodeEnc = "";
        String userIdEnc = "";
        String regIdCipher = "";
        try {
            productCodeEnc = CipherHelper.encode(cipher.encrypt(productCode, ""));
            // Product code again, with regId as the second argument, sent under 1011.
            userIdEnc = CipherHelper.encode(cipher.encrypt(productCode,regId));
            regIdCipher = CipherHelper.encode(cipher.encrypt(regId, ""));
            if(str111!=null && !str111.isEmpty()){
                str111 = CipherHelper.encode(cipher.encrypt(str111, ""));
            }
            if(str222!=null && !str222.isEmpty()){
                str222 = CipherHelper.encode(cipher.encrypt(str222, ""));
            }
            if(str333!=null && !str333.isEmpty()){
                str333 = CipherHelper.encode(cipher.encrypt(str333, ""));
            }
            if(str444!=null && !str444.isEmpty()){
                str444 = CipherHelper.encode(cipher.encrypt(str444, ""));
            }

        } catch (Exception e) {
            Log.e("exxx","Gagal error",e);
            callback.onError(e.getMessage());
            return;
        }
        // G0001 and act are sent as plain text; only the values below are encrypted.
        data.put("G0001", "GC1001");
        data.put("act", "prdemoney");
        data.put("1001", productCodeEnc);
        data.put("1011", userIdEnc);
        data.put("1111", regIdCipher);
        data.put("2020", str111);
        data.put("2121", str222);
        data.put("2222", str333);
        data.put("1212", str444);

        // Uses Api.request rather than requestWithProgress, so no loading dialog is shown.
        Api.request(lifecycleOwner, 1, data, callback);
    }
}
