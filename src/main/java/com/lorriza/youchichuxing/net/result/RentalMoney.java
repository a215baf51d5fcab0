/*
 * Holds one rental price breakdown: rent, time-based rent, bjmp, insurance, service charge,
 * mileage charge and deposit. Its getters and setters only read and write the matching fields.
 * Every amount stays as the text given, so summing them is left to callers, who must parse each
 * value and handle null for any that were never set.
 */
package com.lorriza.youchichuxing.net.result;

public class RentalMoney {
    private String rent;
    private String timeRentMoney;
    /**
     * The only numeric field; stored as a raw int whose values are not checked or interpreted
     * here, and it is zero if never set.
     */
    private int rentType;
    private String bjmp;
    private String insurance;
    private String serviceCharge;
    private String mileageMoney;
    private String deposit;

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getTimeRentMoney() {
        return timeRentMoney;
    }

    public void setTimeRentMoney(String timeRentMoney) {
        this.timeRentMoney = timeRentMoney;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public String getBjmp() {
        return bjmp;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public void setMileageMoney(String mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }
}
