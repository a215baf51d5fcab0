// Stands in for com.dashen.dependencieslib.util.NumberUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.util;

import java.math.BigDecimal;

/** Lenient number parsing: null, blank or malformed text reads as 0. */
public class NumberUtils {

    public static double parseDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }

    /** Up to two decimals without trailing zeros: "0.50" gives "0.5", "2.00" gives "2". */
    public static String formatNumber(String text) {
        BigDecimal value = BigDecimal.valueOf(parseDouble(text)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }
}
