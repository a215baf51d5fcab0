/*
 * A read-only reply holding an order's saved invoice fields. status is a String, so it is compared
 * with "2" as text, while isAddInvoice and invoiceRequestId are ints.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * The invoice request of an order. status "2" means it can no longer be changed; isAddInvoice 0 means no invoice.
 */
public class InvoiceDetails {
    private String receiver;
    private String invoiceTitle;
    private String receiptAddress;
    private String receiveMobile;
    /**
     * invoiceRequestId is an int here, but GetAskForInvoiceRequest takes it as a String, so
     * convert it when resubmitting.
     */
    private int invoiceRequestId;
    private String companyIdentyNum;
    private String status;
    private int isAddInvoice;

    public String getReceiver() {
        return receiver;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public int getInvoiceRequestId() {
        return invoiceRequestId;
    }

    public String getCompanyIdentyNum() {
        return companyIdentyNum;
    }

    public String getStatus() {
        return status;
    }

    public int getIsAddInvoice() {
        return isAddInvoice;
    }
}
