// Stands in for com.dashen.dependencieslib.location.listener.LocationListener (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.location.listener;

import com.dashen.dependencieslib.location.bean.LocationResult;

public interface LocationListener {
    void onLocationChanged(LocationResult result);

    void onLocationFailed(LocationResult result);

    void onLocationFinished();
}
