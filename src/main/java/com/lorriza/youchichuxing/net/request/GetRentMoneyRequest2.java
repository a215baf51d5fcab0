/*
 * A price quote like GetRentMoneyRequest, except the car is named by companyVehTypeId rather than
 * publishVehId, as GetCarDetails2 does for its lookup.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Rent for a long-rent car type between two times. The field names are the JSON keys.
 */
public class GetRentMoneyRequest2 {
    private String takeTime;
    private String returnTime;
    private String companyVehTypeId;
    private String rentType;
    private String userId;
    private String token;

    public GetRentMoneyRequest2(String takeTime, String returnTime, String companyVehTypeId,
            String rentType, String userId, String token) {
        this.takeTime = takeTime;
        this.returnTime = returnTime;
        this.companyVehTypeId = companyVehTypeId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }
}
