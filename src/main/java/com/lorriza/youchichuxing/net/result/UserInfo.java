/*
 * Carries one user's account, verification, deposit and fee values in a mutable bean that Android
 * can pass between components because it implements Parcelable. The getters and setters are plain
 * and unchecked, so any value is accepted, including null strings. writeToParcel and the protected
 * Parcel constructor form a pair that must visit all 24 fields in exactly the same order. The
 * static CREATOR is what the framework calls to run that constructor when it unpacks an instance.
 * toString prints every field in one line.
 */
package com.lorriza.youchichuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a field is declared has no effect on parceling; only the order of calls in writeToParcel
 * and the Parcel constructor matters, so the four fields declared further down travel at the tail
 * of the parcel.
 */
public class UserInfo implements Parcelable {

    /**
     * Held as a double, while blockedFee is a float and the document file ids mix String and int,
     * so each field needs the Parcel read and write call that matches its own type.
     */
    private double deposit;
    /**
     * These status values are plain ints with no constants or range checks, so whatever number is
     * set goes through the parcel unchanged; an unset one reads back as 0.
     */
    private int is_verfied;
    private int freeMarginStatus;
    private int haveDeposit;

    /**
     * The licence, identity and avatar file ids are Strings, while freeMarginFileId and
     * freeMarginOtherFileId below are ints, so code that handles both kinds of id has to convert
     * one side.
     */
    private String drive_license_file_id;
    /**
     * Stored as a float, so only about seven significant digits survive: setting 12345.67 keeps
     * the nearest float, 12345.669921875, and that value is what is parceled and returned.
     */
    private float blockedFee;
    private int violationNum;
    private int freeMarginOtherFileId;
    private int freeMarginFileId;
    private String mobile_account;
    private String bondMessage;
    /**
     * A double, unlike blockedFee, so it keeps about fifteen significant digits.
     */
    private double totalFee;
    private int user_id;
    private String identity_positive_file_id;
    private String verifiedMessage;
    private String nick_name;
    private String identity_other_file_id;
    private String sex;
    private String avatar_file_id;
    private String user_name;

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getIs_verfied() {
        return is_verfied;
    }

    public void setIs_verfied(int is_verfied) {
        this.is_verfied = is_verfied;
    }

    public int getFreeMarginStatus() {
        return freeMarginStatus;
    }

    public void setFreeMarginStatus(int freeMarginStatus) {
        this.freeMarginStatus = freeMarginStatus;
    }

    public int getHaveDeposit() {
        return haveDeposit;
    }

    public void setHaveDeposit(int haveDeposit) {
        this.haveDeposit = haveDeposit;
    }

    public String getDrive_license_file_id() {
        return drive_license_file_id;
    }

    public void setDrive_license_file_id(String drive_license_file_id) {
        this.drive_license_file_id = drive_license_file_id;
    }

    public float getBlockedFee() {
        return blockedFee;
    }

    public void setBlockedFee(float blockedFee) {
        this.blockedFee = blockedFee;
    }

    public int getViolationNum() {
        return violationNum;
    }

    public void setViolationNum(int violationNum) {
        this.violationNum = violationNum;
    }

    public int getFreeMarginOtherFileId() {
        return freeMarginOtherFileId;
    }

    public void setFreeMarginOtherFileId(int freeMarginOtherFileId) {
        this.freeMarginOtherFileId = freeMarginOtherFileId;
    }

    public int getFreeMarginFileId() {
        return freeMarginFileId;
    }

    public void setFreeMarginFileId(int freeMarginFileId) {
        this.freeMarginFileId = freeMarginFileId;
    }

    public String getMobile_account() {
        return mobile_account;
    }

    public void setMobile_account(String mobile_account) {
        this.mobile_account = mobile_account;
    }

    public String getBondMessage() {
        return bondMessage;
    }

