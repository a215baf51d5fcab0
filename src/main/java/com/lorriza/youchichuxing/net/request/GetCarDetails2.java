/*
 * The same details lookup as GetCarDetails, but keyed by companyVehTypeId, companyId and shopId
 * rather than a published vehicle. rentType, userId and token travel alongside.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A long-rent car type's details for an order. The field names are the JSON keys.
 */
public class GetCarDetails2 {
    private String companyVehTypeId;
    private String companyId;
    private String shopId;
    private String rentType;
    private String userId;
    private String token;

    public GetCarDetails2(String companyVehTypeId, String companyId, String shopId, String rentType,
            String userId, String token) {
        this.companyVehTypeId = companyVehTypeId;
        this.companyId = companyId;
        this.shopId = shopId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }
}
