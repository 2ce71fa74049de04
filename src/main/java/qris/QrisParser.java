/*
 * Parses the top level of the code into a tag map and copies the display fields from it. The same
 * reader then parses two nested values: the first merchant account found among tags 26 to 51, and
 * tag 62. Absent tags fall back to "" through getOrDefault. A null code is read as empty text, so
 * it gives all texts empty and isDynamic false.
 */
package qris;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a QRIS code: the EMV merchant-presented QR format, a chain of tag (2 digits), length
 * (2 digits) and value fields. Tags 26 to 51 hold the merchant account information and 62 the
 * additional data, both chains of their own. A field that is missing or cut short reads as "".
 */
public class QrisParser {

    /** What a payment screen shows of a QRIS code. */
    public static class QrisData {
        public String merchantName = "";
        public String merchantCity = "";
        public String postalCode = "";
        public String countryCode = "";
        /** The amount in tag 54, "" for a static code. */
        public String amount = "";
        /** Point of initiation "12": a code made for one payment. */
        public boolean isDynamic;
        /** The acquirer's global unique identifier, e.g. "ID.CO.BANKMANDIRI.WWW". */
        public String acquirerBank = "";
        public String merchantPan = "";
        String billNumber = "";
        String referenceLabel = "";

        /** The bill number of the additional data, else its reference label. */
        public String transactionId() {
            return billNumber.isEmpty() ? referenceLabel : billNumber;
        }
    }

    public static QrisData parse(String raw) {
        QrisData data = new QrisData();
        Map<String, String> fields = fields(raw == null ? "" : raw);
        // A missing tag 01 gives null, which does not equal "12", so the code counts as static.
        data.isDynamic = "12".equals(fields.get("01"));
        data.amount = fields.getOrDefault("54", "");
        data.countryCode = fields.getOrDefault("58", "");
        data.merchantName = fields.getOrDefault("59", "");
        data.merchantCity = fields.getOrDefault("60", "");
        data.postalCode = fields.getOrDefault("61", "");
        // String.valueOf gives "26" to "51", matching the two-digit tags. Only the first account
        // present is read, and the break skips any later ones.
        for (int tag = 26; tag <= 51; tag++) {
            String account = fields.get(String.valueOf(tag));
            if (account != null) {
                Map<String, String> inner = fields(account);
                data.acquirerBank = inner.getOrDefault("00", "");
                data.merchantPan = inner.getOrDefault("01", "");
                break;
            }
        }
        // A missing tag 62 parses "" into an empty map, so both the bill number and the reference
        // label stay "".
        Map<String, String> extra = fields(fields.getOrDefault("62", ""));
        data.billNumber = extra.getOrDefault("01", "");
        data.referenceLabel = extra.getOrDefault("05", "");
        return data;
    }

    /** The tag-length-value fields of one level, in order; reading stops at a malformed field. */
    static Map<String, String> fields(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        int at = 0;
        // The loop needs four characters for tag and length before it reads a field. Example:
        // "5802ID" reads tag "58" with length 2 and value "ID", then moves on to position 6.
        while (at + 4 <= text.length()) {
            String tag = text.substring(at, at + 2);
            int length;
            try {
                length = Integer.parseInt(text.substring(at + 2, at + 4));
            } catch (NumberFormatException e) {
                break;
            }
            // A value that runs past the end stops the read. The fields already read are kept, and
            // only the truncated last field is left out.
            if (at + 4 + length > text.length()) {
                break;
            }
            fields.put(tag, text.substring(at + 4, at + 4 + length));
            at += 4 + length;
        }
        return fields;
    }
}
