// Stands in for com.dashen.dependencieslib.net.NetParams (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters in the order they were put. */
public class NetParams {
    protected final Map<String, String> params = new LinkedHashMap<>();

    public NetParams put(String key, String value) {
        params.put(key, value);
        return this;
    }
}
