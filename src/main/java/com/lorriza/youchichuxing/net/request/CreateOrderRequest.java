/*
 * Gathers a whole rental order into one request object. It holds the times, vehicle and rent type,
 * the user's id and token, and the branches. It also holds the take and catch delivery flags with
 * their addresses and charges, the money parts, company and shop, pay channel, position and
 * trackId. Every value except trackId is a string, so the caller formats amounts and flags. There
 * are no getters; only the constructor sets the fields.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A new rental order. The field names are the JSON keys.
 */
public class CreateOrderRequest {
    private String takeTime;
    private String returnTime;
    private String publishVehId;
    private String rentType;
    private String userId;
    private String token;
    private String totalMoney;
    private String branchId;
    private String retBranchId;
    private String isGiftTake;
    private String takeAddress;
    private String takeCharge;
    private String isGiftCatch;
    private String catchAddress;
    private String catchCharge;
    private String opend;
    private String money;
    private String isOpenBond;
    private String bondCharge;
    private String insuranceCharge;
    private String serviceCharge;
    private String timeRent;
    private String mileageRent;
    private String companyId;
    private String shopId;
    private String companyType;
    private String payChannel;
    private String lng;
    private String lat;
    private int trackId;

    /**
     * The thirty arguments are positional and nearly all strings, so swapping two of them still
     * compiles. Each one is stored without checks in the field of the same name.
     */
    public CreateOrderRequest(String takeTime, String returnTime, String publishVehId, String rentType,
            String userId, String token, String totalMoney, String branchId, String retBranchId,
            String isGiftTake, String takeAddress, String takeCharge, String isGiftCatch,
            String catchAddress, String catchCharge, String opend, String money, String isOpenBond,
            String bondCharge, String insuranceCharge, String serviceCharge, String timeRent,
            String mileageRent, String companyId, String shopId, String companyType, String payChannel,
            String lng, String lat, int trackId) {
        this.takeTime = takeTime;
        this.returnTime = returnTime;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
        this.totalMoney = totalMoney;
        this.branchId = branchId;
        this.retBranchId = retBranchId;
        this.isGiftTake = isGiftTake;
        this.takeAddress = takeAddress;
        this.takeCharge = takeCharge;
        this.isGiftCatch = isGiftCatch;
        this.catchAddress = catchAddress;
        this.catchCharge = catchCharge;
        this.opend = opend;
        this.money = money;
        this.isOpenBond = isOpenBond;
        this.bondCharge = bondCharge;
        this.insuranceCharge = insuranceCharge;
        this.serviceCharge = serviceCharge;
        this.timeRent = timeRent;
        this.mileageRent = mileageRent;
        this.companyId = companyId;
        this.shopId = shopId;
        this.companyType = companyType;
        this.payChannel = payChannel;
        this.lng = lng;
        this.lat = lat;
        // trackId, the only primitive, is stored as a number; every other field is null if the
        // caller passed null.
        this.trackId = trackId;
    }
}
