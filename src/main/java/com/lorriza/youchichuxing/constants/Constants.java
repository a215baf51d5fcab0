package com.lorriza.youchichuxing.constants;

import android.graphics.Color;
import android.os.Build;

/**
 * Description: Constants
 * 常量
 */
public class Constants {
    /**
     * These are preference keys. Renaming one strands any value already stored under the old name.
     */
    public static String cityAreaIdKey = "cityAreaId";
    public static String cityNameKey = "cityName";
    public static String userIdKey = "user_id";
    public static String tokenKey = "token";
    public static String phoneKey = "phone";
    public static String passwordKey = "password";

    public static String hxPasswordKey = "hxpassword";
    public static String userInfoKey = "userInfo";

    public static String isCanSkipKey = "isCanSkip";
    public static String publishVehicleIdKey = "publishVehicleId";
    public static String orderNoKey = "orderNo";
    public static String orderTypeKey = "orderType";
    public static String orderStatusKey = "orderStatus";

    public static String isComeTakeCarKey = "isComeTakeCar";
    public static String rentTypeKey = "rentType";

    /**
     * ARGB colours. An alpha of 180/255 is about 71% opaque, and 25/255 is about 10%.
     */
    public static final int blueColor = Color.argb(180, 63, 145, 252);
    public static final int lightBlueColor = Color.argb(25, 118, 212, 243);

    /**
     * These are static but not final, so any code can reassign them while the app runs.
     */
    public static int requestCodeOne = 105;
    public static int requestCodeTwo = 106;
    public static int requestCodeThree = 107;

    public static String findBranchKey = "find_branch";

    public static int typeCode = 2;

    public static String draftValueOne = "";
    public static String draftValueTwo = "";
    public static String draftValueThree = "";

    /**
     * Evaluated once, when the class loads.
     */
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static String waitPayFlagKey = "wait_pay_flag";
    public static String loginKey = "login";

    /**
     * Set from the version check: the APK download URL and the latest version name.
     */
    public static String serverUrl;
    public static String latestVersion;



}
