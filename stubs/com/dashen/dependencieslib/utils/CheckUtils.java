// Stands in for com.dashen.dependencieslib.utils.CheckUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

public class CheckUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1\\d{10}");
    }
}
