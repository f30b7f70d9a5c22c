/*
 * Gson model for the gift card service replies, used in three ways. It serves as the whole detail
 * response, carrying code and message alongside the card fields. It is also each element of the
 * list that UserInfo returns, and the row object the list screen builds with setters. Each field
 * is filled from the JSON key named in its @SerializedName, and a key absent from a reply leaves
 * its field null. The @Expose marks only take effect with a Gson set up to require them; the
 * default Gson from GsonConverterFactory.create() reads every field.
 */
package com.alravel.business.giftcard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftCardList {
    @SerializedName("customerName")
    @Expose
    private String customerName;
    /**
     * Read by the list screen and passed as the "OrderId" extra. It is separate from Giftorderid,
     * which is filled from the lowercase key "orderid".
     */
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("providerId")
    @Expose
    private String providerId;
    @SerializedName("providerMobile")
    @Expose
    private String providerMobile;
    /**
     * Shown as the row timestamp in the list; the detail screen shows createddate instead.
     */
    @SerializedName("purchase_date")
    @Expose
    private String purchase_date;
    /**
     * Used for both the total and the paid amount on the detail screen, and copied into list rows.
     */
    @SerializedName("pay_amount")
    @Expose
    private String pay_amount;
    /**
     * The detail screen shows its used-date row only when this value is non-empty.
     */
    @SerializedName("usedDate")
    @Expose
    private String usedDate;
    /**
     * Status text shown as-is on both screens; its background colour comes from orderStatus, not
     * from this field.
     */
    @SerializedName("gift_status")
    @Expose
    private String gift_status;
    @SerializedName("gift_card_amount")
    @Expose
    private String gift_card_amount;
    @SerializedName("recipientname")
    @Expose
    private String recipientname;
    /**
     * Compared with "2" (ignoring case) to choose the status background colour on both screens.
     */
    @SerializedName("orderStatus")
    @Expose
    private String orderStatus;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Both screens check this against "200" before using any data; a null code throws inside the
     * callers' try blocks.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("createddate")
    @Expose
    private String createddate;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Fills the "ORDER ID:" header on the detail screen.
     */
    @SerializedName("orderid")
    @Expose
    private String Giftorderid;
    @SerializedName("paymentmode")
    @Expose
    private String paymentmode;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("recipientmobile")
    @Expose
    private String recipientmobile;
    @SerializedName("note")
    @Expose
    private String note;
    /**
     * The key is spelled exactly as in the JSON, so changing the annotation value would stop this
     * field from being filled.
     */
    @SerializedName("proceesing_charge")
    @Expose
    private String proceesing_charge;
    @SerializedName("couponStatus")
    @Expose
    private String couponStatus;

    /**
     * Gson and the list screen both create instances through this empty constructor and then fill
     * the fields.
     */
    public GiftCardList() {

    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftorderid() {
        return Giftorderid;
    }

    public void setGiftorderid(String giftorderid) {
        Giftorderid = giftorderid;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRecipientmobile() {
        return recipientmobile;
    }

    public void setRecipientmobile(String recipientmobile) {
        this.recipientmobile = recipientmobile;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getProceesing_charge() {
        return proceesing_charge;
    }

    public void setProceesing_charge(String proceesing_charge) {
        this.proceesing_charge = proceesing_charge;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getRecipientname() {
        return recipientname;
    }

    public void setRecipientname(String recipientname) {
        this.recipientname = recipientname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGift_status() {
        return gift_status;
    }

    public void setGift_status(String gift_status) {
        this.gift_status = gift_status;
    }

    public String getUsedDate() {
        return usedDate;
    }

    public void setUsedDate(String usedDate) {
        this.usedDate = usedDate;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getProviderMobile() {
        return providerMobile;
    }

    public void setProviderMobile(String providerMobile) {
        this.providerMobile = providerMobile;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGift_card_amount() {
        return gift_card_amount;
    }

    public void setGift_card_amount(String gift_card_amount) {
        this.gift_card_amount = gift_card_amount;
    }

}
