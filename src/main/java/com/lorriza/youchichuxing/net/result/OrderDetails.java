/*
 * Holds the details of one rental order as a flat set of private fields, each with a plain getter
 * and setter. Values go in through setters or reflection-based JSON parsing and come out through
 * getters, and no method changes one field because of another. Most amounts, times and distances
 * stay as the text received, while totalFee and eventPrice are doubles and getTotalFee is the only
 * getter that formats. Violations are held as a list of the nested ViolationListBean, which Gson
 * maps from JSON by field name except where @SerializedName names another key.
 */
package com.lorriza.youchichuxing.net.result;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.List;

/**
 * No constructor is declared, so the implicit one leaves every String, List and Object field null
 * and every int and double zero until a setter or parser fills it. Callers reading a field the
 * response lacked get those defaults, not an error.
 */
public class OrderDetails {
    private String orderNo;
    /**
     * Integer codes such as orderType and status are stored exactly as received, and this class
     * gives them no meaning and does no range check. If Gson fills these from JSON, a fractional
     * number such as 2.5 makes the parse fail instead of being truncated.
     */
    private int orderType;
    private int status;
    private String pickupBranch;
    private String returnBranch;
    private String useBeginTime;
    private String useEndTime;
    private String vehNo;
    private String vehicleBrand;
    private String vehicleSubType;
    private String vehicleTypeName;
    private String companyName;
    private String shopName;
    private String speedMode;
    /**
     * Stored as received with no conversion; its meaning is not defined in this class.
     */
    private String bjmp;
    private String deposit;
    private String insurance;
    private int isComeTakeCar;
    private String takeCarAddress;
    private int isSendCar;
    private String sendCarAddress;
    private String vehicleType;
    private String vehPic;
    private int depositStatus;
    private int bjmpStatus;
    /**
     * The money amounts from here down to needPay are held as strings. Any sum or comparison needs
     * the caller to parse them first, and a missing amount reads as null rather than "0".
     */
    private String sendCarMoney;
    private String takeCarMoney;
    private String serviceMoney;
    private String timeMoney;
    private String mileageMoney;
    private String prepay;
    private String needPay;
    private int publishVehicleId;
    private int invoiceStatus;
    private String payOrderNo;
    private String pickupBranchName;
    private String returnBranchName;
    private String orderTimeLen;
    private String orderMileage;
    private String addedPay;
    private String parking_fee;
    private String seatNum;
    private String electric;
    private String mileage;
    private String couponMoney;
    /**
     * The int flags isElectric, hourRentPrepay and isApply are kept as raw numbers. Their allowed
     * values are not checked here.
     */
    private int isElectric;
    private int hourRentPrepay;
    private int isApply;
    private String useTime;
    private String useMileage;
    private String useMoney;
    private String rentContent;
    private String serviceContent;
    private String bjmpContent;
    private String insuranceContent;
    /**
     * Kept as a raw double; only the getter turns it into rounded text, so the stored value keeps
     * full precision.
     */
    private double totalFee;
    /**
     * Null until set, not an empty list, so callers must check for null before iterating.
     */
    private List<ViolationListBean> violationList;
    /**
     * Returned unformatted by its getter, unlike totalFee, so any rounding for display is up to
     * the caller.
     */
    private double eventPrice;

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

    public String getBjmpContent() {
        return bjmpContent;
    }

    public void setBjmpContent(String bjmpContent) {
        this.bjmpContent = bjmpContent;
    }

    public String getInsuranceContent() {
        return insuranceContent;
    }

    public void setInsuranceContent(String insuranceContent) {
        this.insuranceContent = insuranceContent;
    }

    /**
     * Returns the stored double as text using the default locale's number pattern, with at most
     * two decimals and no trailing zeros. With a locale that groups by commas, 1234.567 gives
     * "1,234.57", 12.5 gives "12.5" and 0 gives "0". DecimalFormat rounds half-even by default, so
     * 0.125, which a double holds exactly, gives "0.12", not "0.13".
     */
    public String getTotalFee() {
        // A new formatter is built on each call rather than shared. DecimalFormat keeps internal
        // state and is not synchronized, so sharing one across threads could garble output.
        DecimalFormat decimalFormat = new DecimalFormat();
        // Only the upper bound is set. The minimum stays zero, so whole amounts print without a
        // decimal point.
        decimalFormat.setMaximumFractionDigits(2);
        return decimalFormat.format(totalFee);
    }

