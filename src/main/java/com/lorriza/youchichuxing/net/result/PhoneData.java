/*
 * Holds one set of company-level settings: company name, contact numbers, a bond amount, new-user
 * and existing-user prices, vehicle-support and registration flags, and audit fields. Each getter
 * returns its field as stored and each setter overwrites it, with no validation or link between
 * fields. No constructor is declared, so object fields start null and numeric fields start zero,
 * which cannot be told apart from a real zero. Three fields are typed as Object, so their runtime
 * class is fixed only by what is put into them.
 */
package com.lorriza.youchichuxing.net.result;

public class PhoneData {
    private String companyName;
    private int id;
    /**
     * Money values here (bond, newUserPrice, oldUserPrice) are doubles returned unrounded. Display
     * code must format them itself, since a sum such as 0.1 + 0.2 prints with many digits.
     */
    private double bond;
    private String customerMobile;
    /**
     * Declared as Object, like contractUrl and createUser, so callers must test its runtime type
     * before use. It can hold a string, a number or null depending on how it was filled.
     */
    private Object logoFileId;
    /**
     * These two ints and isRegistGive are kept as raw numbers. Nothing here restricts them to
     * particular values.
     */
    private int hourSupportManyVehicle;
    private int longRentSupportManyVehicle;
    private Object contractUrl;
    private String callMobile;
    private String regMobile;
    private double newUserPrice;
    private double oldUserPrice;
    private int isRegistGive;
    private String updateUser;
    /**
     * Both timestamps are plain longs stored with no conversion. Their unit and epoch are not
     * fixed by this class, so callers must know the source's convention before turning them into
     * dates.
     */
    private long updateTime;
    private Object createUser;
    private long createTime;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getBond() {
        return bond;
    }

    public void setBond(double bond) {
        this.bond = bond;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public Object getLogoFileId() {
        return logoFileId;
    }

    public void setLogoFileId(Object logoFileId) {
        this.logoFileId = logoFileId;
    }

    public int getHourSupportManyVehicle() {
        return hourSupportManyVehicle;
    }

    public void setHourSupportManyVehicle(int hourSupportManyVehicle) {
        this.hourSupportManyVehicle = hourSupportManyVehicle;
    }

    public int getLongRentSupportManyVehicle() {
        return longRentSupportManyVehicle;
    }

    public void setLongRentSupportManyVehicle(int longRentSupportManyVehicle) {
        this.longRentSupportManyVehicle = longRentSupportManyVehicle;
    }

    public Object getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(Object contractUrl) {
        this.contractUrl = contractUrl;
    }

    public String getCallMobile() {
        return callMobile;
    }

    public void setCallMobile(String callMobile) {
        this.callMobile = callMobile;
    }

    public String getRegMobile() {
        return regMobile;
    }

    public void setRegMobile(String regMobile) {
        this.regMobile = regMobile;
    }

    public double getNewUserPrice() {
        return newUserPrice;
    }

    public void setNewUserPrice(double newUserPrice) {
        this.newUserPrice = newUserPrice;
    }

    public double getOldUserPrice() {
        return oldUserPrice;
    }

    public void setOldUserPrice(double oldUserPrice) {
        this.oldUserPrice = oldUserPrice;
    }

    public int getIsRegistGive() {
        return isRegistGive;
    }

    public void setIsRegistGive(int isRegistGive) {
        this.isRegistGive = isRegistGive;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
