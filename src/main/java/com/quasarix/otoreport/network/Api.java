/*
 * Sends form-encoded POST requests on a background thread and hands back either a parsed JSON
 * object or an error message on the main thread. The public entry points get a Context from the
 * lifecycle owner and build the parameter map from fixed and setting-derived fields. They then
 * pick a base URL and pass everything to execute, which can also drive a loading dialog. Until a
 * response code arrives, a lifecycle observer and the dialog's cancel listener can abort the
 * connection. finishRequest then dismisses the dialog, detaches the observer and runs the callback
 * action on the main looper. Error delivery goes through one static flag shared by all requests,
 * so only the first error reaches a callback until resetErrorDelivered is called.
 */
package com.quasarix.otoreport.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quasarix.otoreport.library.LoadingDialog;
import com.quasarix.otoreport.library.setting;
import com.otoreport.appsaveplus.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class untuk mengirim request POST secara generik.
 *
 * Parameter K0101, N0101 dan N0111 diambil dari {@link setting}, bukan dari parameter.
 * Parameter V1001–V1004 otomatis ditambahkan ke setiap request.
 * Hasil dikembalikan lewat {@link ApiCallback}.
 */
public abstract class Api {

    /**
     * Flag agar callback error hanya dipanggil sekali.
     * Reset via {@link #resetErrorDelivered()} sebelum request baru dimulai.
     */
    private static final AtomicBoolean errorDelivered = new AtomicBoolean(false);
    /**
     * Every LoadingDialog created by requestWithProgress gets this flag; cancel() sets it and
     * execute clears it right after starting its worker thread.
     */
    private static final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * The fixed keys go in first and the caller's map is copied over them, so a caller entry with
     * the same key wins. For example, params holding N0111 replaces the setting's language. A null
     * params map yields just the seven default entries.
     */
    private static HashMap buildParams(HashMap params, setting setting) {
        HashMap fullParams = new HashMap();
        fullParams.put("K0101", setting.packageName);
        fullParams.put("N0101", setting.appName);
        fullParams.put("N0111", setting.requestLanguage);
        fullParams.put("V1001", "14");
        fullParams.put("V1002", "86");
        fullParams.put("V1003", "1");
        fullParams.put("V1004", "3.85");
        if (params != null) {
            fullParams.putAll(params);
        }
        return fullParams;
    }

    /**
     * Only server == 1 uses the configured URL; 0, 2 or any other value falls back to the built-in
     * address. The URL is posted to exactly as returned, with no path appended.
     */
    private static String getBaseUrl(int server, setting setting) {
        if (server == 1) {
            return setting.serverUrl;
        }
        return "https://backend.example/api/";
    }

