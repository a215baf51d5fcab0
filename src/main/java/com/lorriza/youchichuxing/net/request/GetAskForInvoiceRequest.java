/*
 * Gathers an order's invoice data (title, delivery address, receiver, phone, remark, company
 * number) with the user's id and token into one payload. Every value is a String, including the
 * flag and the ids, so callers format numbers themselves before passing them.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * An invoice request for an order. The field names are the JSON keys.
 */
public class GetAskForInvoiceRequest {
    private String userId;
    private String token;
    private String orderNo;
    private String invoiceTitle;
    private String receiptAddress;
    private String remark;
    private String receiver;
    private String receiveMobile;
    /**
     * isAddInvoice and invoiceRequestId are Strings here, while InvoiceDetails holds the same two
     * values as ints.
     */
    private String isAddInvoice;
    private String invoiceRequestId;
    private String companyIdentyNum;

    /**
     * Argument order matches field order. With eleven Strings, a swapped pair still compiles, so
     * check each position against the field list.
     */
    public GetAskForInvoiceRequest(String userId, String token, String orderNo, String invoiceTitle,
            String receiptAddress, String remark, String receiver, String receiveMobile,
            String isAddInvoice, String invoiceRequestId, String companyIdentyNum) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.invoiceTitle = invoiceTitle;
        this.receiptAddress = receiptAddress;
        this.remark = remark;
        this.receiver = receiver;
        this.receiveMobile = receiveMobile;
        this.isAddInvoice = isAddInvoice;
        this.invoiceRequestId = invoiceRequestId;
        this.companyIdentyNum = companyIdentyNum;
    }
}
