/*
 * Collects one request's form as key-to-text pairs. The constructor puts the request code in the
 * clear, then the encrypted registration id and the four values from ConfigLoader. Callers chain
 * member, withRegId and put, and must call failed before sending, because put swallows encryption
 * errors. The registration id is read before any field is added, so withRegId can key the later
 * fields with it.
 */
package request;

import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.network.ApiCallback;

import java.util.HashMap;

/**
 * The form of a request of this package, in the layout of the other request helpers: the request
 * code in the clear, the other fields encrypted with "" or with the registration id, and the four
 * app values.
 */
final class SecureFields {

    final HashMap<String, String> params = new HashMap<>();
    /** The first encryption failure: a form with one is not sent. */
    private Exception failure;
    private final CipherHelper cipher = new CipherHelper();
    private final String regId;

    SecureFields(Context context, String codeKey, String code) {
        regId = PreferenceManager.getDefaultSharedPreferences(context).getString("regID", "");
        params.put(codeKey, code);
        put("1111", regId, "");
        AppConfig config = ConfigLoader.load(context);
        put("2020", config.first, "");
        put("2121", config.second, "");
        put("2222", config.third, "");
        put("1212", config.fourth, "");
    }

    /** The member id as 1001 (key "") and 1011 (registration id). */
    SecureFields member(String memberId) {
        put("1001", memberId, "");
        return withRegId("1011", memberId);
    }

    SecureFields withRegId(String key, String value) {
        return put(key, value, regId);
    }

    SecureFields put(String key, String value, String cipherKey) {
        try {
            // A field that fails to encrypt is left out of params. The chain still returns this,
            // so the later fields are still tried and logged.
            params.put(key, CipherHelper.encode(cipher.encrypt(value, cipherKey)));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            // Only the first failure is kept, so failed reports the earliest error even when
            // several fields fail.
            if (failure == null) {
                failure = e;
            }
        }
        return this;
    }

    /** Whether a field failed to encrypt; the callback then gets the error in place of a reply. */
    boolean failed(ApiCallback callback) {
        if (failure != null) {
            callback.onError(failure.getMessage());
        }
        return failure != null;
    }
}