    public void setBondMessage(String bondMessage) {
        this.bondMessage = bondMessage;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getIdentity_positive_file_id() {
        return identity_positive_file_id;
    }

    public void setIdentity_positive_file_id(String identity_positive_file_id) {
        this.identity_positive_file_id = identity_positive_file_id;
    }

    public String getVerifiedMessage() {
        return verifiedMessage;
    }

    public void setVerifiedMessage(String verifiedMessage) {
        this.verifiedMessage = verifiedMessage;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIdentity_other_file_id() {
        return identity_other_file_id;
    }

    public void setIdentity_other_file_id(String identity_other_file_id) {
        this.identity_other_file_id = identity_other_file_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * String fields are wrapped in single quotes and numbers are not, and a null string prints as
     * 'null'; a freshly built instance starts "UserInfo{deposit=0.0, is_verfied=0, ...".
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "deposit=" + deposit +
                ", is_verfied=" + is_verfied +
                ", freeMarginStatus=" + freeMarginStatus +
                ", haveDeposit=" + haveDeposit +
                ", drive_license_file_id='" + drive_license_file_id + '\'' +
                ", blockedFee=" + blockedFee +
                ", violationNum=" + violationNum +
                ", freeMarginOtherFileId=" + freeMarginOtherFileId +
                ", freeMarginFileId=" + freeMarginFileId +
                ", mobile_account='" + mobile_account + '\'' +
                ", bondMessage='" + bondMessage + '\'' +
                ", totalFee=" + totalFee +
                ", user_id=" + user_id +
                ", identity_positive_file_id='" + identity_positive_file_id + '\'' +
                ", verifiedMessage='" + verifiedMessage + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", identity_other_file_id='" + identity_other_file_id + '\'' +
                ", sex='" + sex + '\'' +
                ", avatar_file_id='" + avatar_file_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", freeMarginImgUrl='" + freeMarginImgUrl + '\'' +
                ", youhui=" + youhui +
                ", customerMobile='" + customerMobile + '\'' +
                ", freeMarginOtherImgUrl='" + freeMarginOtherImgUrl + '\'' +
                '}';
    }

    /**
     * Returns 0 because every field is a primitive or a String, and no file descriptor is written
     * into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields positionally with no names or tags and ignores flags; a reader gets
     * correct values only by calling the matching read methods in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first four reads in the constructor must be readDouble followed by three readInt
        // calls; if one of them were swapped, every later field would be read from the wrong
        // offset.
        dest.writeDouble(this.deposit);
        dest.writeInt(this.is_verfied);
        dest.writeInt(this.freeMarginStatus);
        dest.writeInt(this.haveDeposit);
        dest.writeString(this.drive_license_file_id);
        // Must be paired with readFloat: reading it as a double would consume more bytes than were
        // written and shift every following field.
        dest.writeFloat(this.blockedFee);
        dest.writeInt(this.violationNum);
        dest.writeInt(this.freeMarginOtherFileId);
        dest.writeInt(this.freeMarginFileId);
        dest.writeString(this.mobile_account);
        dest.writeString(this.bondMessage);
        dest.writeDouble(this.totalFee);
        dest.writeInt(this.user_id);
        dest.writeString(this.identity_positive_file_id);
        dest.writeString(this.verifiedMessage);
        dest.writeString(this.nick_name);
        dest.writeString(this.identity_other_file_id);
        dest.writeString(this.sex);
        dest.writeString(this.avatar_file_id);
        dest.writeString(this.user_name);
        // These four trailing writes match the last four reads in the constructor; a new field has
        // to be added in the same place in both methods.
        dest.writeString(this.freeMarginImgUrl);
        dest.writeInt(this.youhui);
        dest.writeString(this.customerMobile);
        dest.writeString(this.freeMarginOtherImgUrl);
    }

    /**
     * Leaves every number at 0 and every string null until the setters fill them in.
     */
    public UserInfo() {
    }

    /**
     * Declared below the methods but still included in toString and in both parcel methods.
     */
    private String freeMarginImgUrl;

    public String getFreeMarginImgUrl() {
        return freeMarginImgUrl;
    }

    public void setFreeMarginImgUrl(String freeMarginImgUrl) {
        this.freeMarginImgUrl = freeMarginImgUrl;
    }

    private int youhui;
    private String customerMobile;
    private String freeMarginOtherImgUrl;

    public int getYouhui() {
        return youhui;
    }

    public void setYouhui(int youhui) {
        this.youhui = youhui;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getFreeMarginOtherImgUrl() {
        return freeMarginOtherImgUrl;
    }

    public void setFreeMarginOtherImgUrl(String freeMarginOtherImgUrl) {
        this.freeMarginOtherImgUrl = freeMarginOtherImgUrl;
    }

    /**
     * Mirrors writeToParcel call for call; readString returns null for a string that was written
     * as null, so null fields round-trip as null.
     */
    protected UserInfo(Parcel in) {
        this.deposit = in.readDouble();
        this.is_verfied = in.readInt();
        this.freeMarginStatus = in.readInt();
        this.haveDeposit = in.readInt();
        this.drive_license_file_id = in.readString();
        // Pairs with writeFloat in writeToParcel, so blockedFee returns with the float precision
        // it was written with.
        this.blockedFee = in.readFloat();
        this.violationNum = in.readInt();
        this.freeMarginOtherFileId = in.readInt();
        this.freeMarginFileId = in.readInt();
        this.mobile_account = in.readString();
        this.bondMessage = in.readString();
        this.totalFee = in.readDouble();
        this.user_id = in.readInt();
        this.identity_positive_file_id = in.readString();
        this.verifiedMessage = in.readString();
        this.nick_name = in.readString();
        this.identity_other_file_id = in.readString();
        this.sex = in.readString();
        this.avatar_file_id = in.readString();
        this.user_name = in.readString();
        this.freeMarginImgUrl = in.readString();
        this.youhui = in.readInt();
        this.customerMobile = in.readString();
        this.freeMarginOtherImgUrl = in.readString();
    }

    /**
     * The framework looks up a public static field with exactly this name to rebuild parceled
     * instances, so renaming it breaks unparceling.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; the framework fills
            // them afterwards.
            return new UserInfo[size];
        }
    };
}