    private static void execute(final Context context, final String url, final HashMap params,
                                final LifecycleOwner owner,
                                final LoadingDialog dialog,
                                final ApiCallback callback) {
        // Dialog updates and every callback are posted through this handler, so they run on the UI
        // thread even though the request runs on a worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final AtomicBoolean outputOpened = new AtomicBoolean(false);
        // responseReceived marks the point after which cancelling no longer aborts.
        // cancelRequested records a cancel that happens before then. disconnected makes sure
        // disconnect runs at most once.
        final AtomicBoolean responseReceived = new AtomicBoolean(false);
        final AtomicBoolean cancelRequested = new AtomicBoolean(false);
        final AtomicBoolean disconnected = new AtomicBoolean(false);
        // A one-slot array lets the lambdas reach the connection the worker creates later; reads
        // and writes of the slot go through connectionLock.
        final HttpURLConnection[] connectionHolder = new HttpURLConnection[1];
        final Object connectionLock = new Object();

        // The compareAndSet makes disconnect happen at most once, across both cancel paths and the
        // worker's finally block.
        final Runnable abortConnection = () -> {
            if (disconnected.compareAndSet(false, true) && connectionHolder[0] != null) {
                connectionHolder[0].disconnect();
            }
        };
        // A holder is used so the observer can remove itself in onDestroy and the worker can pass
        // the same instance to finishRequest.
        final DefaultLifecycleObserver[] lifecycleObserverHolder = new DefaultLifecycleObserver[1];
        lifecycleObserverHolder[0] = new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                // Checking responseReceived and setting the cancel under the lock keeps this from
                // interleaving with the worker marking the response. Once a response code has been
                // read, destroying the owner only dismisses the dialog, and the callback is still
                // posted.
                synchronized (connectionLock) {
                    if (!responseReceived.get()) {
                        cancelRequested.set(true);
                        abortConnection.run();
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                owner.getLifecycle().removeObserver(lifecycleObserverHolder[0]);
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserverHolder[0]);
        if (dialog != null) {
            // Same cancel rule as onDestroy; here dismissing the dialog and removing the observer
            // are left to finishRequest on the worker's path.
            dialog.setOnCancelListener(() -> {
                synchronized (connectionLock) {
                    if (!responseReceived.get()) {
                        cancelRequested.set(true);
                        abortConnection.run();
                    }
                }
            });
        }

        new Thread(() -> {
            StringBuilder response = new StringBuilder();
            HttpURLConnection con = null;

            try {
                con = (HttpURLConnection) new URL(url).openConnection();
                // Storing the connection and checking for cancel in one locked block closes a gap.
                // A cancel made before this block is caught here, and a cancel made after it finds
                // the connection in the slot and disconnects it.
                synchronized (connectionLock) {
                    connectionHolder[0] = con;
                    if (cancelRequested.get()) {
                        abortConnection.run();
                        // When cancelled before any I/O, the dialog is dismissed and the observer
                        // removed, but neither onSuccess nor onError runs.
                        finishRequest(handler, owner, lifecycleObserverHolder[0], dialog, () -> {
                            // Cancelled — callback sengaja tidak dipanggil
                        });
                        return;
                    }
                }

                // 50000 ms, that is 50 seconds, for connecting and for each blocking read.
                con.setReadTimeout(50000);
                con.setConnectTimeout(50000);
                con.setRequestMethod("POST");
                con.setDoInput(true);
                con.setDoOutput(true);

                // Opening the output stream connects to the server; a disconnect from another
                // thread during this or the later blocking calls surfaces as an IOException.
                OutputStream os = con.getOutputStream();
                synchronized (connectionLock) {
                    outputOpened.set(true);
                }
                if (dialog != null) {
                    handler.post(() -> dialog.onConnected());
                }
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                writer.write(encodeParams(params));
                writer.flush();
                writer.close();
                os.close();

                // Blocks until the status line arrives; from here on, cancelling no longer aborts
                // the connection.
                int responseCode = con.getResponseCode();
                synchronized (connectionLock) {
                    responseReceived.set(true);
                }
                // Only 200 counts as success; any other code, e.g. 201 or 404, is reported as
                // "HTTP 201" or "HTTP 404".
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = con.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                    String line;
                    // readLine drops the line breaks, so the body is joined into one string before
                    // parsing.
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    rd.close();
                    is.close();

                    try {
                        // The body must be a single JSON object; an array or an empty body throws
                        // JSONException, whose message goes to onError.
                        final JSONObject result = new JSONObject(response.toString());
                        finishRequest(handler, owner, lifecycleObserverHolder[0], dialog, () -> callback.onSuccess(result));
                    } catch (JSONException e) {
                        finishRequest(handler, owner, lifecycleObserverHolder[0], dialog,
                                () -> notifyError(context, callback, e.getMessage()));
                    }
                } else {
                    finishRequest(handler, owner, lifecycleObserverHolder[0], dialog,
                            () -> notifyError(context, callback, "HTTP " + responseCode));
                }

            } catch (IOException e) {
                boolean requestCancelled;
                synchronized (connectionLock) {
                    // An I/O failure counts as a silent cancel only if cancel was requested before
                    // the response code arrived. Timeouts, connection failures and failures while
                    // reading the body become the "nointernet" error.
                    requestCancelled = cancelRequested.get() && !responseReceived.get();
                }
                if (requestCancelled) {
                    Log.d("exxx", "Request cancelled by user");
                    finishRequest(handler, owner, lifecycleObserverHolder[0], dialog, () -> {
                        // Cancelled — callback sengaja tidak dipanggil
                    });
                } else {
                    Log.e("exxx", "Request error", e);
                    finishRequest(handler, owner, lifecycleObserverHolder[0], dialog,
                            () -> notifyError(context, callback, "nointernet"));
                }
            } catch (Exception e) {
                // Runtime failures land here, such as the ClassCastException that encodeParams
                // throws for a non-String value; their message may be null.
                Log.e("exxx", "Unexpected error", e);
                finishRequest(handler, owner, lifecycleObserverHolder[0], dialog,
                        () -> notifyError(context, callback, e.getMessage()));
            } finally {
                // Runs on every path, so the connection is released even after success or a silent
                // cancel.
                abortConnection.run();
            }
        }).start();
        // This runs on the calling thread right after the worker starts, independent of how the
        // request ends.
        cancelled.set(false); // Reset cancel flag untuk request baru
    }

