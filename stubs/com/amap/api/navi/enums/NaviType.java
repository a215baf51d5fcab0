// Stand-in for AMap's navigation SDK (com.amap.api.navi.enums): the kind of navigation to start.
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
}
