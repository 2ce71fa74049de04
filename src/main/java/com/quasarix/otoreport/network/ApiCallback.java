/*
 * Request helpers that fail before sending call onError directly, with no reply.
 */
package com.quasarix.otoreport.network;

import org.json.JSONObject;

/**
 * Receives the outcome of one {@link Api} request on the main thread.
 */
public interface ApiCallback {
    void onSuccess(JSONObject response);

    void onError(String message);
}
