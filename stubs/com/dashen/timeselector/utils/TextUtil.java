// Stands in for com.dashen.timeselector.utils.TextUtil (in-house helper library, not served by any registry).
package com.dashen.timeselector.utils;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
