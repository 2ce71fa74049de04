package app.report.request;

import android.content.Context;
import android.util.Log;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.HashMap;

import androidx.lifecycle.LifecycleOwner;

/**
 * Sends one bulk request. No regID is read from preferences here; the caller's encryptionKey is
 * used as the second encrypt argument instead.
 */
public abstract class EncryptedBulkRequests {
    public static void sendBulk(
            LifecycleOwner lifecycleOwner,
            String g1101,
            String encryptionKey,
            String g1011,
            String g0100,
            String g1102,
            ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        AppConfig config = ConfigLoader.load(context);
        // The app values go out under other keys than 2020, 2121, 2222 and 1212: the first under
        // 0110, the second under 1110, the third under 1100 and the fourth under 1010.
        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> params = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        // encryptionKey itself is sent only in encrypted form, under 1111.
        String g1111 = "";

        try {
            // encryptionKey dipakai sebagai kunci enkripsi untuk nilai lainnya
            g1111 = CipherHelper.encode(cipher.encrypt(encryptionKey, ""));
            // encryptionKey is never reassigned, so each of these calls uses the caller's raw
            // value, whatever order they run in.
            g1101 = CipherHelper.encode(cipher.encrypt(g1101, encryptionKey));
            g1102 = CipherHelper.encode(cipher.encrypt(g1102, encryptionKey));
            g1011 = CipherHelper.encode(cipher.encrypt(g1011, encryptionKey));
            g0100 = CipherHelper.encode(cipher.encrypt(g0100, encryptionKey));

            if (configFirst != null && !configFirst.isEmpty()) configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            if (configSecond != null && !configSecond.isEmpty()) configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            if (configThird != null && !configThird.isEmpty()) configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            if (configFourth != null && !configFourth.isEmpty()) configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        params.put("L0001", "1001");
        params.put("1101", g1101);
        params.put("1102", g1102);
        params.put("1011", g1011);
        params.put("0100", g0100);
        params.put("0110", configFirst);
        params.put("1110", configSecond);
        params.put("1100", configThird);
        params.put("1010", configFourth);
        params.put("1111", g1111);

        Api.requestWithProgress(
                lifecycleOwner,
                1,
                params,
                R.layout.dialog_loading,
                callback
        );
    }
}
