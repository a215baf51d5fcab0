/*
 * Sends the user id and token, the car as an int publishVehId, its order number, the joined fault
 * ids as one string and a free-text description.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A fault report (REPORT_MALF) of the car in use and its order (0 and "" when there is none): the chosen fault type
 * ids joined by commas and a description. The field names are the JSON keys.
 */
public class ReportMalfRequest {
    private String userId;
    private String token;
    /**
     * publishVehId is an int here, though ParkingRequest and GetRentMoneyRequest send it as a
     * String.
     */
    private int publishVehId;
    private String orderNo;
    private String faultIds;
    private String description;

    public ReportMalfRequest(String userId, String token, int publishVehId, String orderNo, String faultIds, String description) {
        this.userId = userId;
        this.token = token;
        this.publishVehId = publishVehId;
        this.orderNo = orderNo;
        this.faultIds = faultIds;
        this.description = description;
    }
}
