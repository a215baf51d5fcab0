// Stand-in for AMap search's RideRouteResult (com.amap.api.services.route); the stand-in plans no ride routes.
package com.amap.api.services.route;

public class RideRouteResult extends RouteResult {
    RideRouteResult() {
        super(null, null);
    }
}
