/*
 * Copies the three fields from a JSON reply. Missing strings read as "", and a missing or
 * non-numeric expiry reads as 0, so parsing itself throws nothing.
 */
package model;

import org.json.JSONObject;

/**
 * A pairing session from the create reply: its id, the link the QR code carries, and how long it
 * stays valid.
 */
public class SessionInfo {
    public String sessionId;
    public String qrContent;
    public int expirySeconds;

    public static SessionInfo fromJson(JSONObject json) {
        SessionInfo info = new SessionInfo();
        info.sessionId = json.optString("sessionId");
        info.qrContent = json.optString("qrContent");
        info.expirySeconds = json.optInt("expirySeconds");
        return info;
    }
}
