/*
 * Holds the signed-in member's values as texts and builds the forms the screens show. Display
 * getters pass balances through masked, which hides them while option two is on and the changed
 * flag is off. markChanged, markSynced and clearChanged move that flag, so the order of those
 * calls decides what a screen shows. The ...Value getters and getBalance return the stored text
 * untouched.
 */
package com.quasarix.otoreport.library;

/**
 * The signed-in member: the login, the profile and balances the server sends, and a few view
 * flags. Every text defaults to "".
 */
public class UserProfile {

    private String memberId = "";
    private String password = "";
    private String pin = "";
    private String pinAt = "";
    private String status = "";
    private String level = "";
    private String balance = "";
    /**
     * Five e-wallet balances by slot: index 0 backs the ewallet getters, and 1 to 4 back the
     * ewallet2 to ewallet5 ones. The array reference is final, but the setters replace its slots.
     */
    private final String[] ewalletBalance = {"", "", "", "", ""};
    private String commission = "";
    private String points = "";
    private String name = "";
    private String flashNews = "";
    private String notifications = "";
    private String phone = "";
    private String email = "";
    private String configValue = "";
    private String state = "";
    /**
     * Option one is only stored and returned here; option two turns balance hiding on.
     */
    private boolean optionOne;
    private boolean optionTwo;
    /** Whether the balance is shown while hiding is on. */
    private boolean changed;

    public UserProfile() {
    }

    /**
     * Fills the login, balance, commission, points, name and news texts. Phone, email,
     * notifications, state, configValue, the options and the changed flag keep their defaults. A
     * null passed in is stored as null, not as "".
     */
    public UserProfile(String memberId, String password, String pin, String pinAt, String status, String level,
                       String balance, String ewallet, String ewallet2, String ewallet3, String ewallet4,
                       String ewallet5, String commission, String points, String name, String flashNews) {
        this.memberId = memberId;
        this.password = password;
        this.pin = pin;
        this.pinAt = pinAt;
        this.status = status;
        this.level = level;
        this.balance = balance;
        ewalletBalance[0] = ewallet;
        ewalletBalance[1] = ewallet2;
        ewalletBalance[2] = ewallet3;
        ewalletBalance[3] = ewallet4;
        ewalletBalance[4] = ewallet5;
        this.commission = commission;
        this.points = points;
        this.name = name;
        this.flashNews = flashNews;
    }

    public String getMemberId() {
        return memberId;
    }

    /** The token that authorises the member's schedule requests: the PIN token of the login. */
    public String getAuthToken() {
        return pinAt;
    }

    /**
     * The balance as the screens show it: grouped digits, or "******" while the member hides it
     * (hiding is on with option two).
     */
    public String getSaldo() {
        // The whole "Rp ..." text is masked, so a hidden balance shows only the stars, with no
        // currency prefix. Example: balance "12500" shows as "Rp " plus the grouped digits while
        // shown, and as "******" while hidden.
        return masked("Rp " + grouped(balance));
    }

    /** A balance as the screens show it; the ...Value getters give the balance itself. */
    private String masked(String shown) {
        // Example: option two on and changed off gives "******", and after markChanged the text
        // passed in comes back. With option two off, the text always comes back whatever changed
        // holds.
        return optionTwo && !changed ? "******" : shown;
    }

    /** The line under the name: the member's level. */
    public String getInfo() {
        // Built on each call from the stored level, so a setLevel shows at once; an empty level
        // gives "Level ".
        return "Level " + level;
    }

    /** The commission the member can exchange. */
    public String getAmount() {
        // Unlike the balance, the commission is not masked, so it shows even while hiding is on.
        return "Komisi Rp " + grouped(commission);
    }

    /** The member's agent code. */
    public String getCode() {
        return memberId;
    }

    /**
     * Groups the digits with DialogHelper.formatNumber. When that throws NumberFormatException,
     * the text is shown exactly as stored.
     */
    private static String grouped(String number) {
        try {
            return DialogHelper.formatNumber(number);
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public void setConfigValue(String value) {
        configValue = value;
    }

    /** Shows the balance, as after a sign-in. */
    public void markChanged() {
        changed = true;
    }

    public void markSynced() {
        changed = false;
    }

    /** Hides a shown balance and shows a hidden one: the home's balance tap. */
    public void clearChanged() {
        // Toggles rather than clears: called twice, it restores the first state.
        changed = !changed;
    }

    public boolean isChanged() {
        return changed;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isOptionOne() {
        return optionOne;
    }

    public void setOptionOne(boolean value) {
        optionOne = value;
    }

    public boolean isOptionTwo() {
        return optionTwo;
    }

    public void setOptionTwo(boolean value) {
        optionTwo = value;
    }

    public String getNotifications() {
        return notifications;
    }

    public void setNotifications(String value) {
        notifications = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        phone = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        email = value;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String value) {
        level = value;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Returns the same stored text as getBalance; neither one is masked or grouped.
     */
    public String getBalanceValue() {
        return balance;
    }

    public void setBalance(String value) {
        balance = value;
    }

    public String getEwalletBalance() {
        // Masks the raw text, not a grouped one, so a shown e-wallet balance keeps its digits as
        // stored; slots 2 to 5 work the same way.
        return masked(ewalletBalance[0]);
    }

    public String getEwalletBalanceValue() {
        return ewalletBalance[0];
    }

    public void setEwalletBalance(String value) {
        ewalletBalance[0] = value;
    }

    public String getEwallet2Balance() {
        return masked(ewalletBalance[1]);
    }

    public String getEwallet2BalanceValue() {
        return ewalletBalance[1];
    }

    public void setEwallet2Balance(String value) {
        ewalletBalance[1] = value;
    }

    public String getEwallet3Balance() {
        return masked(ewalletBalance[2]);
    }

    public String getEwallet3BalanceValue() {
        return ewalletBalance[2];
    }

    public void setEwallet3Balance(String value) {
        ewalletBalance[2] = value;
    }

    public String getEwallet4Balance() {
        return masked(ewalletBalance[3]);
    }

    public String getEwallet4BalanceValue() {
        return ewalletBalance[3];
    }

    public void setEwallet4Balance(String value) {
        ewalletBalance[3] = value;
    }

    public String getEwallet5Balance() {
        return masked(ewalletBalance[4]);
    }

    public String getEwallet5BalanceValue() {
        return ewalletBalance[4];
    }

    public void setEwallet5Balance(String value) {
        ewalletBalance[4] = value;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String value) {
        commission = value;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String value) {
        points = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getFlashNews() {
        return flashNews;
    }

    public void setFlashNews(String value) {
        flashNews = value;
    }
}
