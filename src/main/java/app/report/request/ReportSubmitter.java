/*
 * Sends four report requests that differ in operation code and in which inputs they carry: a
 * report with amount fields (10140), a report with a code (10151), and add or delete actions
 * (10130, 10131). Each method reads the stored registration id and the four AppConfig values and
 * encodes the user, the registration id and the config values with CipherHelper. It puts these
 * under the shared keys "1001", "1011", "1111", "2020", "2121", "2222" and "1212" and passes the
 * map to Api.requestWithProgress. An exception during encoding stops the method with onError and
 * nothing is sent. The methods differ in whether a field uses the registration id or an empty key
 * argument, and in how null or empty inputs are sent.
 */
package app.report.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.CipherHelper;
import com.quasarix.otoreport.library.ConfigLoader;
import com.quasarix.otoreport.network.Api;
import com.quasarix.otoreport.network.ApiCallback;
import com.otoreport.appsaveplus.R;

import java.util.HashMap;

/**
 * Report Submitter
 * Codes: 10130-10131, 10140, 10151
 */
public abstract class ReportSubmitter {

    /**
     * Kirim laporan
     * 10140
     */
    public static void submitReport(LifecycleOwner owner, String userLapor, String account,
                                     String type, String amount, String nominal, ApiCallback callback) {
        // The raw inputs are kept in separate locals so the original parameters stay available for
        // the null and empty checks inside the try.
        String target = account;
        String nota = amount;
        String agen = nominal;
        Context context = Api.getContext(owner);
        HashMap<String, String> lapor = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing "regID" yields an empty string; in this method it only keys the second user
        // encoding.
        String regId = userSettings.getString("regID", "");

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        String userB64 = "";
        String userB642 = "";
        String regIdB64 = "";
        try {
            userB64 = CipherHelper.encode(cipher.encrypt(userLapor, ""));
            userB642 = CipherHelper.encode(cipher.encrypt(userLapor, regId));
            regIdB64 = CipherHelper.encode(cipher.encrypt(regId, ""));

            // A null or empty account is not encoded, so target keeps the raw value and "1101" may
            // be sent as null or "".
            if (account != null && !account.isEmpty()) {
                target = CipherHelper.encode(cipher.encrypt(account, ""));
            }

            // Unlike account, a null or empty nominal or amount becomes an empty string, so "0111"
            // and "0100" are never null. Amount goes under "0100", a key no other method in this
            // group uses.
            agen = nominal != null && !nominal.isEmpty() ? CipherHelper.encode(cipher.encrypt(nominal, "")) : "";
            nota = amount != null && !amount.isEmpty() ? CipherHelper.encode(cipher.encrypt(amount, "")) : "";

            if (configFirst != null && !configFirst.isEmpty()) {
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if (configSecond != null && !configSecond.isEmpty()) {
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if (configThird != null && !configThird.isEmpty()) {
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if (configFourth != null && !configFourth.isEmpty()) {
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }
        } catch (Exception e) {
            // Logging and onError end the call before the map is built; the callback is the only
            // signal of failure.
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        lapor.put("D0001", "10140");
        lapor.put("1001", userB64);
        lapor.put("1011", userB642);
        lapor.put("1111", regIdB64);
        lapor.put("1101", target);
        lapor.put("0100", nota);
        lapor.put("0111", agen);
        // type is sent unencrypted, and only when it is exactly "T" or "M". Any other value, null
        // included, becomes "": for example, "t" sends "".
        if ("T".equals(type) || "M".equals(type)) {
            lapor.put("0110", type);
        } else {
            lapor.put("0110", "");
        }
        lapor.put("2020", configFirst);
        lapor.put("2121", configSecond);
        lapor.put("2222", configThird);
        lapor.put("1212", configFourth);

        Api.requestWithProgress(owner, 1, lapor, R.layout.dialog_loading, callback);
    }

    /**
     * Kirim laporan dengan kode
     * 10151
     */
    public static void submitReportWithCode(LifecycleOwner owner, String userLapor, String account,
                                              String type, ApiCallback callback) {
        // Like submitReport but without amount fields; account and type are both encrypted with an
        // empty key argument.
        Context context = Api.getContext(owner);
        HashMap<String, String> lapor = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = userSettings.getString("regID", "");

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        String userB64 = "";
        String userB642 = "";
        String regIdB64 = "";
        try {
            userB64 = CipherHelper.encode(cipher.encrypt(userLapor, ""));
            userB642 = CipherHelper.encode(cipher.encrypt(userLapor, regId));
            regIdB64 = CipherHelper.encode(cipher.encrypt(regId, ""));

            // A null or empty account is passed through unchanged, so "1101" can be null, while
            // type is normalised to "" in the next step.
            if (account != null && !account.isEmpty()) {
                account = CipherHelper.encode(cipher.encrypt(account, ""));
            }

            if (type != null && !type.isEmpty()) {
                type = CipherHelper.encode(cipher.encrypt(type, ""));
            } else {
                type = "";
            }

            if (configFirst != null && !configFirst.isEmpty()) {
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if (configSecond != null && !configSecond.isEmpty()) {
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if (configThird != null && !configThird.isEmpty()) {
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if (configFourth != null && !configFourth.isEmpty()) {
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        lapor.put("D0001", "10151");
        lapor.put("1001", userB64);
        lapor.put("1011", userB642);
        lapor.put("1111", regIdB64);
        lapor.put("1101", account);
        lapor.put("0110", type);
        lapor.put("2020", configFirst);
        lapor.put("2121", configSecond);
        lapor.put("2222", configThird);
        lapor.put("1212", configFourth);

        Api.requestWithProgress(owner, 1, lapor, R.layout.dialog_loading, callback);
    }

    /**
     * Kirim laporan action
     * 10130 - add
     * 10131 - delete
     *
     * @param action "add" atau "delete"
     */
    public static void submitReportAction(LifecycleOwner owner, String userLapor, String action,
                                          String messageId, String account, ApiCallback callback) {
        // Both action codes share one body; only the "D0001" entry depends on action.
        Context context = Api.getContext(owner);
        HashMap<String, String> lapor = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = userSettings.getString("regID", "");

        AppConfig appConfig = ConfigLoader.load(context);
        String configFirst = appConfig.first;
        String configSecond = appConfig.second;
        String configThird = appConfig.third;
        String configFourth = appConfig.fourth;

        String userB64 = "";
        String userB642 = "";
        String regIdB64 = "";
        // This holds the constant word "tujuan" encrypted with the registration id, and it is what
        // "1101" carries here instead of the account.
        String tuend64 = "";
        try {
            userB64 = CipherHelper.encode(cipher.encrypt(userLapor, ""));
            userB642 = CipherHelper.encode(cipher.encrypt(userLapor, regId));
            regIdB64 = CipherHelper.encode(cipher.encrypt(regId, ""));
            tuend64 = CipherHelper.encode(cipher.encrypt("tujuan", regId));

            // account and messageId use the registration id as key argument, unlike the other
            // report methods, and a null or empty value becomes "".
            if (account != null && !account.isEmpty()) {
                account = CipherHelper.encode(cipher.encrypt(account, regId));
            } else {
                account = "";
            }

            if (messageId != null && !messageId.isEmpty()) {
                messageId = CipherHelper.encode(cipher.encrypt(messageId, regId));
            } else {
                messageId = "";
            }

            if (configFirst != null && !configFirst.isEmpty()) {
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if (configSecond != null && !configSecond.isEmpty()) {
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if (configThird != null && !configThird.isEmpty()) {
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if (configFourth != null && !configFourth.isEmpty()) {
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // "add" maps to 10130 and "delete" to 10131, and the comparison is case-sensitive. Any
        // other action, null included, leaves "D0001" out of the map while the request is still
        // sent.
        if ("add".equals(action)) {
            lapor.put("D0001", "10130");
        } else if ("delete".equals(action)) {
            lapor.put("D0001", "10131");
        }
        lapor.put("1001", userB64);
        lapor.put("1011", userB642);
        lapor.put("1111", regIdB64);
        lapor.put("1101", tuend64);
        // messageId goes under "0110" and account under "0111", while "1101" keeps the encoded
        // constant.
        lapor.put("0110", messageId);
        lapor.put("0111", account);
        lapor.put("2020", configFirst);
        lapor.put("2121", configSecond);
        lapor.put("2222", configThird);
        lapor.put("1212", configFourth);

        Api.requestWithProgress(owner, 1, lapor, R.layout.dialog_loading, callback);
    }
}
