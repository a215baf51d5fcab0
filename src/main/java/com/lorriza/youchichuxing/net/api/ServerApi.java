/*
 * Holds the server base address, session values shared across the app, and the catalogue of
 * endpoint paths, and turns an endpoint plus parameters into a full request URL. Every URL builder
 * starts from HOST and appends the path that Api.toString returns, so that toString is what
 * carries the paths into the URL. The overloads differ only in how the query part is made: from
 * prebuilt params, from a sign and data pair, from String.format arguments, or from a map plus the
 * current TOKEN. The static fields are public and mutable, so they hold whatever callers last
 * stored.
 */
package com.lorriza.youchichuxing.net.api;

import com.dashen.dependencieslib.net.GETParams;
import com.dashen.dependencieslib.net.NetParams;

import java.util.Map;
import java.util.Set;

public class ServerApi {
    /**
     * Read once when the class is initialized, so setting the rental.api.host system property
     * afterwards does not change it. Paths in Api begin with a slash and are appended to this
     * value directly, with no separator logic.
     */
    public static final String HOST = System.getProperty("rental.api.host", "http://api.carshare.example/");
    public static final String WEB_HOST = "http://www.carshare.example/";
    public static String USER_PHONE = "";
    public static String USER_PASSWORD = "";
    /**
     * transMapToString reads this at call time, so it must hold the current session token before
     * such a URL is built; an empty value still yields the token= key.
     */
    public static String TOKEN = "";
    public static String USER_ID = "";
    public static String LIVE_AUTH = "";
    public static String HUANXIN_PASSWORD = "";
    public static int ISRREPAY = 0;
    public static int TRACKID = 0;

    public static String returnUrl(Api url) {
        // The cast selects the NetParams overload, because a bare null would also match the
        // String... overload and the call would be ambiguous.
        return returnUrl(url, (NetParams) null);
    }

    public static String returnUrl(Api url, NetParams params) {
        StringBuilder url_path = new StringBuilder();
        // With null params the result is HOST plus the path and no question mark; otherwise it is
        // HOST, path, a question mark, then whatever params.toString produces.
        url_path.append(HOST).append(url.toString()).append(params == null ? "" : ("?" + params.toString()));
        return url_path.toString();
    }

    public static String returnUrl(Api url, String sign, String data) {
        // Builds the same partner, sign and data set that NetManager.getData builds, in the same
        // order.
        NetParams params = new GETParams()
                .put("partner", "1000001")
                .put("sign", sign)
                .put("data", data);
        StringBuilder url_path = new StringBuilder();
        url_path.append(HOST).append(url.toString()).append(params == null ? "" : ("?" + params.toString()));
        return url_path.toString();
    }

    public static String returnUrl(Api url, String... id) {
        // The path itself is the format string, so each %s in it takes the next id in order. No
        // question mark or query encoding is added, and String.format ignores ids beyond the
        // placeholders.
        return HOST + String.format(url.toString(), (Object[]) id);
    }

