/*
 * Delivers a JSON result with a raw response, id, product and payment.
 */
package app.ui;

import org.json.JSONObject;

public interface TransactionCallback {
    void onResult(JSONObject json, String response, String id, String selectedProduct, String payment);
}
