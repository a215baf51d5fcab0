/*
 * Holds the details of one rentable vehicle in a plain bean: descriptive texts, ids for the
 * vehicle, its company, shop and pickup branch, price items and figures for a vehicle in use. It
 * has only getters and setters, performs no validation, and implements neither Parcelable nor
 * Serializable.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * Identifiers are ints, but the numeric-looking values such as seatNum, mileage and the price
 * fields are Strings. Arithmetic on them needs parsing, for example Double.parseDouble("199.00")
 * gives 199.0, and an unset field is null, which makes parseDouble throw a NullPointerException.
 */
public class VehDetail {

    //车辆规定 Prompt
    private String prompt;
    //租车服务说明
    private String rentContent;
    //取还车服务说明
    private String serviceContent;
    //电子保单说明
    private String InsuranceContent;
    /**
     * Kept as a String alongside bjmp further down; the two are set separately and nothing keeps
     * them consistent.
     */
    private String bjmpContent;
    //座位数
    private String seatNum;
    //动力类型
    private String electric;
    //里程
    private String mileage;

    /**
     * Int ids default to 0, so an id that was never set cannot be told apart from one that was set
     * to 0.
     */
    private int companyTypeId;
    private String picUrl;
    private int depositStatus;
    private int vehId;
    private int publishVehId;
    private int companyId;
    private String companyName;
    private int shopId;
    private String shopName;
    private String vehNo;
    private String brandName;
    private String seriesName;  //品牌系列
    private String typeName;    //车辆名称
    private String vehicleType; //车辆类别
    private String gearBox;
    private String bjmp;
    /**
     * A String here, whereas UserInfo and WalletBean hold deposit as a double, so values copied
     * between these beans need parsing or formatting.
     */
    private String deposit;     //押金
    private String mileageMoney;    //里程费
    private String insurance;    //保险费
    private String serviceMoney;    //服务费
    private int pickUpBranchId;
    private String pickupBranchName;
    /**
     * An int, unlike the String price fields around it, so it can be compared without parsing.
     */
    private int hourRentPrepay;
    /**
     * Stored separately from the String field electric; setting one leaves the other untouched.
     */
    private int isElectric;

    public int getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(int isElectric) {
        this.isElectric = isElectric;
    }

    //正在使用时长
    private String useTime;
    //正在使用公里数
    private String useMileage;
    //正在使用费用
    private String useMoney;

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUseMileage() {
        return useMileage;
    }

    public void setUseMileage(String useMileage) {
        this.useMileage = useMileage;
    }

    public String getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(String useMoney) {
        this.useMoney = useMoney;
    }

    public int getHourRentPrepay() {
        return hourRentPrepay;
    }

    public void setHourRentPrepay(int hourRentPrepay) {
        this.hourRentPrepay = hourRentPrepay;
    }

    public int getPickUpBranchId() {
        return pickUpBranchId;
    }

    public void setPickUpBranchId(int pickUpBranchId) {
        this.pickUpBranchId = pickUpBranchId;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public void setPickupBranchName(String pickupBranchName) {
        this.pickupBranchName = pickupBranchName;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public void setMileageMoney(String mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getBjmp() {
        return bjmp;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getPublishVehId() {
        return publishVehId;
    }

    public void setPublishVehId(int publishVehId) {
        this.publishVehId = publishVehId;
    }



    public int getVehId() {
        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }



    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getRentContent() {
        return rentContent;
    }

    public void setRentContent(String rentContent) {
        this.rentContent = rentContent;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getInsuranceContent() {
        return InsuranceContent;
    }

    /**
     * Writes the capitalized field InsuranceContent, and no this. is needed because the parameter
     * name differs from it in case; the accessors still use the property name insuranceContent.
     */
    public void setInsuranceContent(String insuranceContent) {
        InsuranceContent = insuranceContent;
    }

    public String getBjmpContent() {
        return bjmpContent;
    }

    public void setBjmpContent(String bjmpContent) {
        this.bjmpContent = bjmpContent;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    /**
     * Returns the String form and does not consult isElectric.
     */
    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }
}
