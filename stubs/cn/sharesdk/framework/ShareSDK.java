// Stand-in for ShareSDK (cn.sharesdk.framework): the app shares nothing through it, so there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
