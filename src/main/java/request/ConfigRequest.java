/*
 * Sends the footer request without a progress dialog and without the member fields. Only the
 * service type is encrypted with the empty key, while product and page use the registration id. A
 * failed encryption reaches onError and stops the send.
 */
package request;

import androidx.lifecycle.LifecycleOwner;

import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;

/**
 * Asks for the payment page's footer (G0001=CF001): the service type in 1001, the product in 1101
 * and the page number in 0110.
 */
public abstract class ConfigRequest {

    public static void fetch(LifecycleOwner owner, String serviceType, String productCode, String page,
                             ApiCallback callback) {
        SecureFields fields = new SecureFields(Api.getContext(owner), "G0001", "CF001")
                .put("1001", serviceType, "").withRegId("1101", productCode).withRegId("0110", page);
        if (fields.failed(callback)) {
            return;
        }
        Api.request(owner, 1, fields.params, callback);
    }
}
