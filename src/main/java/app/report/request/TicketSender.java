/*
 * Packs ticket data into a string map and sends it through Api, with each sensitive value passed
 * through CipherHelper.encrypt and CipherHelper.encode first. Both methods follow the same path.
 * They get a Context from the LifecycleOwner, read the "regID" preference and four values from
 * ConfigLoader, then encrypt fields inside one try block. They then fill the map under fixed keys
 * and pick a request with or without the loading dialog. If any encryption step throws, the error
 * goes to callback.onError and no request is made.
 */
package app.report.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.HashMap;

/**
 * Holds only static methods and no fields, so it is used without an instance and calls share no
 * state.
 */
abstract public class TicketSender {
    /**
     * The note and manner are encrypted only when non-empty, and empty ones go out as empty
     * strings. A null note or manner makes isEmpty throw inside the try, which ends in
     * callback.onError with nothing sent.
     */
    public static void sendTicket(LifecycleOwner lifecycleOwner, String subject, String note, String manner, boolean showProgress, ApiCallback callback) {
        String isiUserNoteTdk = "";
        String keyreg = "";
        String regTdk = "";
        String isiemail = manner;
        String isiname = note;

        Context context = Api.getContext(lifecycleOwner);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // regId falls back to "" when no "regID" preference is stored, so the encryption steps
        // still run with an empty value.
        String regId = sp.getString("regID", "");

        AppConfig profilAplikasi = ConfigLoader.load(context);
        String configFirst = profilAplikasi.first;
        String configSecond = profilAplikasi.second;
        String configThird = profilAplikasi.third;
        String configFourth = profilAplikasi.fourth;

        HashMap<String, String> dataString = new HashMap<>();

        // A fresh CipherHelper is made per call, because encrypt is an instance method while
        // encode is static.
        CipherHelper encryptor = new CipherHelper();

        try {
            String kode = subject, safuan = "";
            isiUserNoteTdk = CipherHelper.encode(encryptor.encrypt(kode, safuan));
            keyreg = CipherHelper.encode(encryptor.encrypt(kode, regId));
            regTdk = CipherHelper.encode(encryptor.encrypt(regId, safuan));
            // Order matters here. The three fields above are encrypted with safuan empty, manner
            // and note with regId, and the reset below clears it before the config values. Moving
            // this line changes which value each field is encrypted with.
            safuan = regId;

            if (!manner.isEmpty()) {
                isiemail = CipherHelper.encode(encryptor.encrypt(manner, safuan));
            }

            if (!note.isEmpty()) {
                isiname = CipherHelper.encode(encryptor.encrypt(note, safuan));
            }

            safuan = "";

            // Null or empty config values skip encryption and go into the map unchanged, so these
            // keys can map to null.
            if (configFirst != null) {
                if (!configFirst.isEmpty()) {
                    configFirst = CipherHelper.encode(encryptor.encrypt(configFirst, safuan));
                }
            }

            if (configSecond != null) {
                if (!configSecond.isEmpty()) {
                    configSecond = CipherHelper.encode(encryptor.encrypt(configSecond, safuan));
                }
            }

            if (configThird != null) {
                if (!configThird.isEmpty()) {
                    configThird = CipherHelper.encode(encryptor.encrypt(configThird, safuan));
                }
            }

            if (configFourth != null) {
                if (!configFourth.isEmpty()) {
                    configFourth = CipherHelper.encode(encryptor.encrypt(configFourth, safuan));
                }
            }

        } catch (Exception e){
            // The return after onError means a partly built map is never sent.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        dataString.put("G0001", "H1011");
        dataString.put("1001", isiUserNoteTdk);
        dataString.put("1011", keyreg);
        dataString.put("1110", isiemail);
        dataString.put("0010", isiname);
        dataString.put("1111", regTdk);
        dataString.put("2020", configFirst);
        dataString.put("2121", configSecond);
        dataString.put("2222", configThird);
        dataString.put("1212", configFourth);
        // Both branches send the same map and callback; showProgress only decides whether the
        // loading dialog layout is shown.
        if (showProgress) {
            Api.requestWithProgress(lifecycleOwner, 1, dataString, R.layout.dialog_loading, callback);
        } else {
            Api.request(lifecycleOwner, 1, dataString, callback);
        }
    }

    /**
     * Same flow as sendTicket, except safuan stays empty for every field. manner is also put into
     * the map unencrypted under "0110", besides steering the topic/detail choice and the dialog.
     */
    public static void sendTicketStatus(LifecycleOwner lifecycleOwner, String subject, String topic, String status, String detail, String manner, ApiCallback callback) {
        String idtkons = "";
        String keyreg = "";
        String regTdk = "";
        String isiStatusTdk = status;

        Context context = Api.getContext(lifecycleOwner);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = sp.getString("regID", "");

        HashMap<String, String> dataString = new HashMap<>();

        CipherHelper encryptor = new CipherHelper();

        AppConfig profilAplikasi = ConfigLoader.load(context);
        String configFirst = profilAplikasi.first;
        String configSecond = profilAplikasi.second;
        String configThird = profilAplikasi.third;
        String configFourth = profilAplikasi.fourth;

        // Calling equals on the literal keeps this null-safe: a null manner is not a reply and so
        // gets the progress dialog.
        boolean isReply = "reply".equals(manner);

        // closing or reopening sends the manner in place of the topic and the topic in place of the detail
        String isiTopicTdk;
        String isiDetailTdk;
        // Matching is exact and case-sensitive, so "Tutup" falls to the else branch. Example:
        // manner "reopen", topic "T", detail "D" gives an encrypted "reopen" as topic and an
        // encrypted "T" as detail, and "D" is never sent.
        if ("tutup".equals(manner)) {
            isiTopicTdk = "tutup";
            isiDetailTdk = topic;
        } else if ("reopen".equals(manner)) {
            isiTopicTdk = "reopen";
            isiDetailTdk = topic;
        } else {
            isiTopicTdk = topic;
            isiDetailTdk = detail;
        }

        try {
            String kode = subject, safuan = "";
            idtkons = CipherHelper.encode(encryptor.encrypt(kode, safuan));
            keyreg = CipherHelper.encode(encryptor.encrypt(kode, regId));
            regTdk = CipherHelper.encode(encryptor.encrypt(regId, safuan));

            // An empty or null topic is kept as it is, so the map may hold null here. Detail and
            // status below are instead normalized to "".
            if (isiTopicTdk != null) {
                if (!isiTopicTdk.isEmpty()) {
                    isiTopicTdk = CipherHelper.encode(encryptor.encrypt(isiTopicTdk, safuan));
                }
            }

            if (isiDetailTdk != null) {
                if (!isiDetailTdk.isEmpty()) {
                    isiDetailTdk = CipherHelper.encode(encryptor.encrypt(isiDetailTdk, safuan));
                } else {
                    isiDetailTdk = "";
                }
            } else {
                isiDetailTdk = "";
            }

            if (status != null) {
                if (!status.isEmpty()) {
                    isiStatusTdk = CipherHelper.encode(encryptor.encrypt(status, safuan));
                } else {
                    isiStatusTdk = "";
                }
            } else {
                isiStatusTdk = "";
            }

            if (configFirst != null) {
                if (!configFirst.isEmpty()) {
                    configFirst = CipherHelper.encode(encryptor.encrypt(configFirst, safuan));
                }
            }

            if (configSecond != null) {
                if (!configSecond.isEmpty()) {
                    configSecond = CipherHelper.encode(encryptor.encrypt(configSecond, safuan));
                }
            }

            if (configThird != null) {
                if (!configThird.isEmpty()) {
                    configThird = CipherHelper.encode(encryptor.encrypt(configThird, safuan));
                }
            }

            if (configFourth != null) {
                if (!configFourth.isEmpty()) {
                    configFourth = CipherHelper.encode(encryptor.encrypt(configFourth, safuan));
                }
            }

        } catch (Exception e){
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // All twelve keys are put on every successful call; values that skipped encryption are
        // sent raw.
        dataString.put("D0001", "10140");
        dataString.put("1001", idtkons);
        dataString.put("1011", keyreg);
        dataString.put("1111", regTdk);
        dataString.put("1101", isiTopicTdk);
        dataString.put("0100", isiStatusTdk);
        dataString.put("0111", isiDetailTdk);
        dataString.put("0110", manner);
        dataString.put("2020", configFirst);
        dataString.put("2121", configSecond);
        dataString.put("2222", configThird);
        dataString.put("1212", configFourth);
        // Only a reply goes out without the loading dialog; every other manner, including null,
        // shows it.
        if (isReply) {
            Api.request(lifecycleOwner, 1, dataString, callback);
        } else {
            Api.requestWithProgress(lifecycleOwner, 1, dataString, R.layout.dialog_loading, callback);
        }
    }
}
