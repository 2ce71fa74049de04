package app.ui;

import androidx.lifecycle.ViewModel;

import java.util.Objects;

/**
 * Holds profile display strings for observers, plus account type and referral code as plain fields
 * that nothing observes.
 */
public class ProfileViewModel extends ViewModel {

    private final androidx.lifecycle.s_2<String> name = new androidx.lifecycle.s_2<>();
    private final androidx.lifecycle.s_2<String> level = new androidx.lifecycle.s_2<>();
    private final androidx.lifecycle.s_2<String> balance = new androidx.lifecycle.s_2<>();
    private final androidx.lifecycle.s_2<String> commission = new androidx.lifecycle.s_2<>();
    private final androidx.lifecycle.s_2<String> commissionAlt = new androidx.lifecycle.s_2<>();
    private final androidx.lifecycle.s_2<String> flashNews = new androidx.lifecycle.s_2<>();
    private String accountType;
    private String referralCode;

    /**
     * Every field starts as an empty string, so the Objects.equals checks below compare against ""
     * until the first update.
     */
    public ProfileViewModel() {
        name.l("");
        level.l("");
        balance.l("");
        commission.l("");
        commissionAlt.l("");
        flashNews.l("");
        accountType = "";
        referralCode = "";
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public androidx.lifecycle.s_2<String> getCommission() {
        return commission;
    }

    public androidx.lifecycle.s_2<String> getFlashNews() {
        return flashNews;
    }

    public androidx.lifecycle.s_2<String> getLevel() {
        return level;
    }

    public androidx.lifecycle.s_2<String> getBalance() {
        return balance;
    }

    public androidx.lifecycle.s_2<String> getName() {
        return name;
    }

    /**
     * Name and level are rewritten only when they differ. Which of the remaining values are stored
     * depends on the account type.
     */
    public void updateProfile(
            String nameStr,
            String levelStr,
            String balanceStr,
            String commissionStr,
            String flashNewsStr,
            String accountTypeString
    ) {
        // The type is stored before the branch below reads it, so this call's type decides the
        // routing.
        accountType = accountTypeString;
        if (!Objects.equals(this.name.e(), nameStr))
            this.name.l(nameStr);

        if (!Objects.equals(this.level.e(), levelStr))
            this.level.l(levelStr);

        // For types "o" and "a", flashNewsStr goes into commissionAlt, flashNews itself is left
        // untouched, and the early return keeps balance unchanged. For every other type only
        // balance is written and commissionStr is ignored.
        if ("o".equals(accountType) || "a".equals(accountType)) {
            commissionAlt.l(flashNewsStr);
            commission.l(commissionStr);
            return;
        }

        balance.l(balanceStr);

    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Commission and commissionAlt are always written together, and only when the new string
     * differs from commission.
     */
    public void setCommission(String commissionString) {
        if (!Objects.equals(commission.e(), commissionString)) {
            this.commission.l(commissionString);
            this.commissionAlt.l(commissionString);
        }
    }

    public void setFlashNews(String flashNews) {
        this.flashNews.l(flashNews);
    }

    public void setLevel(String level) {
        this.level.l(level);
    }

    public void setBalance(String balanceString) {

        if (!Objects.equals(balance.e(), balanceString)) {
            this.balance.l(balanceString);
        }
    }

    public void setName(String nameString) {
        this.name.l(nameString);
    }
}
