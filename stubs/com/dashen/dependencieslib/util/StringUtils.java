// Stands in for com.dashen.dependencieslib.util.StringUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.util;

public class StringUtils {

    /** Cuts text longer than maxLength to maxLength characters followed by "…"; null gives "". */
    public static String limitLength(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength) + "…" : text;
    }
}
