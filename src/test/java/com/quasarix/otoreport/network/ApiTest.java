/*
 * Tests Api against a local BackendServer and against a bare HttpServer that answers with a 500 or
 * a non-JSON body. The shared callback records each outcome in calls and whether it ran on the
 * main looper, so both the result and the thread are asserted. Api keeps a static flag that lets
 * one error through, so setUp resets it and the failure test resets it between cases.
 */
package com.quasarix.otoreport.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import com.otoreport.appsaveplus.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;
import base.BaseActivity;
import support.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private BackendServer backend;
    private BaseActivity activity;
    private final List<String> calls = new ArrayList<>();
    private JSONObject reply;
    private boolean onMainThread;

    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            // Read inside the callback, so the test can check that the answer arrives on the main
            // thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            reply = response;
            calls.add("success");
        }

        @Override
        public void onError(String message) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            calls.add("error:" + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        Api.resetErrorDelivered();
        backend = TestBackend.start();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void postsTheFormWithDefaultKeysAndAnswersOnTheMainThread() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("G0001", "XX001");
        params.put("V1004", "9.9");
        // The dialog built from dialog_loading shows at once and must be dismissed by the time the
        // callback has run.
        Api.requestWithProgress(activity, 1, params, R.layout.dialog_loading, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TestBackend.idleUntil(() -> !calls.isEmpty());

        assertEquals(List.of("success"), calls);
        assertTrue(onMainThread);
        assertFalse(dialog.isShowing());
        assertEquals("01", reply.getString("0001"));
        BackendServer.Request sent = backend.lastRequest();
        assertEquals("G0001=XX001", sent.code());
        // Besides the caller's keys, the request carries the package name under K0101 and 14 under
        // V1001. The caller's own V1004 is sent unchanged.
        assertEquals(activity.getPackageName(), sent.raw.get("K0101"));
        assertEquals("14", sent.raw.get("V1001"));
        assertEquals("9.9", sent.raw.get("V1004"));
    }

    @Test
    public void failuresReachOnErrorOnceUntilReset() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/500/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.createContext("/text/", exchange -> {
            byte[] body = "<html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        String base = "http://127.0.0.1:" + broken.getAddress().getPort();
        try {
            TestBackend.pointAt(base + "/500/");
            Api.request(activity, 1, new HashMap<>(), callback);
            TestBackend.idleUntil(() -> calls.size() == 1);
            assertEquals("error:HTTP 500", calls.get(0));
            assertTrue(onMainThread);

            // a second failure is dropped until the flag is reset
            Api.request(activity, 1, new HashMap<>(), callback);
            // A bounded wait that ends without a second call shows that the error was dropped.
            TestBackend.idleUntil(() -> calls.size() > 1, 1000);
            assertEquals(1, calls.size());

            Api.resetErrorDelivered();
            TestBackend.pointAt(base + "/text/");
            Api.request(activity, 1, new HashMap<>(), callback);
            TestBackend.idleUntil(() -> calls.size() == 2);
            // A 200 reply whose body is not JSON still fails, with a message other than the HTTP
            // status one.
            assertTrue(calls.get(1).startsWith("error:"));
            assertFalse(calls.get(1).contains("HTTP"));
        } finally {
            broken.stop(0);
        }

        Api.resetErrorDelivered();
        // The server is stopped by now, so this request cannot connect and is reported with the
        // nointernet text. reply stays null because onSuccess never ran in this test.
        TestBackend.pointAt(base + "/");
        Api.request(activity, 1, new HashMap<>(), callback);
        TestBackend.idleUntil(() -> calls.size() == 3);
        assertEquals("error:" + activity.getString(R.string.nointernet), calls.get(2));
        assertNull(reply);
        assertSame(3, calls.size());
    }
}
