// Stand-in for AMap's navigation SDK (com.amap.api.navi): the navigation listener, with only the callbacks the app uses.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorInfo);
}
