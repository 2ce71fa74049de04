/*
 * Builds the form from the member id and the three payment fields and sends it behind the loading
 * dialog. Every field except the first member copy is keyed by the registration id. The early
 * return keeps a form with a failed field off the network.
 */
package request;

import androidx.lifecycle.LifecycleOwner;

import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;

/**
 * Asks whether a payment may go ahead (G0001=PC001): the product in 1101, the destination in 0101
 * and the price in 0001.
 */
public abstract class PaymentCheckRequest {

    public static void check(LifecycleOwner owner, String memberId, String productCode, String destination,
                             String price, ApiCallback callback) {
        SecureFields fields = new SecureFields(Api.getContext(owner), "G0001", "PC001").member(memberId)
                .withRegId("1101", productCode).withRegId("0101", destination).withRegId("0001", price);
        if (fields.failed(callback)) {
            return;
        }
        Api.requestWithProgress(owner, 1, fields.params, R.layout.dialog_loading, callback);
    }
}