    /**
     * Takes a double while getTotalFee returns a String. A value read back therefore cannot be
     * passed straight into this setter, and the grouping separators in that text would also need
     * removing before parsing.
     */
    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(int isElectric) {
        this.isElectric = isElectric;
    }

    public String getOrderTimeLen() {
        return orderTimeLen;
    }

    public void setOrderTimeLen(String orderTimeLen) {
        this.orderTimeLen = orderTimeLen;
    }

    public String getOrderMileage() {
        return orderMileage;
    }

    public void setOrderMileage(String orderMileage) {
        this.orderMileage = orderMileage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public void setPickupBranch(String pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public void setReturnBranch(String returnBranch) {
        this.returnBranch = returnBranch;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleSubType() {
        return vehicleSubType;
    }

    public void setVehicleSubType(String vehicleSubType) {
        this.vehicleSubType = vehicleSubType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSpeedMode() {
        return speedMode;
    }

    public void setSpeedMode(String speedMode) {
        this.speedMode = speedMode;
    }

    public String getBjmp() {
        return bjmp;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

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

    public String getTakeCarAddress() {
        return takeCarAddress;
    }

    public void setTakeCarAddress(String takeCarAddress) {
        this.takeCarAddress = takeCarAddress;
    }

    public int getIsSendCar() {
        return isSendCar;
    }

    public void setIsSendCar(int isSendCar) {
        this.isSendCar = isSendCar;
    }

    public String getSendCarAddress() {
        return sendCarAddress;
    }

    public void setSendCarAddress(String sendCarAddress) {
        this.sendCarAddress = sendCarAddress;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getBjmpStatus() {
        return bjmpStatus;
    }

    public void setBjmpStatus(int bjmpStatus) {
        this.bjmpStatus = bjmpStatus;
    }

    public String getSendCarMoney() {
        return sendCarMoney;
    }

    public void setSendCarMoney(String sendCarMoney) {
        this.sendCarMoney = sendCarMoney;
    }

    public String getTakeCarMoney() {
        return takeCarMoney;
    }

    public void setTakeCarMoney(String takeCarMoney) {
        this.takeCarMoney = takeCarMoney;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getTimeMoney() {
        return timeMoney;
    }

    public void setTimeMoney(String timeMoney) {
        this.timeMoney = timeMoney;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public void setMileageMoney(String mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public int getPublishVehicleId() {
        return publishVehicleId;
    }

    public void setPublishVehicleId(int publishVehicleId) {
        this.publishVehicleId = publishVehicleId;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public void setPickupBranchName(String pickupBranchName) {
        this.pickupBranchName = pickupBranchName;
    }

    public String getReturnBranchName() {
        return returnBranchName;
    }

    public void setReturnBranchName(String returnBranchName) {
        this.returnBranchName = returnBranchName;
    }

    public String getAddedPay() {
        return addedPay;
    }

    public void setAddedPay(String addedPay) {
        this.addedPay = addedPay;
    }

    public String getParking_fee() {
        return parking_fee;
    }

    public void setParking_fee(String parking_fee) {
        this.parking_fee = parking_fee;
    }

    public int getHourRentPrepay() {
        return hourRentPrepay;
    }

    public void setHourRentPrepay(int hourRentPrepay) {
        this.hourRentPrepay = hourRentPrepay;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing items through it changes this
     * object, and the result is null if nothing was set.
     */
    public List<ViolationListBean> getViolationList() {
        return violationList;
    }

    /**
     * Returns the raw double with no rounding; a value such as 0.1 + 0.2 comes back as
     * 0.30000000000000004.
     */
    public double getEventPrice() {
        return eventPrice;
    }

    public void setEventPrice(double eventPrice) {
        this.eventPrice = eventPrice;
    }

    /**
     * Lists most fields with their Java names, quoting the text ones. It leaves out rentContent,
     * serviceContent, bjmpContent, insuranceContent, totalFee and eventPrice, so those never show
     * in this output. Violations print through each item's own toString.
     */
    @Override
    public String toString() {
        return "OrderDetails{" +
                "orderNo='" + orderNo + '\'' +
                ", orderType=" + orderType +
                ", status=" + status +
                ", pickupBranch='" + pickupBranch + '\'' +
                ", returnBranch='" + returnBranch + '\'' +
                ", useBeginTime='" + useBeginTime + '\'' +
                ", useEndTime='" + useEndTime + '\'' +
                ", vehNo='" + vehNo + '\'' +
                ", vehicleBrand='" + vehicleBrand + '\'' +
                ", vehicleSubType='" + vehicleSubType + '\'' +
                ", vehicleTypeName='" + vehicleTypeName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", shopName='" + shopName + '\'' +
                ", speedMode='" + speedMode + '\'' +
                ", bjmp='" + bjmp + '\'' +
                ", deposit='" + deposit + '\'' +
                ", insurance='" + insurance + '\'' +
                ", isComeTakeCar=" + isComeTakeCar +
                ", takeCarAddress='" + takeCarAddress + '\'' +
                ", isSendCar=" + isSendCar +
                ", sendCarAddress='" + sendCarAddress + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", vehPic='" + vehPic + '\'' +
                ", depositStatus=" + depositStatus +
                ", bjmpStatus=" + bjmpStatus +
                ", sendCarMoney='" + sendCarMoney + '\'' +
                ", takeCarMoney='" + takeCarMoney + '\'' +
                ", serviceMoney='" + serviceMoney + '\'' +
                ", timeMoney='" + timeMoney + '\'' +
                ", mileageMoney='" + mileageMoney + '\'' +
                ", prepay='" + prepay + '\'' +
                ", needPay='" + needPay + '\'' +
                ", publishVehicleId=" + publishVehicleId +
                ", invoiceStatus=" + invoiceStatus +
                ", payOrderNo='" + payOrderNo + '\'' +
                ", pickupBranchName='" + pickupBranchName + '\'' +
                ", returnBranchName='" + returnBranchName + '\'' +
                ", orderTimeLen='" + orderTimeLen + '\'' +
                ", orderMileage='" + orderMileage + '\'' +
                ", addedPay='" + addedPay + '\'' +
                ", parking_fee='" + parking_fee + '\'' +
                ", seatNum='" + seatNum + '\'' +
                ", electric='" + electric + '\'' +
                ", mileage='" + mileage + '\'' +
                ", couponMoney='" + couponMoney + '\'' +
                ", isElectric=" + isElectric +
                ", hourRentPrepay=" + hourRentPrepay +
                ", isApply=" + isApply +
                ", useTime='" + useTime + '\'' +
                ", useMileage='" + useMileage + '\'' +
                ", useMoney='" + useMoney + '\'' +
                ", violationList=" + violationList +
                '}';
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getViolationList. Passing null clears it.
     */
    public void setViolationList(List<ViolationListBean> violationList) {
        this.violationList = violationList;
    }

    /**
     * Returns the raw int; zero if the value was never set.
     */
    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    /**
     * Describes one violation entry inside an order. Gson fills its fields by name from each
     * element of the violation array.
     */
    public static class ViolationListBean {
        private int id;
        private String reason;
        private String address;
        /**
         * Payment and point are ints, so any fraction in the JSON makes Gson's parse fail rather
         * than being rounded.
         */
        private int payment;
        private int point;
        /**
         * Gson reads the JSON key "status" into this field. The Java field can be renamed freely,
         * but changing or dropping the annotation would stop the value being filled.
         */
        @SerializedName("status")
        private String statusX;
        /**
         * Filled from the JSON key "orderNo" through the annotation; the same renaming rule
         * applies as for statusX.
         */
        @SerializedName("orderNo")
        private String orderNoX;
        /**
         * Typed as Object, so its runtime class depends on the JSON value Gson meets: for example
         * a String, a number or a map, or null. Callers must check the type before using it.
         */
        private Object invoiceType;
        /**
         * Date kept as the text received; nothing here parses or validates it.
         */
        private String dateStr;

        /**
         * Prints all nine fields, using the Java names statusX and orderNoX rather than the JSON
         * keys they were read from.
         */
        @Override
        public String toString() {
            return "ViolationListBean{" +
                    "id=" + id +
                    ", reason='" + reason + '\'' +
                    ", address='" + address + '\'' +
                    ", payment=" + payment +
                    ", point=" + point +
                    ", statusX='" + statusX + '\'' +
                    ", orderNoX='" + orderNoX + '\'' +
                    ", invoiceType=" + invoiceType +
                    ", dateStr='" + dateStr + '\'' +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getOrderNoX() {
            return orderNoX;
        }

        public void setOrderNoX(String orderNoX) {
            this.orderNoX = orderNoX;
        }

        /**
         * Returns whatever object Gson or a setter placed here, with no conversion.
         */
        public Object getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(Object invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }
    }
}
