/*
 * Builds the encrypted form with the member's id and sends it behind the loading dialog. If any
 * field failed to encrypt, the callback gets the error and nothing is sent.
 */
package request;

import androidx.lifecycle.LifecycleOwner;

import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;

/**
 * Asks for the member's QRIS fee settings (G0001=QR001).
 */
public abstract class AccountRequest {

    public static void fetch(LifecycleOwner owner, String memberId, ApiCallback callback) {
        SecureFields fields = new SecureFields(Api.getContext(owner), "G0001", "QR001").member(memberId);
        if (fields.failed(callback)) {
            return;
        }
        Api.requestWithProgress(owner, 1, fields.params, R.layout.dialog_loading, callback);
    }
}
