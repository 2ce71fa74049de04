/*
 * Keeps the signed-in user's profile and a multi-page form in memory, and connects both to a
 * database repository. The constructor loads the profile and app config from the repository. The
 * form-page setters fill the form and copy each page's e-wallet balance into the profile. The
 * sync, fetch and save methods compare the in-memory profile with the repository and, when they
 * differ, copy, persist or replace it. Each replacement of the profile, and some in-place changes,
 * are published through one LiveData, while many other methods pass straight through to the
 * repository.
 */
package app.ui;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quasarix.otoreport.library.AppConfig;
import com.quasarix.otoreport.library.DataRecord;
import com.quasarix.otoreport.library.DatabaseHandler;
import com.quasarix.otoreport.library.FormData;
import com.quasarix.otoreport.library.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class WalletViewModel extends AndroidViewModel {

    private final DatabaseHandler repository;
    /**
     * Observers receive the same UserProfile object each time; an in-place edit followed by
     * setValue republishes that one instance.
     */
    private final MutableLiveData<UserProfile> userInfoLiveData = new MutableLiveData<>();
    /**
     * Set to an empty FormData in the constructor and written nowhere else in this class.
     */
    private final MutableLiveData<FormData> resultLiveData = new MutableLiveData<>();
    /**
     * This initial instance is replaced in the constructor by the repository's profile.
     */
    private UserProfile userInfo = new UserProfile();


    /**
     * One FormData instance lives for the whole ViewModel; the reset and clear methods act on it
     * through its own methods instead of replacing it.
     */
    private FormData formData = new FormData();

    public WalletViewModel(Application app) {
        super(app);
        repository = DatabaseHandler.getInstance(app.getApplicationContext());
        // The profile is published once the screen has started, and it is the profile of that
        // moment, so a sign-out in between is what the observers see.
        userInfo = repository.getUserProfile();
        new Handler(Looper.getMainLooper()).post(this::resetState);
        // Because setValue below requires the main thread, the posted resetState can run only
        // after this constructor returns, and by then the config value is already on the profile.
        AppConfig config = repository.getAppConfig();
        userInfo.setConfigValue(config.getValue());
        resultLiveData.setValue(new FormData());
    }

    public void resetFormOne() {
        formData.resetPageOne();
    }

    public void resetFormTwo() {
        formData.resetPageTwo();
    }

    public void resetFormThree() {
        formData.resetPageThree();
    }

    public void resetFormFour() {
        formData.resetPageFour();
    }


    /**
     * Replaces the profile with a blank one flagged changed and publishes it. Unlike reset and
     * resetSession, it leaves notifications, phone and email at UserProfile's own defaults and
     * does not touch the repository.
     */
    public void createNewUserInfo() {
        userInfo = new UserProfile();
        userInfo.markChanged();
        userInfoLiveData.setValue(userInfo);
    }

    // Set data pada form
    public void setFormPageOne(String level, String lastActive, String ewallet, String bank, String accountName, String accountBank, String accountNumber, String referral, String points, String notifications) {
        formData.setLevel1(level);
        formData.setLastActive1(lastActive);
        formData.setEwalletBalance1(ewallet);
        formData.setBank1(bank);
        formData.setAccountName1(accountName);
        formData.setAccountBank1(accountBank);
        formData.setAccountNumber1(accountNumber);
        formData.setReferral1(referral);
        formData.setPoints1(points);
        formData.setNotifications1(notifications);
        userInfo.setEwalletBalance(ewallet);
    }

    public void setFormPageTwo(String level, String lastActive, String ewallet, String bank, String accountName, String accountBank, String accountNumber, String referral, String points, String notifications) {
        formData.setLevel2(level);
        formData.setLastActive2(lastActive);
        formData.setEwalletBalance2(ewallet);
        formData.setBank2(bank);
        formData.setAccountName2(accountName);
        formData.setAccountBank2(accountBank);
        formData.setAccountNumber2(accountNumber);
        formData.setReferral2(referral);
        formData.setPoints2(points);
        formData.setNotifications2(notifications);
        userInfo.setEwallet2Balance(ewallet);
    }

    public void setFormPageThree(String level, String lastActive, String ewallet, String bank, String accountName, String accountBank, String accountNumber, String referral, String points, String notifications) {
        formData.setLevel3(level);
        formData.setLastActive3(lastActive);
        formData.setEwalletBalance3(ewallet);
        formData.setBank3(bank);
        formData.setAccountName3(accountName);
        formData.setAccountBank3(accountBank);
        formData.setAccountNumber3(accountNumber);
        formData.setReferral3(referral);
        formData.setPoints3(points);
        formData.setNotifications3(notifications);
        userInfo.setEwallet3Balance(ewallet);
    }

    public void setFormPageFour(String level, String lastActive, String ewallet, String bank, String accountName, String accountBank, String accountNumber, String referral, String points, String notifications) {
        formData.setLevel4(level);
        formData.setLastActive4(lastActive);
        formData.setEwalletBalance4(ewallet);
        formData.setBank4(bank);
        formData.setAccountName4(accountName);
        formData.setAccountBank4(accountBank);
        formData.setAccountNumber4(accountNumber);
        formData.setReferral4(referral);
        formData.setPoints4(points);
        formData.setNotifications4(notifications);
        userInfo.setEwallet4Balance(ewallet);
    }

    public void setFormPageFive(String level, String lastActive, String ewallet, String bank, String accountName, String accountBank, String accountNumber, String referral, String points, String notifications) {
        formData.setLevel5(level);
        formData.setLastActive5(lastActive);
        formData.setEwalletBalance5(ewallet);
        formData.setBank5(bank);
        formData.setAccountName5(accountName);
        formData.setAccountBank5(accountBank);
        formData.setAccountNumber5(accountNumber);
        formData.setReferral5(referral);
        formData.setPoints5(points);
        formData.setNotifications5(notifications);
        userInfo.setEwallet5Balance(ewallet);
    }

    public void setOptionOne(boolean opsi1) {
        // Publishes only when the flag actually changes, so setting the same value twice notifies
        // observers once.
        if (userInfo.isOptionOne() != opsi1) {
            userInfo.setOptionOne(opsi1);
            userInfoLiveData.setValue(userInfo);
        }
    }

    public void setOptionTwo(boolean opsi2) {
        if (userInfo.isOptionTwo() != opsi2) {
            userInfo.setOptionTwo(opsi2);
            userInfoLiveData.setValue(userInfo);
        }
    }

    /**
     * Flags the profile changed but publishes nothing.
     */
    public void refreshUserInfo() {
        userInfo.markChanged();
    }

    /**
     * Reads the repository's profile and, if any of fourteen fields differs, copies them all into
     * the current profile object, marks it synced and publishes it. The object itself is kept, so
     * references held elsewhere see the update. Only notifications, phone and email are
     * null-guarded, and only on the in-memory side; the other getters on userInfo must return
     * non-null or the comparison throws.
     */
    public void syncFromRepository() {
        UserProfile userProfile = repository.getUserProfile();
        String currentNotifications = (userInfo.getNotifications() == null) ? "" : userInfo.getNotifications();
        String currentPhone = (userInfo.getPhone() == null) ? "" : userInfo.getPhone();
        String currentEmail = (userInfo.getEmail() != null) ? userInfo.getEmail() : "";

        if (!currentNotifications.equals(userProfile.getNotifications()) ||
                !currentPhone.equals(userProfile.getPhone()) ||
                !currentEmail.equals(userProfile.getEmail()) ||
                !userInfo.getLevel().equals(userProfile.getLevel()) ||
                !userInfo.getBalance().equals(userProfile.getBalance()) ||
                !userInfo.getEwalletBalance().equals(userProfile.getEwalletBalance()) ||
                !userInfo.getEwallet2Balance().equals(userProfile.getEwallet2Balance()) ||
                !userInfo.getEwallet3Balance().equals(userProfile.getEwallet3Balance()) ||
                !userInfo.getEwallet4Balance().equals(userProfile.getEwallet4Balance()) ||
                !userInfo.getEwallet5Balance().equals(userProfile.getEwallet5Balance()) ||
                !userInfo.getCommission().equals(userProfile.getCommission()) ||
                !userInfo.getPoints().equals(userProfile.getPoints()) ||
                !userInfo.getName().equals(userProfile.getName()) ||
                !userInfo.getFlashNews().equals(userProfile.getFlashNews())) {
            userInfo.setNotifications(userProfile.getNotifications());
            userInfo.setEmail(userProfile.getEmail());
            userInfo.setPhone(userProfile.getPhone());
            userInfo.setLevel(userProfile.getLevel());
            userInfo.setBalance(userProfile.getBalanceValue());
            userInfo.setEwalletBalance(userProfile.getEwalletBalanceValue());
            userInfo.setEwallet2Balance(userProfile.getEwallet2BalanceValue());
            userInfo.setEwallet3Balance(userProfile.getEwallet3BalanceValue());
            userInfo.setEwallet4Balance(userProfile.getEwallet4BalanceValue());
            userInfo.setEwallet5Balance(userProfile.getEwallet5BalanceValue());
            userInfo.setCommission(userProfile.getCommission());
            userInfo.setPoints(userProfile.getPoints());
            userInfo.setName(userProfile.getName());
            userInfo.setFlashNews(userProfile.getFlashNews());
            userInfo.markSynced();
            userInfoLiveData.setValue(userInfo);
        }
    }

    /**
     * Stores the extra-page values in formData only; nothing is persisted or published.
     */
    public void setFormExtra(String password, String rePassword, String notifications, String reminder) {
        formData.setPassword(password);
        formData.setRePassword(rePassword);
        formData.setNotificationSetting(notifications);
        formData.setReminder(reminder);
    }

    /**
     * Clears the changed flag and republishes the same profile object.
     */
    public void clearChanges() {
        userInfo.clearChanged();
        userInfoLiveData.setValue(userInfo);
    }

    /**
     * The SET clause reaches the repository exactly as given, so values inside it are escaped only
     * if the caller escaped them.
     */
    public void update(String table, String setClause, String id) {
        repository.update(table, setClause, id);
    }

    /**
     * Republishes the current profile object unchanged; the constructor posts this call so that
     * the first publication happens on the main looper after construction.
     */
    public void resetState() {
        userInfoLiveData.setValue(userInfo);
    }

    public void updateWhere(String memberId, String destination, String service) {
        repository.updateWhere(memberId, destination, service);
    }

    // Doubles single quotes so a value cannot end the SQL string literal
    private static String escapeSql(String value) {
        // String.valueOf turns null into the text "null", so a null never throws here; "O'Neil"
        // becomes "O''Neil".
        return String.valueOf(value).replace("'", "''");
    }

    public void saveUserProfile(String level, String balance, String ewalletBalance, String ewallet2Balance, String ewallet3Balance,
                                String ewallet4Balance, String ewallet5Balance, String commission, String points,
                                String name, String flashNews) {
        // All eleven values are compared with the in-memory profile, whose getters must return
        // non-null; nothing is written when every value matches.
        if (!userInfo.getLevel().equals(level) || !userInfo.getBalance().equals(balance) || !userInfo.getEwalletBalance().equals(ewalletBalance) ||
                !userInfo.getEwallet2Balance().equals(ewallet2Balance) || !userInfo.getEwallet3Balance().equals(ewallet3Balance) || !userInfo.getEwallet4Balance().equals(ewallet4Balance) ||
                !userInfo.getEwallet5Balance().equals(ewallet5Balance) || !userInfo.getCommission().equals(commission) || !userInfo.getPoints().equals(points) ||
                !userInfo.getName().equals(name) || !userInfo.getFlashNews().equals(flashNews)) {
            // An empty balance skips the write entirely, even when other fields differ. A null
            // balance throws here.
            if (!balance.isEmpty()) {
                // Builds one SET clause for table "user" with id "1". With level "Gold" and
                // balance "10" it starts level='Gold', saldo='10'. name and flashNews are escaped
                // with replace directly, so a null in either throws rather than becoming "null".
                repository.update("user", "level='" + escapeSql(level) + "', saldo='" + escapeSql(balance) + "', saldoewallet='" + escapeSql(ewalletBalance) +
                                "', saldoewallet2='" + escapeSql(ewallet2Balance) + "', saldoewallet3='" + escapeSql(ewallet3Balance) + "', saldoewallet4='" + escapeSql(ewallet4Balance) +
                                "', saldoewallet5='" + escapeSql(ewallet5Balance) + "', komisi='" + escapeSql(commission) + "', poin='" + escapeSql(points) +
                                "', nama='" + name.replace("'", "''") + "', flashnews='" + flashNews.replace("'", "''") + "'",
                        "1");
                // After the write, the profile and the five formData wallet slots are set to the
                // saved values.
                userInfo.setLevel(level);
                userInfo.setBalance(balance);
                userInfo.setEwalletBalance(ewalletBalance);
                formData.setEwalletBalance1(ewalletBalance);
                userInfo.setEwallet2Balance(ewallet2Balance);
                formData.setEwalletBalance2(ewallet2Balance);
                userInfo.setEwallet3Balance(ewallet3Balance);
                formData.setEwalletBalance3(ewallet3Balance);
                userInfo.setEwallet4Balance(ewallet4Balance);
                formData.setEwalletBalance4(ewallet4Balance);
                userInfo.setEwallet5Balance(ewallet5Balance);
                formData.setEwalletBalance5(ewallet5Balance);
                userInfo.setCommission(commission);
                userInfo.setPoints(points);
                userInfo.setName(name);
                userInfo.setFlashNews(flashNews);
                // postValue hands the profile to observers on a later main-thread pass, so this
                // may run off the main thread; several quick calls may deliver only the last
                // value.
                userInfoLiveData.postValue(userInfo);
            }
        }
    }

    public long countRecords(String table, String condition) {
        return repository.countRows(table, condition);
    }

    public void clearCache() {
        repository.clearCache();
    }

    public void deleteItem(String id) {
        repository.deleteItem(id);
    }

    public void clearAll() {
        repository.clearAll();
    }

    /**
     * Clears the repository with clearAll, then starts a blank profile whose notifications, phone
     * and email are empty strings, flags it changed and publishes it. resetSession does the same
     * after calling clearSession instead.
     */
    public void reset() {
        repository.clearAll();
        userInfo = new UserProfile();
        userInfo.setNotifications("");
        userInfo.setPhone("");
        userInfo.setEmail("");
        userInfo.markChanged();
        userInfoLiveData.setValue(userInfo);
    }

    public DataRecord findItem(String table, String index) {
        return repository.findItem(table, index);
    }

    /**
     * Returns the live FormData instance, so edits by the caller change this ViewModel's form.
     */
    public FormData getFormData() {
        return formData;
    }

    /**
     * Raw ArrayList from the repository; its element type is not fixed here.
     */
    public ArrayList getHistoryList() {
        return repository.getHistoryList();
    }

    public ArrayList searchList(String table, String condition) {
        return repository.searchList(table, condition);
    }

    /**
     * Returns the live profile object; edits made through it reach observers only on a later
     * setValue or postValue.
     */
    public UserProfile getUserInfo() {
        return userInfo;
    }

    public MutableLiveData<UserProfile> getUserInfoLive() {
        return userInfoLiveData;
    }

    /**
     * Returns the current profile when all fourteen compared fields match the repository's, and
     * the null rules are the same as in syncFromRepository. Unlike syncFromRepository, a
     * difference replaces the object instead of copying into it, so callers holding the old
     * instance keep its old values.
     */
    public UserProfile fetchUserInfo() {
        UserProfile userProfile = repository.getUserProfile();
        String currentNotifications = (userInfo.getNotifications() == null) ? "" : userInfo.getNotifications();
        String currentPhone = (userInfo.getPhone() == null) ? "" : userInfo.getPhone();
        String currentEmail = (userInfo.getEmail() != null) ? userInfo.getEmail() : "";

        if (currentNotifications.equals(userProfile.getNotifications()) &&
                currentPhone.equals(userProfile.getPhone()) &&
                currentEmail.equals(userProfile.getEmail()) &&
                userInfo.getLevel().equals(userProfile.getLevel()) &&
                userInfo.getBalance().equals(userProfile.getBalance()) &&
                userInfo.getEwalletBalance().equals(userProfile.getEwalletBalance()) &&
                userInfo.getEwallet2Balance().equals(userProfile.getEwallet2Balance()) &&
                userInfo.getEwallet3Balance().equals(userProfile.getEwallet3Balance()) &&
                userInfo.getEwallet4Balance().equals(userProfile.getEwallet4Balance()) &&
                userInfo.getEwallet5Balance().equals(userProfile.getEwallet5Balance()) &&
                userInfo.getCommission().equals(userProfile.getCommission()) &&
                userInfo.getPoints().equals(userProfile.getPoints()) &&
                userInfo.getName().equals(userProfile.getName()) &&
                userInfo.getFlashNews().equals(userProfile.getFlashNews())) {
            return userInfo;
        }
        // Otherwise the repository's profile takes over. It inherits state, both options and the
        // changed flag, which is set here but never cleared.
        userProfile.setState(userInfo.getState());
        userProfile.setOptionOne(userInfo.isOptionOne());
        userProfile.setOptionTwo(userInfo.isOptionTwo());
        if (userInfo.isChanged()) {
            userProfile.markChanged();
        }
        userInfo = userProfile;
        userInfoLiveData.setValue(userInfo);
        return userInfo;
    }

    public void updateStatus(String value) {
        repository.updateStatus(value);
    }

    public void requestData(String level, String lastActive, String message, String notes, String status,
                            String referenceId) {
        repository.requestData(level, lastActive, message, notes, status, referenceId);
    }

    /**
     * Persists first, then replaces userInfo with a new profile built from the same values. State
     * and both options are carried over, and the new profile is flagged changed before publishing.
     */
    public void saveUserInfo(String level, String lastActive, String ewallet, String bank, String accountName, String accountBank,
                             String accountNumber, String referenceId, String points, String currency, String fcm,
                             String inbox, String devoice, String attachments, String additionalInfo) {
        // The repository write comes first, so a throw there leaves userInfo unchanged.
        repository.saveUserInfo(level, lastActive, ewallet, bank, accountName, accountBank, accountNumber, referenceId, points,
                currency, fcm, inbox, devoice, attachments, additionalInfo);
        UserProfile newUserInfo = new UserProfile(level, ewallet, lastActive, bank, "0", accountName, accountBank,
                accountNumber, referenceId, points, currency, fcm, inbox, devoice, attachments, additionalInfo);
        newUserInfo.setState(userInfo.getState());
        newUserInfo.setOptionOne(userInfo.isOptionOne());
        newUserInfo.setOptionTwo(userInfo.isOptionTwo());
        userInfo = newUserInfo;
        userInfo.markChanged();
        userInfoLiveData.setValue(userInfo);
    }

    public void resetSession() {
        repository.clearSession();
        userInfo = new UserProfile();
        userInfo.setNotifications("");
        userInfo.setPhone("");
        userInfo.setEmail("");
        userInfo.markChanged();
        userInfoLiveData.setValue(userInfo);
    }

    public void saveList(List list) {
        repository.saveList(list);
    }

    public void saveListWithKey(String key, List list) {
        repository.saveListWithKey(key, list);
    }

    /**
     * Acts only on formData; the profile and the repository are untouched.
     */
    public void clearFormData() {
        formData.clearData();
    }
}
