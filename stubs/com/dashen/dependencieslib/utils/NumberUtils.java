// Stands in for com.dashen.dependencieslib.utils.NumberUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

import java.math.BigDecimal;

/** Amounts with two decimals; null, blank or malformed text counts as 0. */
public class NumberUtils {

    public static double parseDouble(String text) {
        return com.dashen.dependencieslib.util.NumberUtils.parseDouble(text);
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }

    /** "12.5" gives "12.50". */
    public static String formatAmount(String text) {
        return BigDecimal.valueOf(parseDouble(text)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The amount with its unit: "12.5" gives "12.50元". */
    public static String formatAmountText(String text) {
        return formatAmount(text) + "元";
    }
}
