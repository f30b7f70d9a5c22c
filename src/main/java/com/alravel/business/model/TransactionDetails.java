/*
 * Gson fills this holder from a transaction JSON object. It matches each key named in
 * @SerializedName to a field by reflection, so the setters play no part in parsing, and a key
 * missing from the JSON leaves its field null. Every scalar value, counts and amounts included, is
 * kept as a String, so a caller doing arithmetic must parse it first. Two nested arrays hang off
 * the object: TransactionList rows and TransServiceList rows. The accessors only read and write
 * fields; nothing is checked or converted.
 */
package com.alravel.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, which Gson can use to create an instance before
 * setting fields from the JSON.
 */
public class TransactionDetails  {


    /**
     * transid is public, as are orderid, tran_date, book_date, shopName, service_time and
     * shopImage, so other code can assign it directly as well as through the setter; both paths
     * write the same field.
     */
    @SerializedName("transid")
    @Expose
    public String transid;

    /**
     * The JSON key, not the field name, is what must match the server's output; here the key is
     * snake_case while most keys in this class are camelCase.
     */
    @SerializedName("cust_comment")
    @Expose
    private String cust_comment;

    /**
     * isOrdering, isGiftcard and isReservation are flags held as text rather than booleans, so any
     * test on them is a string comparison against whatever value the server sends.
     */
    @SerializedName("isOrdering")
    @Expose
    private String isOrdering;

    @SerializedName("isGiftcard")
    @Expose
    private String isGiftcard;

    @SerializedName("isReservation")
    @Expose
    private String isReservation;

    /**
     * A count carried as a String; a caller adding or comparing it numerically has to parse it and
     * handle a null or non-numeric value itself.
     */
    @SerializedName("totalReservation")
    @Expose
    private String totalReservation;

    @SerializedName("categoryId")
    @Expose
    private String categoryId;

    @SerializedName("totaltranscount")
    @Expose
    private String totaltranscount;

    /**
     * The field name pay_amt differs from its JSON key pay_amount; renaming the field is harmless,
     * but changing the annotation string would leave the field null after parsing.
     */
    @SerializedName("pay_amount")
    @Expose
    private String pay_amt;

    @SerializedName("total_amount")
    @Expose
    private String total_amount;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * code and message carry a status for the response as text, so code is compared as a string,
     * e.g. "200", not as an int.
     */
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("username")
    @Expose
    private String username;

    /**
     * Read from the JSON key TransactionList; when that key is absent the field is null, not an
     * empty list, so callers iterating it must check for null first.
     */
    @SerializedName("TransactionList")
    @Expose
    private List<TransactionList> transactionLists;

    /**
     * The field name starts with a capital letter to match its JSON key ServiceList; it holds
     * TransServiceList rows, a different element type from the one in ServiceInfo.
     */
    @SerializedName("ServiceList")
    @Expose
    private List<TransServiceList> ServiceList;

    @SerializedName("paymentmode")
    @Expose
    private String paymentmode;


    /**
     * tran_date is filled from the JSON key createddate, so its accessor names follow the field,
     * not the key a server change would affect.
     */
    @SerializedName("createddate")
    @Expose
    public String tran_date;

    @SerializedName("book_date")
    @Expose
    public String book_date;

    @SerializedName("orderid")
    @Expose
    public String orderid;

    @SerializedName("orderStatus")
    @Expose
    private String orderStatus;

    @SerializedName("deliveryOption")
    @Expose
    private String deliveryOption;

    @SerializedName("deliveryCharge")
    @Expose
    private String deliveryCharge;

    @SerializedName("pickupAddress")
    @Expose
    private String pickupAddress;

    /**
     * prodiscount and promo_discount are two separate keys and fields; neither is derived from the
     * other here.
     */
    @SerializedName("prodiscount")
    @Expose
    private String prodiscount;

    @SerializedName("deliveryTime")
    @Expose
    private String deliveryTime;

    @SerializedName("service_count")
    @Expose
    private String service_count;

    @SerializedName("terms")
    @Expose
    private String terms;

    @SerializedName("shopName")
    @Expose
    public String shopName;

    @SerializedName("service_time")
    @Expose
    public String service_time;

    @SerializedName("shopImage")
    @Expose
    public String shopImage;

    /**
     * Both loyalty keys keep the spelling loyality; altering it in the annotation would no longer
     * match the JSON key and the field would stay null.
     */
    @SerializedName("loyalitytitle")
    @Expose
    private String loyalitytitle;