    /**
     * The raw Map and unchecked cast accept any map. Keys and values are turned into text with
     * toString, and a null value becomes an empty string rather than the text null.
     */
    public static String transMapToString(Api url, Map map) {
        GETParams maps = new GETParams();
        // Parcelable's CREATOR field is not a request parameter
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // For a map {CREATOR=x, page=1, city=null}, only page and city are added, and city
            // gets an empty value.
            if (!entry.getKey().toString().equals("CREATOR")) {
                maps.put(entry.getKey().toString(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }

        StringBuilder url_path = new StringBuilder();
        // token always comes first, followed by & and then the map's parameters, so with an empty
        // or CREATOR-only map the URL ends in &.
        url_path.append(HOST).append(url.toString()).append("?token=").append(TOKEN).append("&").append(maps == null ? "" : maps.toString());
        return url_path.toString();
    }

    /**
     * Each constant stores its server path relative to HOST. Two constants can share a path, as
     * PAY_ORDER and ORDER_PAY do, so a path does not identify a single constant; name() still
     * returns the constant's own name.
     */
    public static enum Api
    {
        UPLOAD_USER_LOGO("/api/user/message/updateUserImage.do"),
        IS_IN_RETURN_AREA("/api/command/isInReturnArea.do"),
        GET_CHARGE_STATION_LIST("/api/server/charge/getChargeStationList.do"),
        GET_CHARGE_STATION_DETAIL("/api/server/charge/getChargeStationDetail.do"),
        GET_CHARGE_FEE_DETAIL("/api/server/charge/getChargeFeeDetail.do"),
        GET_CHARGE_PILE_LIST("/api/server/charge/getChargePileList.do"),
        GET_USER_INFO("/api/user/message/getMessage.do"),
        GET_RECHARGE_EVENTS_LIST("/api/veh/event/getRechargeEventsList.do"),
        REGISTER_HUANXIN("/api/user/regHuanxin.do"),
        GET_MALFlIST("/api/veh/fault/getFaultList.do"),
        REPORT_MALF("/api/veh/fault/reportFault.do"),
        CHECK_VERSION("/api/server/home/getNewVersion.do"),
        GET_HOMEPAGE_ADVERTISE_LIST("/api/server/home/getHomePageAdvertiseList.do"),
        LONG_GETRENTDETAIL("/api/rent/long/getRentDetail.do"),
        LONG_USERCAR("/api/rent/long/userCar.do"),
        GET_SHOPLIST("/api/rent/long/getShopList.do"),
        GET_RENT_CARLIST("/api/rent/long/getRentCarList.do"),
        GET_EVENTS("/api/veh/event/getEvents.do"),
        ESTIMATED_COST("/api/order/call/estimatedCost.do"),
        GET_BRANDLIST("/api/order/call/getBrandList.do"),
        GET_SUPPORT("/api/user/getSupport.do"),
        USER_GET_STATUS("/api/user/message/getStatus.do"),
        CALCULATION("/api/order/call/calculation.do"),
        CALL_START("/api/order/call/start.do"),
        PAY_MONEY("/api/order/call/payMoney.do"),
        GET_STATUS("/api/order/call/getStatus.do"),
        PAY_ORDER("/api/order/pay/payOrder.do"),
        INSERT_ORDER("/api/order/insertOrder.do"),
        GET_RENT_MONEY("/api/veh/order/getRentMoney.do"),
        GET_RENT_MONEY_DAY("/api/day/month/order/getRentMoneyByDate.do"),
        GET_RENT_MONEY_MONTH("/api/day/month/order/getMonthRentMoneyByDate.do"),
        GET_SERVICE_MESSAGE("/api/veh/order/getServiceMessage.do"),
        GET_VEHDETAIL("/api/veh/order/getVehDetail.do"),
        CANCEL_CALL_CAR("/api/order/call/cancelCallCar.do"),
        IMMEDIATELY_USE("/api/veh/order/immediatelyUse.do"),
        GET_NEAEVEH_LIST("/api/veh/order/getNearVehicleList.do"),
        COMPANY_GET_BRANCH_LIST("/api/company/getBranchList.do"),
        GET_RENTCAR_LIST("/api/rent/getRentCarList.do"),
        GET_BRANCH_LIST("/api/rent/getBranchList.do"),
        GET_CAR_OUT_AREA("/api/veh/order/getVehicleById.do"),
        ORDER_LIST("/api/order/list.do"),
        GET_VEHICLETYPE_LIST("/api/dict/getVehicleTypeList.do"),
        CALL_MESSAGE("/api/order/call/message.do"),
        CALL_CAR("/api/order/call/car.do"),
        LOGIN("/api/user/loginUser.do"),
        REGISTER("/api/user/regUser.do"),
        VERIFICATION_CODE("/api/user/verificationCode.do"),
        UPLOAD_IMG("/api/upload/image.do"),
        AUTO_CHECK("/api/upload/audit.do"),
        MALF_CHECK("/api/upload/auditPeople.do"),
        UPDATE_USER_INFO("/api/user/message/updateMessage.do"),
        FORGET_PASSWORD("/api/user/password/reset.do"),
        CHANGE_PASSWORD("/api/user/password/modify.do"),
        GET_WALLET_DATA("/api/account/getBalance.do"),
        SEND_CODE("/api/user/sendCode.do"),
        EXTRACT_MARGIN("/api/account/apply.do"),
        GET_MARGIN_NUM("/api/account/getRechargeAmount.do"),
        GET_MARGIN_NUM_NEW("/api/account/getRechargeAmountNew.do"),
        WALLET_PAY_LIST("/api/account/detail.do"),
        GET_TRAFFIC_LIST("/api/order/violation/list.do"),
        DEALWITHVIOLATION("/api/order/violation/handle.do"),
        GET_ORDER_DETAILS("/api/order/detail.do"),
        CHANGE_STATION("/api/order/replaceBranch.do"),
        RECHARGE("/api/pay/charge.do"),
        SEND_COMMAND("/api/command/sendCommand.do"),
        BALANCE_PAY("/api/account/payOrder.do"),
        GET_DEVICE("/api/veh/device/getDevice.do"),
        ORDER_PAY("/api/order/pay/payOrder.do"),
        LOOK_PICTURE("/api/order/contract/getContractMessage.do"),
        ASK_FOR_INVOICE("/api/order/invoice/insert.do"),
        RETURN_CAR("/api/order/vehicle/return.do"),
        RETURN_FOR_DAY_OR_MONTH("/api/day/month/order/return.do"),
        GET_INVOICE("/api/order/invoice/getDetail.do"),
        GET_DISCOUNT_COUPOM("/api/veh/event/clickPreference.do"),
        GET_PRIVILEGE_LIST("/api/veh/event/getVehicleType.do"),
        GET_PRIVILEGE_ORDER("/api/veh/event/getTypeDetail.do"),
        GET_CALL_DETAIL("/api/order/call/getCallDetail.do"),
        GET_SIGN_USER("/api/user/message/getSignUser.do"), 
        GET_CUSTOMER_MOBILE("/api/user/message/getCustomerMobile.do"),
        GET_PUSH_MESSAGE_LIST("/api/push/message/getPushMessageList.do"),
        GET_PUSH_MESSAGE_NEW("/api/push/message/getPushMessageNew.do"),
        GET_PUSH_MESSAGE("/api/push/message/getPushMessage.do"), 
        GET_RECOMMAND_HTML_URL("/api/recommand/getRecommandHtmlUrl.do"),
        MARGIN_IMAGE("/api/upload/marginImage.do"),
        GET_FEE_PRIVILEGE("/api/veh/event/getCouponMessage.do"),
        GET_DISCOUNT_COUPON("/api/veh/event/getEventByUserId.do"),
        GET_DISCOUNT_FOR_RECHARGE("/api/account/getYouhuiRecharge.do"),
        GET_PARKING("/api/veh/order/getReturnBranchByPublishId.do"),
        BRANCH_DETAILS("/api/veh/order/getBranchById.do"),
        LOGIN_BY_CODE("/api/user/loginOrRegistUser.do"),
        GET_CODE_FOR_LOGIN("/api/user/sendCodeNew.do"),
        GET_REDEEMCODE("/api/veh/event/getRedeemCode.do"),
        RECORD_USER_TRACK("/api/track/recordUserTrack.do"),
        CHANGE_FOR_LONGRENT("/api/cmsLongtimeOrder/applyChangeVehicle.do"),
        SPLASH_PIC("/api/advertise/getAdvertiseList.do"),
        NOTICE_USER("/api/user/apply/getVehicle.do"),
        FEED_BACK("/api/user/feedback/addFeedback.do"),
        GET_BRANCH_INFO("/api/veh/order/getBranchMessageById.do")
    ;
        private final String key;

        /**
         * Returns the path, which every returnUrl overload and transMapToString append directly,
         * so changing this changes every request URL.
         */
        @Override
        public String toString() {
            return key;
        }

        Api(String tag) {
            key = tag;
        }
    }

}
