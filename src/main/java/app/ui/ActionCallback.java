/*
 * Reports a JSON response, with product, payment and code, as success or error.
 */
package app.ui;

import org.json.JSONObject;

public interface ActionCallback {
    void onSuccess(JSONObject response, String selectedProduct, String payment, String code);
    void onError(JSONObject response, String selectedProduct, String payment, String code);
}
