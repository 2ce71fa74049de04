/*
 * Parses the text as a double and groups it with Indonesian symbols, so dots separate the
 * thousands. The pattern drops decimals, rounding half to even.
 */
package util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Rupiah amounts as people read them: "12500" or "12500.00" gives "Rp 12.500".
 */
public class CurrencyFormatter {

    public static String format(String amount) {
        DecimalFormat format = new DecimalFormat("#,###", new DecimalFormatSymbols(new Locale("in", "ID")));
        return "Rp " + format.format(Double.parseDouble(amount.trim()));
    }
}
