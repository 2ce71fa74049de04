/*
 * Sends seven kinds of encrypted request maps. Each request method reads regID through getRegId,
 * encrypts its values with a new CipherHelper, passes each result through CipherHelper.encode and
 * stores it under fixed keys. The methods that set G0001 also load AppConfig and encrypt its four
 * fields when non-empty, while the two HP002 methods skip config. Each map goes to Api.request or
 * Api.requestWithProgress with the caller's ApiCallback, and an exception in encryption goes to
 * callback.onError instead. getDeviceModel and getOsVersion only format Build fields.
 */
package app.report.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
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

public abstract class ProductRequests {

    /**
     * Encrypts bookingCode with an empty second argument for 1001 and with regId for 1011, and
     * encrypts pin with regId for 1101. Every value is encrypted before the map is touched.
     */
    public static void sendProductInquiry(LifecycleOwner lifecycleOwner, String bookingCode, String pin, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);

        String regId = getRegId(context);
        AppConfig config = ConfigLoader.load(context);

        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        String bookingCodeEnc = "";
        String iPinEnc = "";
        String regIdEnc = "";
        String pinEnc = "";
        try {
            bookingCodeEnc = CipherHelper.encode(cipher.encrypt(bookingCode, ""));
            iPinEnc = CipherHelper.encode(cipher.encrypt(bookingCode,regId));
            regIdEnc = CipherHelper.encode(cipher.encrypt(regId, ""));
            pinEnc = CipherHelper.encode(cipher.encrypt(pin, regId));
            // Null or empty config fields skip encryption and are put into the map unchanged.
            if(configFirst!=null && !configFirst.isEmpty()){
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if(configSecond!=null && !configSecond.isEmpty()){
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if(configThird!=null && !configThird.isEmpty()){
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if(configFourth!=null && !configFourth.isEmpty()){
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }

        } catch (Exception e) {
            Log.e("exxx","Gagal error",e);
            callback.onError(e.getMessage());
            return;
        }
        data.put("G0001", "PL1001");
        data.put("1001", bookingCodeEnc);
        data.put("1011", iPinEnc);
        data.put("1101", pinEnc);
        data.put("1111", regIdEnc);
        data.put("2020", configFirst);
        data.put("2121", configSecond);
        data.put("2222", configThird);
        data.put("1212", configFourth);
        // Api.request is used here, unlike the other G0001 methods in this class, so no loading
        // layout is passed.
        Api.request(lifecycleOwner, 1, data, callback);
    }


    /**
     * Encrypts billKey twice and regID once, as the inquiry does, and adds amount and pin
     * encrypted with regId under s001 and s002. Filling the map and sending both sit inside the
     * try, so an exception thrown by requestWithProgress itself is also caught and reported to
     * onError.
     */
    public static void sendProductPurchase(LifecycleOwner lifecycleOwner, String billKey, String amount, String pin, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        String regId = getRegId(context);
        AppConfig config = ConfigLoader.load(context);

        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        try {
            String billKeyEnc = CipherHelper.encode(cipher.encrypt(billKey, ""));
            String iPinEnc = CipherHelper.encode(cipher.encrypt(billKey, regId));
            String aKeyEnc = CipherHelper.encode(cipher.encrypt(regId, ""));
            if(configFirst!=null && !configFirst.isEmpty()){
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if(configSecond!=null && !configSecond.isEmpty()){
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if(configThird!=null && !configThird.isEmpty()){
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if(configFourth!=null && !configFourth.isEmpty()){
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }

            data.put("G0001", "PL1003");
            data.put("1001", billKeyEnc);
            data.put("1011", iPinEnc);
            // amount is encrypted while the map is being filled. A failure here leaves the map
            // partly built, but the send below is then skipped, so the partial map is never sent.
            data.put("s001", CipherHelper.encode(cipher.encrypt(amount, regId)));
            data.put("s002", CipherHelper.encode(cipher.encrypt(pin, regId)));
            data.put("1111", aKeyEnc);//Reg ID
            data.put("2020", configFirst);
            data.put("2121", configSecond);
            data.put("2222", configThird);
            data.put("1212", configFourth);
            Api.requestWithProgress(lifecycleOwner, 1, data, R.layout.dialog_loading, callback);

        } catch (Exception e) {
            Log.e("exxx","Gagal error",e);
            callback.onError(e.getMessage());
        }
    }

    /**
     * Builds exactly the same map as sendProductPurchase, with the same keys and encryption. The
     * two differ only in the G0001 value, PL1002 here against PL1003.
     */
    public static void sendProductPayment(LifecycleOwner lifecycleOwner, String billKey, String amount, String pin, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        String regId = getRegId(context);
        AppConfig config = ConfigLoader.load(context);

        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();

        try {
            String billKeyEnc = CipherHelper.encode(cipher.encrypt(billKey, ""));
            String iPinEnc = CipherHelper.encode(cipher.encrypt(billKey, regId));
            String aKeyEnc = CipherHelper.encode(cipher.encrypt(regId, ""));
            if(configFirst!=null && !configFirst.isEmpty()){
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if(configSecond!=null && !configSecond.isEmpty()){
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if(configThird!=null && !configThird.isEmpty()){
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if(configFourth!=null && !configFourth.isEmpty()){
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }

            data.put("G0001", "PL1002");
            data.put("1001", billKeyEnc);
            data.put("1011", iPinEnc);
            data.put("s001", CipherHelper.encode(cipher.encrypt(amount, regId)));
            data.put("s002", CipherHelper.encode(cipher.encrypt(pin, regId)));
            data.put("1111", aKeyEnc);//Reg ID
            data.put("2020", configFirst);
            data.put("2121", configSecond);
            data.put("2222", configThird);
            data.put("1212", configFourth);
            Api.requestWithProgress(lifecycleOwner, 1, data, R.layout.dialog_loading, callback);

        } catch (Exception e) {
            Log.e("exxx","Gagal error",e);
            callback.onError(e.getMessage());
        }
    }

    /**
     * Takes no amount, so pin encrypted with regId goes to s001 rather than s002 as in the
     * purchase and payment methods. G0001 is PL1005, and the send again sits inside the try.
     */
    public static void sendProductCancel(LifecycleOwner lifecycleOwner, String billKey, String pin, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        String regId = getRegId(context);
        AppConfig config = ConfigLoader.load(context);

        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        try {
            String billKeyEnc = CipherHelper.encode(cipher.encrypt(billKey, ""));
            String userIdEnc = CipherHelper.encode(cipher.encrypt(billKey, regId));
            String aKeyEnc = CipherHelper.encode(cipher.encrypt(regId, ""));
            if(configFirst!=null && !configFirst.isEmpty()){
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if(configSecond!=null && !configSecond.isEmpty()){
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if(configThird!=null && !configThird.isEmpty()){
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if(configFourth!=null && !configFourth.isEmpty()){
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }

            data.put("G0001", "PL1005");
            data.put("1001", billKeyEnc);
            data.put("1011", userIdEnc);
            data.put("s001", CipherHelper.encode(cipher.encrypt(pin, regId)));
            data.put("1111", aKeyEnc);//Reg ID
            data.put("2020", configFirst);
            data.put("2121", configSecond);
            data.put("2222", configThird);
            data.put("1212", configFourth);
            Api.requestWithProgress(lifecycleOwner, 1, data, R.layout.dialog_loading, callback);

        } catch (Exception e) {
            Log.e("exxx","Gagal error",e);
            callback.onError(e.getMessage());
        }
    }

    /**
     * Sends an HP002 map set to 0102. It loads no AppConfig, so the 2020, 2121, 2222 and 1212
     * entries are absent.
     */
    public static void pollStatus(LifecycleOwner lifecycleOwner, String trxs, String pin, boolean isItem, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        String regId = getRegId(context);
        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        // If encryption fails part way, nothing is sent and the callback gets the error.
        try {
            data.put("HP002", "0102");
            // trxs, pin and regID fill s001 to s003 in that order, the same slots sendHpCheckout
            // uses for pin, phone and regID.
            data.put("s001", CipherHelper.encode(cipher.encrypt(trxs, regId)));
            data.put("s002", CipherHelper.encode(cipher.encrypt(pin, regId)));
            data.put("s003", CipherHelper.encode(cipher.encrypt(regId, "")));//Reg ID
        } catch (Exception e) {
            Log.e("exxx", "Gagal enkripsi pollStatus", e);
            callback.onError(e.getMessage());
            return;
        }

        // isItem chooses requestWithProgress with the dialog_loading layout when true and plain
        // Api.request when false. The map is identical either way.
        if(isItem){
            Api.requestWithProgress(lifecycleOwner, 1, data, R.layout.dialog_loading, callback);
        }else Api.request(lifecycleOwner, 1, data, callback);

    }

    /**
     * Sends an HP002 map set to 0101. pin and phone are encrypted with regId, while amount, code,
     * product, name and mitraKey use an empty second argument. None of the arguments is checked
     * for null before encryption.
     */
    public static void sendHpCheckout(LifecycleOwner lifecycleOwner, String pin,String phone, String amount, String product, String code, String name, String mitraKey, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);
        String regId = getRegId(context);
        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        try {
            data.put("HP002", "0101");
            data.put("s001", CipherHelper.encode(cipher.encrypt(pin, regId)));
            data.put("s002", CipherHelper.encode(cipher.encrypt(phone, regId)));
            data.put("s003", CipherHelper.encode(cipher.encrypt(regId, "")));//Reg ID
            data.put("s004", CipherHelper.encode(cipher.encrypt(amount, "")));
            // The key order differs from the argument order: code goes to s005 and product to
            // s006, although product comes first in the parameter list.
            data.put("s005", CipherHelper.encode(cipher.encrypt(code, "")));
            data.put("s006", CipherHelper.encode(cipher.encrypt(product, "")));
            data.put("s007", CipherHelper.encode(cipher.encrypt(name, "")));
            data.put("s008", CipherHelper.encode(cipher.encrypt(mitraKey, "")));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            callback.onError(e.getMessage());
            return;
        }

        Api.request(lifecycleOwner, 1, data, callback);
    }

    /**
     * Joins Build.MANUFACTURER and Build.MODEL with one space, so MANUFACTURER "maker" and MODEL
     * "X1" give "maker X1".
     */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Prefixes Build.VERSION.RELEASE with "Android ", so a release string "X" gives "Android X".
     */
    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Every request method in this class calls this. It returns an empty string when regID is not
     * stored, and callers encrypt and send that empty value as is.
     */
    private static String getRegId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("regID", "");
    }

    /**
     * Uses pin where the other G0001 methods use a booking code or bill key. pin is encrypted with
     * an empty second argument for 1001 and with regId for 1011, and no separate pin entry is
     * added.
     */
    public static void sendProductBalance(LifecycleOwner lifecycleOwner, String pin, ApiCallback callback) {
        Context context = Api.getContext(lifecycleOwner);

        String regId = getRegId(context);
        AppConfig config = ConfigLoader.load(context);

        String configFirst = config.first;
        String configSecond = config.second;
        String configThird = config.third;
        String configFourth = config.fourth;

        HashMap<String, String> data = new HashMap<>();
        CipherHelper cipher = new CipherHelper();
        try {
            String bookingCodeEnc = CipherHelper.encode(cipher.encrypt(pin, ""));
            String iPinEnc = CipherHelper.encode(cipher.encrypt(pin,regId));
            String regIdEnc = CipherHelper.encode(cipher.encrypt(regId, ""));
            if(configFirst!=null && !configFirst.isEmpty()){
                configFirst = CipherHelper.encode(cipher.encrypt(configFirst, ""));
            }
            if(configSecond!=null && !configSecond.isEmpty()){
                configSecond = CipherHelper.encode(cipher.encrypt(configSecond, ""));
            }
            if(configThird!=null && !configThird.isEmpty()){
                configThird = CipherHelper.encode(cipher.encrypt(configThird, ""));
            }
            if(configFourth!=null && !configFourth.isEmpty()){
                configFourth = CipherHelper.encode(cipher.encrypt(configFourth, ""));
            }

            // G0001 is PL1004, and as in the purchase, payment and cancel methods, the send is
            // inside the try, so its own exceptions also reach onError.
            data.put("G0001", "PL1004");
            data.put("1001", bookingCodeEnc);
            data.put("1011", iPinEnc);
            data.put("1111", regIdEnc);
            data.put("2020", configFirst);
            data.put("2121", configSecond);
            data.put("2222", configThird);
            data.put("1212", configFourth);
            Api.requestWithProgress(lifecycleOwner, 1, data, R.layout.dialog_loading, callback);

        } catch (Exception e) {
            Log.e("exxx","Gagal error",e);
            callback.onError(e.getMessage());
        }
    }

}
