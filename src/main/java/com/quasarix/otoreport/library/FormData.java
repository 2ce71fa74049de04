/*
 * Stores up to five payment slots as ten parallel arrays, one per field, plus four settings kept
 * outside the slots. Numbered setters fill a slot field by field, getters read back code, name and
 * admin fee with null shown as empty, and the reset methods empty whole slots. In setters and
 * getters, a suffix or number n always means array index n - 1.
 */
package com.quasarix.otoreport.library;

/**
 * The e-wallet payment methods of the last balance reply, five slots of ten values each (code, name,
 * balance, admin fee, image type, icon, action, link, method, project), and the payment settings.
 */
public class FormData {

    /**
     * Index i of every array belongs to the same slot, so each array must stay five long and be
     * cleared in resetSlot.
     */
    private final String[] code = new String[5];
    private final String[] name = new String[5];
    private final String[] balance = new String[5];
    private final String[] admin = new String[5];
    private final String[] imageType = new String[5];
    private final String[] icon = new String[5];
    private final String[] action = new String[5];
    private final String[] link = new String[5];
    private final String[] method = new String[5];
    private final String[] project = new String[5];
    private String password;
    private String rePassword;
    private String notificationSetting;
    private String reminder;

    /**
     * Suffix 1 writes index 0, and the ten setters of each block write code, name, balance, admin,
     * image type, icon, action, link, method and project, in that order.
     */
    public void setLevel1(String value) { code[0] = value; }
    public void setLastActive1(String value) { name[0] = value; }
    public void setEwalletBalance1(String value) { balance[0] = value; }
    public void setBank1(String value) { admin[0] = value; }
    public void setAccountName1(String value) { imageType[0] = value; }
    public void setAccountBank1(String value) { icon[0] = value; }
    public void setAccountNumber1(String value) { action[0] = value; }
    public void setReferral1(String value) { link[0] = value; }
    public void setPoints1(String value) { method[0] = value; }
    public void setNotifications1(String value) { project[0] = value; }

    /**
     * The same pattern for index 1; the blocks below cover indexes 2 to 4.
     */
    public void setLevel2(String value) { code[1] = value; }
    public void setLastActive2(String value) { name[1] = value; }
    public void setEwalletBalance2(String value) { balance[1] = value; }
    public void setBank2(String value) { admin[1] = value; }
    public void setAccountName2(String value) { imageType[1] = value; }
    public void setAccountBank2(String value) { icon[1] = value; }
    public void setAccountNumber2(String value) { action[1] = value; }
    public void setReferral2(String value) { link[1] = value; }
    public void setPoints2(String value) { method[1] = value; }
    public void setNotifications2(String value) { project[1] = value; }

    public void setLevel3(String value) { code[2] = value; }
    public void setLastActive3(String value) { name[2] = value; }
    public void setEwalletBalance3(String value) { balance[2] = value; }
    public void setBank3(String value) { admin[2] = value; }
    public void setAccountName3(String value) { imageType[2] = value; }
    public void setAccountBank3(String value) { icon[2] = value; }
    public void setAccountNumber3(String value) { action[2] = value; }
    public void setReferral3(String value) { link[2] = value; }
    public void setPoints3(String value) { method[2] = value; }
    public void setNotifications3(String value) { project[2] = value; }

    public void setLevel4(String value) { code[3] = value; }
    public void setLastActive4(String value) { name[3] = value; }
    public void setEwalletBalance4(String value) { balance[3] = value; }
    public void setBank4(String value) { admin[3] = value; }
    public void setAccountName4(String value) { imageType[3] = value; }
    public void setAccountBank4(String value) { icon[3] = value; }
    public void setAccountNumber4(String value) { action[3] = value; }
    public void setReferral4(String value) { link[3] = value; }
    public void setPoints4(String value) { method[3] = value; }
    public void setNotifications4(String value) { project[3] = value; }

    /**
     * Suffix 5 writes index 4, the last one; there is no sixth slot.
     */
    public void setLevel5(String value) { code[4] = value; }
    public void setLastActive5(String value) { name[4] = value; }
    public void setEwalletBalance5(String value) { balance[4] = value; }
    public void setBank5(String value) { admin[4] = value; }
    public void setAccountName5(String value) { imageType[4] = value; }
    public void setAccountBank5(String value) { icon[4] = value; }
    public void setAccountNumber5(String value) { action[4] = value; }
    public void setReferral5(String value) { link[4] = value; }
    public void setPoints5(String value) { method[4] = value; }
    public void setNotifications5(String value) { project[4] = value; }

    /**
     * These four settings live outside the slots, so resetSlot and clearData leave them set.
     */
    public void setPassword(String value) { password = value; }
    public void setRePassword(String value) { rePassword = value; }
    public void setNotificationSetting(String value) { notificationSetting = value; }
    public void setReminder(String value) { reminder = value; }

    /**
     * Only code, name and admin have getters here, and each returns "" for an unset or emptied
     * slot.
     */
    public String getEwallet1Code() { return value(code[0]); }
    public String getEwallet1Name() { return value(name[0]); }
    public String getEwallet1Admin() { return value(admin[0]); }
    public String getEwallet2Code() { return value(code[1]); }
    public String getEwallet2Name() { return value(name[1]); }
    public String getEwallet2Admin() { return value(admin[1]); }
    public String getEwallet3Code() { return value(code[2]); }
    public String getEwallet3Name() { return value(name[2]); }
    public String getEwallet3Admin() { return value(admin[2]); }
    public String getEwallet4Code() { return value(code[3]); }
    public String getEwallet4Name() { return value(name[3]); }
    public String getEwallet4Admin() { return value(admin[3]); }
    public String getEwallet5Code() { return value(code[4]); }
    public String getEwallet5Name() { return value(name[4]); }
    public String getEwallet5Admin() { return value(admin[4]); }

    /**
     * Turns null into "", so screens can show an empty slot without null checks.
     */
    private static String value(String text) {
        return text == null ? "" : text;
    }

    /** Empties slot index (0 to 4). */
    private void resetSlot(int index) {
        code[index] = null;
        name[index] = null;
        balance[index] = null;
        admin[index] = null;
        imageType[index] = null;
        icon[index] = null;
        action[index] = null;
        link[index] = null;
        method[index] = null;
        project[index] = null;
    }

    /**
     * resetPageOne empties index 1, the slot the "2" setters fill, and so on up to index 4; index
     * 0 is emptied only by clearData.
     */
    public void resetPageOne() { resetSlot(1); }
    public void resetPageTwo() { resetSlot(2); }
    public void resetPageThree() { resetSlot(3); }
    public void resetPageFour() { resetSlot(4); }

    /**
     * Empties all five slots, indexes 0 to 4, including the one no resetPage method reaches.
     */
    public void clearData() {
        for (int i = 0; i < 5; i++) {
            resetSlot(i);
        }
    }
}