    private static void finishRequest(Handler handler, LifecycleOwner owner, DefaultLifecycleObserver observer,
                                      LoadingDialog dialog, Runnable callbackAction) {
        // One posted runnable: dismiss the dialog, detach the observer, then run the action. An
        // onDestroy coming later therefore no longer cancels, and a failed removal still lets the
        // callback run.
        handler.post(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            try {
                owner.getLifecycle().removeObserver(observer);
            } catch (Exception ignored) {
                // Kegagalan melepas observer diabaikan.
            }
            callbackAction.run();
        });
    }


    /**
     * Values are cast to String, and null becomes empty: {"a": "b c", "x": null} gives "a=b+c&x="
     * in HashMap iteration order.
     */
    private static String encodeParams(HashMap params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object e : params.entrySet()) {
            Map.Entry kv = (Map.Entry) e;
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            String value = (String) kv.getValue();
            if (value == null) {
                value = "";
            }
            sb.append(URLEncoder.encode((String) kv.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Activities qualify because they are Contexts, and fragments go through requireContext(). Any other owner
     * throws before a dialog or request is created.
     */
    public static Context getContext(LifecycleOwner owner) {
        if (owner instanceof Context) {
            return (Context) owner;
        } else if (owner instanceof Fragment) {
            return ((Fragment) owner).requireContext();
        } else {
            throw new IllegalArgumentException("Unsupported LifecycleOwner");
        }
    }
    private static void notifyError(Context context, ApiCallback callback, String message) {
        // The static flag lets through only the first error from any request until
        // resetErrorDelivered; later errors are dropped silently.
        if (errorDelivered.compareAndSet(false, true)) {
            // "nointernet" is a marker that gets replaced by the localized string resource; any
            // other message is passed on unchanged.
            if ("nointernet".equals(message)) {
                callback.onError(context.getString(R.string.nointernet));
            } else {
                callback.onError(message);
            }
        }
    }

    /**
     * Kirim request POST tanpa loading dialog.
     *
     * @param owner     LifecycleOwner (Activity / Fragment) dan penyedia Context
     * @param server    1 untuk server dari setting, selain itu server bawaan
     * @param params    parameter POST. K0101, N0101 dan N0111 otomatis diambil dari setting
     * @param callback  event sukses (JSONObject) atau error (String)
     */
    public static void request(LifecycleOwner owner, int server, HashMap params, ApiCallback callback) {
        Context context = getContext(owner);
        // A new setting is built on every call, so each request reads the current package name,
        // language and server URL.
        setting setting = new setting(context);
        execute(context, getBaseUrl(server, setting), buildParams(params, setting), owner, null, callback);
    }

    /**
     * Kirim request POST dengan loading dialog.
     * Parameter V1001–V1004, K0101, N0101 dan N0111 otomatis ditambahkan.
     * Dialog otomatis ditutup setelah request selesai.
     *
     * @param owner     LifecycleOwner (Activity / Fragment) dan penyedia Context
     * @param server    1 untuk server dari setting, selain itu server bawaan
     * @param params    parameter POST. K0101, N0101 dan N0111 otomatis diambil dari setting
     * @param layoutId  layout untuk loading dialog
     * @param callback  event sukses (JSONObject) atau error (String)
     */
    public static void requestWithProgress(LifecycleOwner owner, int server, HashMap params, int layoutId, ApiCallback callback) {
        Context context = getContext(owner);
        setting setting = new setting(context);
        // The dialog is shown before execute, which then installs its cancel listener on this
        // already visible dialog.
        LoadingDialog dialog = new LoadingDialog(context, layoutId, cancelled);
        dialog.show();
        execute(context, getBaseUrl(server, setting), buildParams(params, setting), owner, dialog, callback);
    }

    /**
     * Reset flag error delivery.
     * Panggil method ini sebelum request baru dimulai jika ingin
     * memastikan callback error bisa dipanggil lagi.
     */
    public static void resetErrorDelivered() {
        errorDelivered.set(false);
    }

    /**
     * Set flag pembatalan yang dipakai oleh loading dialog.
     */
    public static void cancel() {
        cancelled.set(true);
    }
}
