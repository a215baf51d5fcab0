// Stands in for com.dashen.utils.d (in-house helper library, not served by any registry; the name is kept as the app calls it).
package com.dashen.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Turns objects into JSON text. */
public class d {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String a(Object object) {
        return GSON.toJson(object);
    }
}
