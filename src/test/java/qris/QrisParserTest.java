/*
 * Checks QrisParser.parse against QRIS strings the test builds itself from tag-length-value
 * fields: a dynamic code, a static one, one cut short, a bare reference code, and text that is no
 * code at all.
 */
package qris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QrisParserTest {

    /**
     * Writes the tag, then the value length as two decimal digits, then the value, so tlv("53",
     * "360") gives "5303360"; a value longer than 99 characters would get three length digits.
     */
    static String tlv(String tag, String value) {
        return tag + String.format("%02d", value.length()) + value;
    }

    /** A QRIS code as a merchant shows it; amount "" makes it static. */
    public static String code(String merchant, String amount) {
        String account = tlv("00", "ID.CO.BANKMANDIRI.WWW") + tlv("01", "936000080012345678") + tlv("02", "ID1020012345678");
        // Tag 01 holds 11 without an amount and 12 with one, and tag 54 is left out when the
        // amount is empty; the string ends with tag 63 carrying a fixed four-character value.
        return tlv("00", "01") + tlv("01", amount.isEmpty() ? "11" : "12") + tlv("26", account)
                + tlv("52", "5812") + tlv("53", "360") + (amount.isEmpty() ? "" : tlv("54", amount))
                + tlv("58", "ID") + tlv("59", merchant) + tlv("60", "JAKARTA") + tlv("61", "10110")
                + tlv("62", tlv("01", "INV-77") + tlv("05", "REF-9")) + "6304ABCD";
    }

    @Test
    public void readsTheMerchantAndAmountOfADynamicCode() {
        QrisParser.QrisData data = QrisParser.parse(code("Warung Sari", "50000"));
        assertTrue(data.isDynamic);
        assertEquals("50000", data.amount);
        assertEquals("Warung Sari", data.merchantName);
        assertEquals("JAKARTA", data.merchantCity);
        assertEquals("10110", data.postalCode);
        assertEquals("ID", data.countryCode);
        assertEquals("ID.CO.BANKMANDIRI.WWW", data.acquirerBank);
        assertEquals("936000080012345678", data.merchantPan);
        assertEquals("INV-77", data.transactionId());
    }

    @Test
    public void staticAndDamagedCodesLeaveTheMissingFieldsEmpty() {
        QrisParser.QrisData fixed = QrisParser.parse(code("Toko Maju", ""));
        assertFalse(fixed.isDynamic);
        assertEquals("", fixed.amount);

        // In the static code the first 90 characters are 12 for tags 00 and 01, 70 for the account
        // in tag 26 and 8 for tag 52. The cut therefore drops tag 53 onward, including the name in
        // tag 59, while the bank in tag 26 survives.
        String cut = code("Toko Maju", "").substring(0, 90);
        QrisParser.QrisData damaged = QrisParser.parse(cut);
        assertEquals("", damaged.merchantName);
        assertEquals("ID.CO.BANKMANDIRI.WWW", damaged.acquirerBank);

        // With no 01 inside tag 62, transactionId() is expected to give the 05 value.
        QrisParser.QrisData reference = QrisParser.parse(tlv("00", "01") + tlv("62", tlv("05", "REF-9")));
        assertEquals("REF-9", reference.transactionId());
        assertEquals("", QrisParser.parse("not a code").merchantName);
    }
}
