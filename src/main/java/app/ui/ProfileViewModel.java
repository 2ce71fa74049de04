/*
 * Holds a profile's observable display strings, such as name, level, balance, commission and flash
 * news, plus two plain fields for account type and referral code. updateProfile stores the account
 * type and uses it to decide whether commission or balance is refreshed. The single-field setters
 * each update one value, and some of them only when it changed. All observable values start as
 * empty strings.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Objects;

public class ProfileViewModel extends ViewModel {

    private final MutableLiveData<String> name = new MutableLiveData<>();
    private final MutableLiveData<String> level = new MutableLiveData<>();
    private final MutableLiveData<String> balance = new MutableLiveData<>();
    private final MutableLiveData<String> commission = new MutableLiveData<>();
    private final MutableLiveData<String> commissionAlt = new MutableLiveData<>();
    private final MutableLiveData<String> flashNews = new MutableLiveData<>();
    /**
     * Plain fields: changing them notifies no observer.
     */
    private String accountType;
    private String referralCode;

    public ProfileViewModel() {
        name.setValue("");
        level.setValue("");
        balance.setValue("");
        commission.setValue("");
        commissionAlt.setValue("");
        flashNews.setValue("");
        accountType = "";
        referralCode = "";
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public MutableLiveData<String> getCommission() {
        return commission;
    }

    public MutableLiveData<String> getFlashNews() {
        return flashNews;
    }

    public MutableLiveData<String> getLevel() {
        return level;
    }

    public MutableLiveData<String> getBalance() {
        return balance;
    }

    public MutableLiveData<String> getName() {
        return name;
    }

    /**
     * The account type is stored first because the branch below reads the field, and name and
     * level are set only when they differ. For type "o" or "a", commission takes commissionStr and
     * commissionAlt takes flashNewsStr, and balance keeps its value. For any other type, including
     * null, only balance is set. Neither branch touches the flashNews value.
     */
    public void updateProfile(
            String nameStr,
            String levelStr,
            String balanceStr,
            String commissionStr,
            String flashNewsStr,
            String accountTypeString
    ) {
        accountType = accountTypeString;
        if (!Objects.equals(this.name.getValue(), nameStr))
            this.name.setValue(nameStr);

        if (!Objects.equals(this.level.getValue(), levelStr))
            this.level.setValue(levelStr);

        if ("o".equals(accountType) || "a".equals(accountType)) {
            commissionAlt.setValue(flashNewsStr);
            commission.setValue(commissionStr);
            return;
        }

        balance.setValue(balanceStr);

    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Only commission is compared; when it differs, both commission and commissionAlt take the new
     * string.
     */
    public void setCommission(String commissionString) {
        if (!Objects.equals(commission.getValue(), commissionString)) {
            this.commission.setValue(commissionString);
            this.commissionAlt.setValue(commissionString);
        }
    }

    public void setFlashNews(String flashNews) {
        this.flashNews.setValue(flashNews);
    }

    public void setLevel(String level) {
        this.level.setValue(level);
    }

    /**
     * Skips setValue for an equal string, so a repeated balance notifies no observer.
     */
    public void setBalance(String balanceString) {

        if (!Objects.equals(balance.getValue(), balanceString)) {
            this.balance.setValue(balanceString);
        }
    }

    public void setName(String nameString) {
        this.name.setValue(nameString);
    }
}
