/*
 * Builds and sends the three schedule requests. Each method follows the same order: read the
 * stored regID, load the app profile, then encrypt and encode the member id, the regID and the
 * caller's fields inside one try. After that it fills a HashMap under fixed keys and hands the map
 * to Api.requestWithProgress. The member id goes out twice, encrypted with an empty second
 * argument under 1001 and with regID under 1011, and the encrypted regID goes under 1111. A
 * failure while encrypting logs, calls callback.onError and returns before any map is sent.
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
 * Static builders for schedule requests. Each method reads the stored regID and the app profile
 * keys, encodes the fields, then sends one map through Api.requestWithProgress as request 1 with
 * the loading dialog shown.
 */
abstract public class ScheduleSubmitter {
    /**
     * Sends a schedule action, tagged "1001s" under D0001. The arguments go out under these
     * keys: authToken under 1110, action under 0101 and scheduleId under k001.
     */
    public static void submitScheduleAction(LifecycleOwner lifecycleOwner, String memberId, String authToken, String action, String scheduleId, ApiCallback callback) {
        // These start as the raw arguments and are replaced only when encryption runs, so a null
        // or empty value reaches the map unchanged.
        String authTokenEnc = authToken;
        String actionEnc = action;
        String scheduleIdEnc = scheduleId;
        // Set to "" so the variables are definitely assigned. Each is reassigned in the try before
        // the map is built, and the return in the catch keeps these "" values from ever being
        // sent.
        String memberIdEnc = "";
        String regIdEnc = "";
        String memberIdSigned = "";

        Context context = Api.getContext(lifecycleOwner);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A device with no stored regID yields "" here. Every value keyed with it below is then
        // encrypted with an empty second argument.
        String regId = sp.getString("regID", "");

        // The four profile values are loaded once and, after encryption, sent under 2020, 2121,
        // 2222 and 1212.
        AppConfig profilAplikasi = ConfigLoader.load(context);
        String configFirst = profilAplikasi.first;
        String configSecond = profilAplikasi.second;
        String configThird = profilAplikasi.third;
        String configFourth = profilAplikasi.fourth;

        HashMap<String, String> dataString = new HashMap<>();

        CipherHelper encryptor = new CipherHelper();

        // Any exception is logged and handed to the callback, and nothing is sent.
        try {
            // The order around safuan matters. The member id and regID are encrypted with "", the
            // user fields with regID, and the profile keys with "" again after the reset. Moving a
            // line across a reassignment changes its second argument.
            String kode = memberId, safuan = "";
            // The same member id is encrypted twice, with an empty second argument for 1001 and
            // with regID for 1011.
            memberIdEnc = CipherHelper.encode(encryptor.encrypt(kode, safuan));
            memberIdSigned = CipherHelper.encode(encryptor.encrypt(kode, regId));
            // regID itself is encrypted with "" before safuan takes its value on the next line.
            regIdEnc = CipherHelper.encode(encryptor.encrypt(regId, safuan));
            safuan = regId;

            // Null or empty fields are skipped and sent as they are, since HashMap accepts null
            // values.
            if (authTokenEnc != null) {
                if (!authTokenEnc.isEmpty()) {
                    authTokenEnc = CipherHelper.encode(encryptor.encrypt(authTokenEnc, safuan));
                }
            }

            if (scheduleIdEnc != null) {
                if (!scheduleIdEnc.isEmpty()) {
                    scheduleIdEnc = CipherHelper.encode(encryptor.encrypt(scheduleIdEnc, safuan));
                }
            }

            if (actionEnc != null) {
                if (!actionEnc.isEmpty()) {
                    actionEnc = CipherHelper.encode(encryptor.encrypt(actionEnc, safuan));
                }
            }

            safuan = "";

            configFirst = CipherHelper.encode(encryptor.encrypt(configFirst, safuan));
            configSecond = CipherHelper.encode(encryptor.encrypt(configSecond, safuan));
            // Only configThird and configFourth are tested, and only for empty, not for null. A null
            // configThird throws here, and nothing is sent.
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

        // "1001s" marks an action, while the other two methods send "1001j".
        dataString.put("D0001", "1001s");
        // Where the keys overlap with the other two methods they carry the same things: 1001, 1011
        // and 1111 hold the identity values, and 2020 to 1212 hold the profile values.
        dataString.put("1001", memberIdEnc);
        dataString.put("1011", memberIdSigned);
        dataString.put("1110", authTokenEnc);
        dataString.put("0101", actionEnc);
        // scheduleId uses k001 here, as in submitScheduleFull; submitScheduleDetailed sends no
        // k001.
        dataString.put("k001", scheduleIdEnc);
        dataString.put("1111", regIdEnc);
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
    public static void submitScheduleDetailed(LifecycleOwner lifecycleOwner, String memberId, String name, String email, String userNoteText, String getFax, String idtradeName, String companyUrl, String dokementTradeName, String u1Name, String u2Name, String logoName, String liveUrl, String senderName, String showcaseName, String pickupName, ApiCallback callback) {
        // The three identity values start empty and are always set in the try. The copies below
        // start as the raw arguments, so a skipped field keeps its original value.
        String memberIdEnc = "";
        String memberIdSigned = "";
        String regIdEnc = "";
        // idtLiveName holds the name argument and is sent under 1110, the key the other two
        // methods use for authToken.
        String idtLiveName = name;
        String isiUserNoteTdk = userNoteText;
        // isiEmailTdk holds getFax, not email, and goes out under 0101; the email argument is sent
        // on its own under 3010.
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
        String regId;
        Context context = Api.getContext(lifecycleOwner);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        regId = sp.getString("regID", "");

        AppConfig profilAplikasi = ConfigLoader.load(context);
        String configFirst = profilAplikasi.first;
        String configSecond = profilAplikasi.second;
        String configThird = profilAplikasi.third;
        String configFourth = profilAplikasi.fourth;

        HashMap<String, String> dataString = new HashMap<>();

        CipherHelper encryptor = new CipherHelper();

        try {
            String kode = memberId, safuan = "";
            memberIdEnc = CipherHelper.encode(encryptor.encrypt(kode, safuan));
            memberIdSigned = CipherHelper.encode(encryptor.encrypt(kode, regId));
            regIdEnc = CipherHelper.encode(encryptor.encrypt(regId, safuan));
            // These two lines read the parameters rather than the copies and overwrite the copies
            // in every case, null or empty input included.
            isiUserNoteTdk = CipherHelper.encode(encryptor.encrypt(userNoteText, regId));
            isiEmailTdk = CipherHelper.encode(encryptor.encrypt(getFax, regId));
            // From here each field is encrypted with regID only when it is non-null and non-empty;
            // otherwise its copy keeps the original null or empty value.
            if (name != null) {
                if (!name.isEmpty()) {
                    idtLiveName = CipherHelper.encode(encryptor.encrypt(name, regId));
                }
            }
            if (idtradeName != null) {
                if (!idtradeName.isEmpty()) {
                    isiTradeNameTdk = CipherHelper.encode(encryptor.encrypt(idtradeName, regId));
                }
            }
            if (companyUrl != null) {
                if (!companyUrl.isEmpty()) {
                    isiCompanyUrlTdk = CipherHelper.encode(encryptor.encrypt(companyUrl, regId));
                }
            }
            if (dokementTradeName != null) {
                if (!dokementTradeName.isEmpty()) {
                    isiDokumenTdk = CipherHelper.encode(encryptor.encrypt(dokementTradeName, regId));
                }
            }
            if (u1Name != null) {
                if (!u1Name.isEmpty()) {
                    isiU1Tdk = CipherHelper.encode(encryptor.encrypt(u1Name, regId));
                }
            }
            if (u2Name != null) {
                if (!u2Name.isEmpty()) {
                    isiU2Tdk = CipherHelper.encode(encryptor.encrypt(u2Name, regId));
                }
            }
            if (logoName != null) {
                if (!logoName.isEmpty()) {
                    isiLogoTdk = CipherHelper.encode(encryptor.encrypt(logoName, regId));
                }
            }
            if (liveUrl != null) {
                if (!liveUrl.isEmpty()) {
                    isiLiveUrlTdk = CipherHelper.encode(encryptor.encrypt(liveUrl, regId));
                }
            }
            if (senderName != null) {
                if (!senderName.isEmpty()) {
                    isiSenderNameTdk = CipherHelper.encode(encryptor.encrypt(senderName, regId));
                }
            }
            if (showcaseName != null) {
                if (!showcaseName.isEmpty()) {
                    isiShowcaseTdk = CipherHelper.encode(encryptor.encrypt(showcaseName, regId));
                }
            }
            if (pickupName != null) {
                if (!pickupName.isEmpty()) {
                    isiPickupLocName = CipherHelper.encode(encryptor.encrypt(pickupName, regId));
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

        // The tag 1001j is shared with submitScheduleFull, which sends different arguments under
        // most of the same keys.
        dataString.put("D0001", "1001j");
        dataString.put("1001", memberIdEnc);
        dataString.put("1011", memberIdSigned);
        dataString.put("1110", idtLiveName);
        // j101 is always "B" in this form, while submitScheduleFull puts its mode there.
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
        // 3001 and 3111 carry showcaseName and pickupName here, whereas submitScheduleFull puts
        // dayOfWeek and dayOfMonth under them.
        dataString.put("3001", isiShowcaseTdk);
        dataString.put("3111", isiPickupLocName);
        // dokementTradeName, u1Name and u2Name go under 4001, 4010 and 4110, the keys
        // submitScheduleFull uses for descNote and the two titles.
        dataString.put("4001", isiDokumenTdk);
        dataString.put("4010", isiU1Tdk);
        dataString.put("4110", isiU2Tdk);
        // regIdEnc goes under 1111 here, as in the other two methods.
        dataString.put("1111", regIdEnc);
        dataString.put("2020", configFirst);
        dataString.put("2121", configSecond);
        dataString.put("2222", configThird);
        dataString.put("1212", configFourth);
        Api.requestWithProgress(lifecycleOwner, 1, dataString, R.layout.dialog_loading, callback);
    }

    /**
     * Extends the detailed form with dayOfWeek and dayOfMonth, sent under 3001 and 3111. Most
     * arguments land under different keys than in submitScheduleDetailed, for example scheduleId
     * goes under k001 here.
     */
    public static void submitScheduleFull(LifecycleOwner lifecycleOwner, String memberId, String authToken, String mode, String scheduleId, String scheduleType, String productCode, String destination, String qty, String endUser, String descNote, String endUserTitle, String qtyTitle, String dateText, String frequency, String timeText, String dayOfWeek, String dayOfMonth, ApiCallback callback) {
        // The identity values start empty and are set in the try. Every other copy starts as its
        // raw argument, so a skipped field is sent unchanged.
        String memberIdEnc = "";
        String memberIdSigned = "";
        String regIdEnc = "";
        String authTokenEnc = authToken;
        String scheduleIdEnc = scheduleId;
        String productCodeEnc = productCode;
        String destinationEnc = destination;
        String qtyEnc = qty;
        String endUserEnc = endUser;
        String descNoteEnc = descNote;
        String endUserTitleEnc = endUserTitle;
        String qtyTitleEnc = qtyTitle;
        String dateTextEnc = dateText;
        String frequencyEnc = frequency;
        String timeTextEnc = timeText;
        // dayOfWeek and dayOfMonth follow the same rule as the other optional fields: they are
        // encrypted with regID only when non-null and non-empty.
        String dayOfWeekEnc = dayOfWeek, dayOfMonthEnc = dayOfMonth;

        Context context = Api.getContext(lifecycleOwner);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String regId = sp.getString("regID", "");

        AppConfig profilAplikasi = ConfigLoader.load(context);
        String configFirst = profilAplikasi.first;
        String configSecond = profilAplikasi.second;
        String configThird = profilAplikasi.third;
        String configFourth = profilAplikasi.fourth;

        HashMap<String, String> dataString = new HashMap<>();

        CipherHelper encryptor = new CipherHelper();

        try {
            // safuan stays "" in this method, so the member id under 1001, the regID under 1111
            // and the profile values are all encrypted with an empty second argument.
            String kode = memberId, safuan = "";
            memberIdEnc = CipherHelper.encode(encryptor.encrypt(kode, safuan));
            memberIdSigned = CipherHelper.encode(encryptor.encrypt(kode, regId));
            regIdEnc = CipherHelper.encode(encryptor.encrypt(regId, safuan));
            // productCode and destination are encrypted without the null and empty checks used for
            // the fields below.
            productCodeEnc = CipherHelper.encode(encryptor.encrypt(productCode, regId));
            destinationEnc = CipherHelper.encode(encryptor.encrypt(destination, regId));
            // From here each optional field is encrypted with regID only if it is non-null and
            // non-empty.
            if (authToken != null) {
                if (!authToken.isEmpty()) {
                    authTokenEnc = CipherHelper.encode(encryptor.encrypt(authToken, regId));
                }
            }
            if (scheduleId != null) {
                if (!scheduleId.isEmpty()) {
                    scheduleIdEnc = CipherHelper.encode(encryptor.encrypt(scheduleId, regId));
                }
            }
            if (qty != null) {
                if (!qty.isEmpty()) {
                    qtyEnc = CipherHelper.encode(encryptor.encrypt(qty, regId));
                }
            }
            if (endUser != null) {
                if (!endUser.isEmpty()) {
                    endUserEnc = CipherHelper.encode(encryptor.encrypt(endUser, regId));
                }
            }
            if (descNote != null) {
                if (!descNote.isEmpty()) {
                    descNoteEnc = CipherHelper.encode(encryptor.encrypt(descNote, regId));
                }
            }
            if (endUserTitle != null) {
                if (!endUserTitle.isEmpty()) {
                    endUserTitleEnc = CipherHelper.encode(encryptor.encrypt(endUserTitle, regId));
                }
            }
            if (qtyTitle != null) {
                if (!qtyTitle.isEmpty()) {
                    qtyTitleEnc = CipherHelper.encode(encryptor.encrypt(qtyTitle, regId));
                }
            }
            if (dateText != null) {
                if (!dateText.isEmpty()) {
                    dateTextEnc = CipherHelper.encode(encryptor.encrypt(dateText, regId));
                }
            }
            if (frequency != null) {
                if (!frequency.isEmpty()) {
                    frequencyEnc = CipherHelper.encode(encryptor.encrypt(frequency, regId));
                }
            }
            if (timeText != null) {
                if (!timeText.isEmpty()) {
                    timeTextEnc = CipherHelper.encode(encryptor.encrypt(timeText, regId));
                }
            }
            if (dayOfWeek != null) {
                if (!dayOfWeek.isEmpty()) {
                    dayOfWeekEnc = CipherHelper.encode(encryptor.encrypt(dayOfWeek, regId));
                }
            }
            if (dayOfMonth != null) {
                if (!dayOfMonth.isEmpty()) {
                    dayOfMonthEnc = CipherHelper.encode(encryptor.encrypt(dayOfMonth, regId));
                }
            }

            // The profile values are checked for both null and empty before encrypting, unlike
            // configFirst and configSecond in submitScheduleAction, which are encrypted unchecked.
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

        // Same tag and identity keys as submitScheduleDetailed, but here 1110 carries authToken
        // and 1101 carries productCode instead of the name and the note.
        dataString.put("D0001", "1001j");
        dataString.put("1001", memberIdEnc);
        dataString.put("1011", memberIdSigned);
        dataString.put("k001", scheduleIdEnc);
        // mode under j101 and scheduleType under 3010 are sent unencoded.
        dataString.put("j101", mode);
        dataString.put("1110", authTokenEnc);
        // productCode and destination are always encrypted before this point, or the catch has
        // already returned, so these two keys never carry a raw value.
        dataString.put("1101", productCodeEnc);
        dataString.put("0101", destinationEnc);
        dataString.put("0100", qtyEnc);
        dataString.put("1010", endUserEnc);
        dataString.put("3010", scheduleType);
        dataString.put("3110", dateTextEnc);
        dataString.put("3101", frequencyEnc);
        dataString.put("3011", timeTextEnc);
        dataString.put("3001", dayOfWeekEnc);
        dataString.put("3111", dayOfMonthEnc);
        // descNote, endUserTitle and qtyTitle fill the 4xxx keys that submitScheduleDetailed uses
        // for its document and user names.
        dataString.put("4001", descNoteEnc);
        dataString.put("4010", endUserTitleEnc);
        dataString.put("4110", qtyTitleEnc);
        dataString.put("1111", regIdEnc);
        dataString.put("2020", configFirst);
        dataString.put("2121", configSecond);
        dataString.put("2222", configThird);
        dataString.put("1212", configFourth);
        Api.requestWithProgress(lifecycleOwner, 1, dataString, R.layout.dialog_loading, callback);
    }
}
