// Stands in for com.dashen.dependencieslib.utils.MoneyUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

/** Money texts as "¥" plus two decimals, so they parse again once the sign is stripped. */
public class MoneyUtils {

    public static double toDouble(String text) {
        return NumberUtils.parseDouble(text);
    }

    public static String formatTwoDecimals(String text) {
        return NumberUtils.formatAmount(text);
    }

    public static String toYuanText(String text) {
        return "¥" + formatTwoDecimals(text);
    }

    public static String toMoneyText(double value) {
        return toYuanText(String.valueOf(value));
    }
}
