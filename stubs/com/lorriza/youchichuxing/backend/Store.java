// Stands in for the app's server (part of the backend stand-in, see Backend): its data in memory, seeded from seed.json,
// and the fee arithmetic of the rental rules.
package com.lorriza.youchichuxing.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    static final long MINUTE = 60000L;
    static final long DAY = 1440 * MINUTE;

    static final class Config {
        String appVersion, customerMobile, companyName, intetalMinute, jifei, returnArea;
        String wechatAppId, wechatPartnerId, alipayAppId;
        double bond, minimumMoney, deliveryBase, deliveryPerKm, deliveryRadiusKm;
        int depositType;
        double newUserPrice, oldUserPrice;
        int isRegistGive;
        List<double[]> returnLocs = new ArrayList<>();
    }

    static final class Company {
        int id;
        String name;
        double serviceMoney, insurancePerDay, bjmpPerDay;
    }

    static final class Branch {
        int id, companyId, cityId, parkingNo, chargingPileNum, pictures;
        String name, type, address, desc, rentTypes;
        double lat, lng;
    }

    static final class Car {
        int vehId, publishVehId, typeId, companyId, branchId, isElectric, templateType;
        String vehNo, brand, series, typeName, vehClass, gearBox, seatNum, electric, mileage, rentTypes;
        double minuteMoney, hourRent, dayRent, monthRent, kmMoney, deposit, lat, lng;
        String orderNo;
    }

    static final class User {
        int userId, isVerfied, freeMargin, refundStatus, isRrepay;
        String phone, token, nickName, userName, sex;
        String password;
        double balance, deposit, blockedFee;
        String[] documents;
    }

    static final class Coupon {
        int id, userId, type, validDays;
        String name, endTime;
        double price, limitMoney;
        boolean used;
    }

    /** A recharge promotion: topping up money earns give on top. */
    static final class RechargeEvent {
        int id;
        String name;
        double money, give;
    }

    /** A kind of fault a user can report a car with. */
    static final class FaultType {
        int id;
        String name;
    }

    static final class Order {
        String orderNo, createTime, takeTime, returnTime, useBeginTime, useEndTime;
        String sendCarAddress, takeCarAddress, reason;
        int id, userId, publishVehId, rentType, status, branchId, retBranchId, mileageKm;
        int isSendCar, isComeTakeCar, bjmpStatus, hourRentPrepay, invoiceStatus;
        double timeMoney, mileageMoney, insurance, serviceMoney, bjmp, sendCarMoney, takeCarMoney;
        double prepay, paid, total, couponMoney;
    }

    static final class Violation {
        int id, userId, payment, point;
        String orderNo, date, address, reason, illegalCode, status;
    }

    static final class Message {
        int id, userId, detailType, appPage, isSuccess, toolTipTime;
        String title, description, createTime;
    }

    static final class Invoice {
        int id, isAddInvoice;
        String orderNo, invoiceTitle, receiptAddress, remark, receiver, receiveMobile, companyIdentyNum, status;
    }

    static final class Payment {
        String tradeNo, kind, payWay, orderNo;
        int userId, violationId, couponId;
        double amount, discount, give;
        boolean paid;
    }

    /** Fees of one rental: time rent, insurance, not-liable cover (bjmp) and the service fee. */
    static final class Quote {
        double time, insurance, bjmp, service;
    }

    Config config;
    List<Company> companies = new ArrayList<>();
    List<Branch> branches = new ArrayList<>();
    List<Car> cars = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<RechargeEvent> rechargeEvents = new ArrayList<>();
    List<FaultType> faultTypes = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Violation> violations = new ArrayList<>();
    List<Message> messages = new ArrayList<>();

    transient Map<String, String[]> smsCodes;
    transient Map<Integer, Set<Integer>> poppedMessages;
    transient List<Invoice> invoices;
    transient List<Payment> payments;
    transient List<String[]> feedback;
    transient List<String[]> faults;
    transient Map<String, byte[]> uploads;
    transient List<int[]> notices;
    transient int sequence;

    static Store load() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(reader, Store.class);
            store.smsCodes = new HashMap<>();
            store.poppedMessages = new HashMap<>();
            store.invoices = new ArrayList<>();
            store.payments = new ArrayList<>();
            store.feedback = new ArrayList<>();
            store.faults = new ArrayList<>();
            store.uploads = new HashMap<>();
            store.notices = new ArrayList<>();
            store.sequence = 100;
            for (Coupon coupon : store.coupons) {
                coupon.endTime = format(System.currentTimeMillis() + coupon.validDays * DAY);
            }
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("seed.json of the backend stand-in cannot be read", e);
        }
    }

    int nextId() {
        return ++sequence;
    }

    static <T> T find(List<T> list, Predicate<T> test) {
        for (T item : list) {
            if (test.test(item)) {
                return item;
            }
        }
        return null;
    }

    User userByToken(String token) {
        return find(users, user -> token.equals(user.token));
    }

    User userByPhone(String phone) {
        return find(users, user -> phone.equals(user.phone));
    }

    User userById(int userId) {
        return find(users, user -> user.userId == userId);
    }

    Company company(int id) {
        Company company = find(companies, item -> item.id == id);
        return company != null ? company : companies.get(0);
    }

    Branch branch(int id) {
        return find(branches, branch -> branch.id == id);
    }

    Car car(int publishVehId) {
        return find(cars, car -> car.publishVehId == publishVehId);
    }

    Order order(String orderNo, int userId) {
        Order order = find(orders, item -> item.orderNo.equals(orderNo) && item.userId == userId);
        return order != null ? touch(order) : null;
    }

    /** A booked order whose take time has come is in use. */
    Order touch(Order order) {
        if (order.status == 1 && parse(order.takeTime) <= System.currentTimeMillis()) {
            order.status = 2;
            order.useBeginTime = order.takeTime;
        }
        return order;
    }

    /** The user's newest order that is not over: to pay, booked, in use or owing. */
    Order activeOrder(User user) {
        Order active = null;
        for (Order order : orders) {
            if (user != null && order.userId == user.userId && order.status <= 3 && (active == null || order.id > active.id)) {
                active = touch(order);
            }
        }
        return active;
    }

    Violation violation(int id, int userId) {
        return find(violations, violation -> violation.id == id && violation.userId == userId);
    }

    Coupon usableCoupon(int id, int userId) {
        return find(coupons, coupon -> coupon.id == id && coupon.userId == userId && !coupon.used
                && parse(coupon.endTime) > System.currentTimeMillis());
    }

    boolean hasOpenViolations(String orderNo) {
        return find(violations, violation -> violation.orderNo.equals(orderNo) && "N".equals(violation.status)) != null;
    }

    double[] position(Car car) {
        Branch branch = branch(car.branchId);
        return branch != null ? new double[]{branch.lat, branch.lng} : new double[]{car.lat, car.lng};
    }

    boolean offers(Car car, int rentType) {
        return car.rentTypes.indexOf(rentType <= 2 ? (char) ('0' + rentType) : '2') >= 0;
    }

    void addMessage(int userId, String title, String description) {
        Message message = new Message();
        message.id = nextId();
        message.userId = userId;
        message.title = title;
        message.description = description;
        message.detailType = 1;
        message.isSuccess = 1;
        message.toolTipTime = 5;
        message.createTime = format(System.currentTimeMillis());
        messages.add(message);
    }

    /**
     * Rent of a car for [from, to]: hourly by the minute (template 1) or by the started hour (else), capped per day at
     * the day rent; daily by the started day; monthly and longer by the month plus days capped at a month.
     */
    Quote quote(Car car, int rentType, long from, long to) {
        Quote quote = new Quote();
        long minutes = Math.max(1, (to - from + MINUTE - 1) / MINUTE);
        long days = (minutes + 1439) / 1440;
        if (rentType == 0) {
            long whole = minutes / 1440;
            long rest = minutes % 1440;
            double part = car.templateType == 1 ? rest * car.minuteMoney : ((rest + 59) / 60) * car.hourRent;
            quote.time = whole * car.dayRent + Math.min(part, car.dayRent);
        } else if (rentType == 1) {
            quote.time = days * car.dayRent;
        } else {
            quote.time = (days / 30) * car.monthRent + Math.min((days % 30) * car.dayRent, car.monthRent);
        }
        Company company = company(car.companyId);
        quote.time = round(quote.time);
        quote.insurance = round(days * company.insurancePerDay);
        quote.bjmp = round(days * company.bjmpPerDay);
        quote.service = company.serviceMoney;
        return quote;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm:ss" (seconds optional), or -1. */
    static long parse(String text) {
        if (text == null) {
            return -1;
        }
        String pattern = text.trim().length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Metres between two points on the earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
