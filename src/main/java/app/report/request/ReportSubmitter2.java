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
 * Static builders for report requests. Each method reads the stored regID and the app profile
 * keys, encodes the fields, then sends one map through Api.requestWithProgress as request 1 with
 * the loading dialog shown.
 */
abstract public class ReportSubmitter2 {
    /**
     * Sends the short report form, tagged "1001s" under D0001. The arguments go out under these
     * keys: name under 1110, email under 0101 and userNoteText under k001.
     */
    public static void submitReport(LifecycleOwner lifecycleOwner, String reportKey, String name, String email, String userNoteText, ApiCallback callback) {
        String setEmail = name;
        String setUserNoteText = email;
        String setName = userNoteText;
        String userNoteTidk = "";
        String emailTidk = "";
        String keyreg = "";

        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A device with no stored regID yields "" here. Every value keyed with it below is then
        // encrypted with an empty second argument.
        String getRegID = sp.getString("regID", "");

        AppConfig profilAplikasi = ConfigLoader.load(context);
        String configFirst = profilAplikasi.first;
        String configSecond = profilAplikasi.second;
        String configThird = profilAplikasi.third;
        String configFourth = profilAplikasi.fourth;

        HashMap<String, String> dataString = new HashMap<>();

        CipherHelper encryptor = new CipherHelper();

        // Any exception is logged and handed to the callback, and nothing is sent.
        try {
            // The order around safuan matters. The report key and regID are encrypted with "", the
            // user fields with regID, and the profile keys with "" again after the reset. Moving a
            // line across a reassignment changes its second argument.
            String kode = reportKey, safuan = "";
            userNoteTidk = CipherHelper.encode(encryptor.encrypt(kode, safuan));
            keyreg = CipherHelper.encode(encryptor.encrypt(kode, getRegID));
            emailTidk = CipherHelper.encode(encryptor.encrypt(getRegID, safuan));
            safuan = getRegID;

            // Null or empty fields are skipped and sent as they are, since HashMap accepts null
            // values.
            if (setEmail != null) {
                if (!setEmail.isEmpty()) {
                    setEmail = CipherHelper.encode(encryptor.encrypt(setEmail, safuan));
                }
            }

            if (setName != null) {
                if (!setName.isEmpty()) {
                    setName = CipherHelper.encode(encryptor.encrypt(setName, safuan));
                }
            }

            if (setUserNoteText != null) {
                if (!setUserNoteText.isEmpty()) {
                    setUserNoteText = CipherHelper.encode(encryptor.encrypt(setUserNoteText, safuan));
                }
            }

            safuan = "";

            configFirst = CipherHelper.encode(encryptor.encrypt(configFirst, safuan));
            configSecond = CipherHelper.encode(encryptor.encrypt(configSecond, safuan));
            // Only configThird and configFourth are tested, and only for empty, not for null. A null configThird throws
            // here, and nothing is sent.
            if (!configThird.isEmpty()) {
                configThird = CipherHelper.encode(encryptor.encrypt(configThird, safuan));
            }
            if (!configFourth.isEmpty()) {
                configFourth = CipherHelper.encode(encryptor.encrypt(configFourth, safuan));
            }

        } catch (Exception e){
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        // "1001s" marks this short form, while the other two methods send "1001j".
        dataString.put("D0001", "1001s");
        dataString.put("1001", userNoteTidk);
        dataString.put("1011", keyreg);
        dataString.put("1110", setEmail);
        dataString.put("0101", setUserNoteText);
        dataString.put("k001", setName);
        dataString.put("1111", emailTidk);
        dataString.put("2020", configFirst);
        dataString.put("2121", configSecond);
        dataString.put("2222", configThird);
        dataString.put("1212", configFourth);
        Api.requestWithProgress(lifecycleOwner, 1, dataString, R.layout.dialog_loading, callback);
    }

    /**
     * Sends the detailed form. userNoteText and getFax are encrypted without the null and empty
     * checks that the other fields get.
     */
    public static void submitReportDetailed(LifecycleOwner lifecycleOwner, String reportKey, String name, String email, String userNoteText, String getFax, String idtradeName, String companyUrl, String dokementTradeName, String u1Name, String u2Name, String logoName, String liveUrl, String senderName, String showcaseName, String pickupName, ApiCallback callback) {
        String idtkons = "";
        String keyreg = "";
        String idtTdkName = "";
        String idtLiveName = name;
        String isiUserNoteTdk = userNoteText;
        String isiEmailTdk = getFax;
        String isiTradeNameTdk = idtradeName;
        String isiCompanyUrlTdk = companyUrl;
        String isiDokumenTdk = dokementTradeName;
        String isiU1Tdk = u1Name;
        String isiU2Tdk = u2Name;
        String isiLogoTdk = logoName;
        String isiLiveUrlTdk = liveUrl;
        String isiSenderNameTdk = senderName;
        String isiShowcaseTdk = showcaseName;
        String isiPickupLocName = pickupName;
        String getRegID;
        Context context = Api.getContext(lifecycleOwner);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        getRegID = sp.getString("regID", "");

        AppConfig profilAplikasi = ConfigLoader.load(context);
        String configFirst = profilAplikasi.first;
        String configSecond = profilAplikasi.second;
        String configThird = profilAplikasi.third;
        String configFourth = profilAplikasi.fourth;

        HashMap<String, String> dataString = new HashMap<>();

        CipherHelper encryptor = new CipherHelper();

        try {
            String kode = reportKey, safuan = "";
            idtkons = CipherHelper.encode(encryptor.encrypt(kode, safuan));
            keyreg = CipherHelper.encode(encryptor.encrypt(kode, getRegID));
            idtTdkName = CipherHelper.encode(encryptor.encrypt(getRegID, safuan));
            isiUserNoteTdk = CipherHelper.encode(encryptor.encrypt(userNoteText, getRegID));
            isiEmailTdk = CipherHelper.encode(encryptor.encrypt(getFax, getRegID));
            if (name != null) {
                if (!name.isEmpty()) {
                    idtLiveName = CipherHelper.encode(encryptor.encrypt(name, getRegID));
                }
            }
            if (idtradeName != null) {
                if (!idtradeName.isEmpty()) {
                    isiTradeNameTdk = CipherHelper.encode(encryptor.encrypt(idtradeName, getRegID));
                }
            }
            if (companyUrl != null) {
                if (!companyUrl.isEmpty()) {
                    isiCompanyUrlTdk = CipherHelper.encode(encryptor.encrypt(companyUrl, getRegID));
                }
            }
            if (dokementTradeName != null) {
                if (!dokementTradeName.isEmpty()) {
                    isiDokumenTdk = CipherHelper.encode(encryptor.encrypt(dokementTradeName, getRegID));
                }
            }
            if (u1Name != null) {
                if (!u1Name.isEmpty()) {
                    isiU1Tdk = CipherHelper.encode(encryptor.encrypt(u1Name, getRegID));
                }
            }
            if (u2Name != null) {
                if (!u2Name.isEmpty()) {
                    isiU2Tdk = CipherHelper.encode(encryptor.encrypt(u2Name, getRegID));
                }
            }
            if (logoName != null) {
                if (!logoName.isEmpty()) {
                    isiLogoTdk = CipherHelper.encode(encryptor.encrypt(logoName, getRegID));
                }
            }
            if (liveUrl != null) {
                if (!liveUrl.isEmpty()) {
                    isiLiveUrlTdk = CipherHelper.encode(encryptor.encrypt(liveUrl, getRegID));
                }
            }
            if (senderName != null) {
                if (!senderName.isEmpty()) {
                    isiSenderNameTdk = CipherHelper.encode(encryptor.encrypt(senderName, getRegID));
                }
            }
            if (showcaseName != null) {
                if (!showcaseName.isEmpty()) {
                    isiShowcaseTdk = CipherHelper.encode(encryptor.encrypt(showcaseName, getRegID));
                }
            }
            if (pickupName != null) {
                if (!pickupName.isEmpty()) {
                    isiPickupLocName = CipherHelper.encode(encryptor.encrypt(pickupName, getRegID));
                }
            }

            // safuan is still "" here because this method never reassigns it, so the profile keys
            // are encrypted with an empty second argument.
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

        dataString.put("D0001", "1001j");
        dataString.put("1001", idtkons);
        dataString.put("1011", keyreg);
        dataString.put("1110", idtLiveName);
        // j101 is always "B" in this form, while submitReportFull puts email there.
        dataString.put("j101", "B");
        dataString.put("1101", isiUserNoteTdk);
        dataString.put("0101", isiEmailTdk);
        dataString.put("0100", isiTradeNameTdk);
        dataString.put("1010", isiCompanyUrlTdk);
        // email is sent under 3010 exactly as passed and is never encoded.
        dataString.put("3010", email);
        dataString.put("3110", isiLogoTdk);
        dataString.put("3101", isiLiveUrlTdk);
        dataString.put("3011", isiSenderNameTdk);
        dataString.put("3001", isiShowcaseTdk);
        dataString.put("3111", isiPickupLocName);
        dataString.put("4001", isiDokumenTdk);
        dataString.put("4010", isiU1Tdk);
        dataString.put("4110", isiU2Tdk);
        dataString.put("1111", idtTdkName);
        dataString.put("2020", configFirst);
        dataString.put("2121", configSecond);
        dataString.put("2222", configThird);
        dataString.put("1212", configFourth);
        Api.requestWithProgress(lifecycleOwner, 1, dataString, R.layout.dialog_loading, callback);
    }

    /**
     * Extends the detailed form with profilbName and profilwName, sent under 3001 and 3111. Most
     * arguments land under different keys than in submitReportDetailed, for example userNoteText
     * goes under k001 here.
     */
    public static void submitReportFull(LifecycleOwner lifecycleOwner, String reportKey, String name, String email, String userNoteText, String getFax, String idtradeName, String companyUrl, String dokementTradeName, String u1Name, String u2Name, String logoName, String liveUrl, String senderName, String showcaseName, String pickupName, String profilbName, String profilwName, ApiCallback callback) {
        String idtkons = "";
        String keyreg = "";
        String idtTdkName = "";
        String isiNameTdk = name;
        String isiUserNoteTdk = userNoteText;
        String isiTradeNameTdk = idtradeName;
        String isiCompanyUrlTdk = companyUrl;
        String isiDokumenTdk = dokementTradeName;
        String isiU1Tdk = u1Name;
        String isiU2Tdk = u2Name;
        String isiLogoTdk = logoName;
        String isiLiveUrlTdk = liveUrl;
        String isiSenderNameTdk = senderName;
        String isiShowcaseTdk = showcaseName;
        String isiPickupLocName = pickupName;
        String isiProfilBTDK = profilbName, isiProfilWTDK = profilwName;

        Context context = Api.getContext(lifecycleOwner);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String getRegID = sp.getString("regID", "");

        AppConfig profilAplikasi = ConfigLoader.load(context);
        String configFirst = profilAplikasi.first;
        String configSecond = profilAplikasi.second;
        String configThird = profilAplikasi.third;
        String configFourth = profilAplikasi.fourth;

        HashMap<String, String> dataString = new HashMap<>();

        CipherHelper encryptor = new CipherHelper();

        try {
            String kode = reportKey, safuan = "";
            idtkons = CipherHelper.encode(encryptor.encrypt(kode, safuan));
            keyreg = CipherHelper.encode(encryptor.encrypt(kode, getRegID));
            idtTdkName = CipherHelper.encode(encryptor.encrypt(getRegID, safuan));
            // idtradeName and companyUrl are encrypted without the null and empty checks used for
            // the fields below.
            isiTradeNameTdk = CipherHelper.encode(encryptor.encrypt(idtradeName, getRegID));
            isiCompanyUrlTdk = CipherHelper.encode(encryptor.encrypt(companyUrl, getRegID));
            if (name != null) {
                if (!name.isEmpty()) {
                    isiNameTdk = CipherHelper.encode(encryptor.encrypt(name, getRegID));
                }
            }
            if (userNoteText != null) {
                if (!userNoteText.isEmpty()) {
                    isiUserNoteTdk = CipherHelper.encode(encryptor.encrypt(userNoteText, getRegID));
                }
            }
            if (dokementTradeName != null) {
                if (!dokementTradeName.isEmpty()) {
                    isiDokumenTdk = CipherHelper.encode(encryptor.encrypt(dokementTradeName, getRegID));
                }
            }
            if (u1Name != null) {
                if (!u1Name.isEmpty()) {
                    isiU1Tdk = CipherHelper.encode(encryptor.encrypt(u1Name, getRegID));
                }
            }
            if (u2Name != null) {
                if (!u2Name.isEmpty()) {
                    isiU2Tdk = CipherHelper.encode(encryptor.encrypt(u2Name, getRegID));
                }
            }
            if (logoName != null) {
                if (!logoName.isEmpty()) {
                    isiLogoTdk = CipherHelper.encode(encryptor.encrypt(logoName, getRegID));
                }
            }
            if (liveUrl != null) {
                if (!liveUrl.isEmpty()) {
                    isiLiveUrlTdk = CipherHelper.encode(encryptor.encrypt(liveUrl, getRegID));
                }
            }
            if (senderName != null) {
                if (!senderName.isEmpty()) {
                    isiSenderNameTdk = CipherHelper.encode(encryptor.encrypt(senderName, getRegID));
                }
            }
            if (showcaseName != null) {
                if (!showcaseName.isEmpty()) {
                    isiShowcaseTdk = CipherHelper.encode(encryptor.encrypt(showcaseName, getRegID));
                }
            }
            if (pickupName != null) {
                if (!pickupName.isEmpty()) {
                    isiPickupLocName = CipherHelper.encode(encryptor.encrypt(pickupName, getRegID));
                }
            }
            if (profilbName != null) {
                if (!profilbName.isEmpty()) {
                    isiProfilBTDK = CipherHelper.encode(encryptor.encrypt(profilbName, getRegID));
                }
            }
            if (profilwName != null) {
                if (!profilwName.isEmpty()) {
                    isiProfilWTDK = CipherHelper.encode(encryptor.encrypt(profilwName, getRegID));
                }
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

        dataString.put("D0001", "1001j");
        dataString.put("1001", idtkons);
        dataString.put("1011", keyreg);
        dataString.put("k001", isiUserNoteTdk);
        // email under j101 and getFax under 3010 are sent unencoded.
        dataString.put("j101", email);
        dataString.put("1110", isiNameTdk);
        dataString.put("1101", isiTradeNameTdk);
        dataString.put("0101", isiCompanyUrlTdk);
        dataString.put("0100", isiDokumenTdk);
        dataString.put("1010", isiU1Tdk);
        dataString.put("3010", getFax);
        dataString.put("3110", isiSenderNameTdk);
        dataString.put("3101", isiShowcaseTdk);
        dataString.put("3011", isiPickupLocName);
        dataString.put("3001", isiProfilBTDK);
        dataString.put("3111", isiProfilWTDK);
        dataString.put("4001", isiU2Tdk);
        dataString.put("4010", isiLogoTdk);
        dataString.put("4110", isiLiveUrlTdk);
        dataString.put("1111", idtTdkName);
        dataString.put("2020", configFirst);
        dataString.put("2121", configSecond);
        dataString.put("2222", configThird);
        dataString.put("1212", configFourth);
        Api.requestWithProgress(lifecycleOwner, 1, dataString, R.layout.dialog_loading, callback);
    }
}
