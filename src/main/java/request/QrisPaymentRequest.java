/*
 * Reads the payment's uuid from preferences at send time, or "" when none was saved. It adds the
 * uuid to the member fields, the raw code and the amount, all encrypted with the registration id
 * except the first member copy. The helper test passes a null amount and expects onError with no
 * request sent.
 */
package request;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;

/**
 * Pays a QRIS code (D0001=QR010): the code in 0111, the amount in 0110 ("" for a code that carries
 * its own) and the "uuid" preference that the screen writes for each payment, so that the server can
 * refuse a repeat.
 */
public abstract class QrisPaymentRequest {

    public static void send(LifecycleOwner owner, String memberId, String rawQris, String amount,
                            ApiCallback callback) {
        Context context = Api.getContext(owner);
        String uuid = PreferenceManager.getDefaultSharedPreferences(context).getString("uuid", "");
        SecureFields fields = new SecureFields(context, "D0001", "QR010").member(memberId)
                .withRegId("0111", rawQris).withRegId("0110", amount).withRegId("uuid", uuid);
        if (fields.failed(callback)) {
            return;
        }
        Api.requestWithProgress(owner, 1, fields.params, R.layout.dialog_loading, callback);
    }
}
