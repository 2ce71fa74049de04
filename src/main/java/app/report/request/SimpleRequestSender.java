/*
 * Sends cttn, prd and hlmn in plain text under their own names, with fixed C0001 and act entries.
 * It goes through Api.request, which unlike the other senders takes no loading layout, and it uses
 * no encryption or stored regID.
 */
package app.report.request;

import androidx.lifecycle.LifecycleOwner;

import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;

import java.util.HashMap;

public abstract class SimpleRequestSender {
    public static void send(
            LifecycleOwner owner,
            String cttn, String prd, String hlmn,
            ApiCallback callback) {

        HashMap<String, String> params = new HashMap<>();

        params.put("C0001", "1up01d");
        params.put("act", "fm");
        params.put("cttn", cttn);
        params.put("prd", prd);
        params.put("hlmn", hlmn);

        Api.request(owner, 1, params, callback);
    }
}