    @SerializedName("loyalitymessage")
    @Expose
    private String loyalitymessage;

    @SerializedName("promo_discount")
    @Expose
    private String promo_discount;

    @SerializedName("providerId")
    @Expose
    private String providerId;

    /**
     * weektranscount and totaltranscount are separate counts, each stored as the text the server
     * sent.
     */
    @SerializedName("weektranscount")
    @Expose
    private String weektranscount;

    /**
     * transWeeklyReport is a single String, not a list, so any structure inside it is left for the
     * caller to parse.
     */
    @SerializedName("transWeeklyReport")
    @Expose
    private String transWeeklyReport;

    @SerializedName("totalTransAmt")
    @Expose
    private String totalTransAmt;

    @SerializedName("totalRating")
    @Expose
    private String totalRating;

    /**
     * averageRating and totalRating stay as text; a value such as "4.5" needs parsing before it
     * can be compared or formatted.
     */
    @SerializedName("averageRating")
    @Expose
    private String averageRating;


    /**
     * Every getter below returns its field as stored and every setter overwrites it, with no null
     * check, trimming or format conversion.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIsOrdering() {
        return isOrdering;
    }

    public void setIsOrdering(String isOrdering) {
        this.isOrdering = isOrdering;
    }

    public String getIsGiftcard() {
        return isGiftcard;
    }

    public void setIsGiftcard(String isGiftcard) {
        this.isGiftcard = isGiftcard;
    }

    public String getIsReservation() {
        return isReservation;
    }

    public void setIsReservation(String isReservation) {
        this.isReservation = isReservation;
    }

    public String getTotalReservation() {
        return totalReservation;
    }

    public void setTotalReservation(String totalReservation) {
        this.totalReservation = totalReservation;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCust_comment() {
        return cust_comment;
    }

    public void setCust_comment(String cust_comment) {
        this.cust_comment = cust_comment;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getProdiscount() {
        return prodiscount;
    }

    public void setProdiscount(String prodiscount) {
        this.prodiscount = prodiscount;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getTransWeeklyReport() {
        return transWeeklyReport;
    }

    public void setTransWeeklyReport(String transWeeklyReport) {
        this.transWeeklyReport = transWeeklyReport;
    }

    public String getTotalTransAmt() {
        return totalTransAmt;
    }

    public void setTotalTransAmt(String totalTransAmt) {
        this.totalTransAmt = totalTransAmt;
    }

    public String getTotalRating() {
        return totalRating;
    }

    public void setTotalRating(String totalRating) {
        this.totalRating = totalRating;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public String getWeektranscount() {
        return weektranscount;
    }

    public void setWeektranscount(String weektranscount) {
        this.weektranscount = weektranscount;
    }

    public String getTotaltranscount() {
        return totaltranscount;
    }

    public void setTotaltranscount(String totaltranscount) {
        this.totaltranscount = totaltranscount;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getPromo_discount() {
        return promo_discount;
    }

    public void setPromo_discount(String promo_discount) {
        this.promo_discount = promo_discount;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLoyalitymessage() {
        return loyalitymessage;
    }

    public void setLoyalitymessage(String loyalitymessage) {
        this.loyalitymessage = loyalitymessage;
    }

    public String getLoyalitytitle() {
        return loyalitytitle;
    }

    public void setLoyalitytitle(String loyalitytitle) {
        this.loyalitytitle = loyalitytitle;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getService_count() {
        return service_count;
    }

    public void setService_count(String service_count) {
        this.service_count = service_count;
    }

    /**
     * Returns the list reference held by this object, so changes a caller makes to the list are
     * visible through this object too.
     */
    public List<TransactionList> getTransactionLists() {
        return transactionLists;
    }

    public void setTransactionLists(List<TransactionList> transactionLists) {
        this.transactionLists = transactionLists;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(String pay_amt) {
        this.pay_amt = pay_amt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<TransServiceList> getServiceList() {
        return ServiceList;
    }

    /**
     * The parameter is spelled serviceList while the field is ServiceList, so the plain assignment
     * reaches the field without this.
     */
    public void setServiceList(List<TransServiceList> serviceList) {
        ServiceList = serviceList;
    }


    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    /**
     * These accessors read and write the value that arrived under the createddate key.
     */
    public String getTran_date() {
        return tran_date;
    }

    public void setTran_date(String tran_date) {
        this.tran_date = tran_date;
    }

    public String getBook_date() {
        return book_date;
    }

    public void setBook_date(String book_date) {
        this.book_date = book_date;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }
}
