/*
 * Delivers a successful JSON response with its product, payment and code.
 */
package app.ui;

import org.json.JSONObject;

public interface ResponseCallback {
    void onSuccess(JSONObject response, String selectedProduct, String payment, String code);
}
