/*
 * Holds one order row as Gson reads it from the "TransactionList" array that UserInfo carries.
 * Each field has a getter and a setter, and neither converts nor checks the value. Dates, ids and
 * the amount therefore reach callers exactly as the server wrote them. A key absent from the reply
 * leaves its field null.
 */
package com.alravel.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order row of the transaction list replies. Every value is the raw JSON string.
 */
public class TransactionList {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Three dates are kept apart: tran_date, book_date and createddate map to three separate keys,
     * and none is derived from another.
     */
    @SerializedName("tran_date")
    @Expose
    private String tran_date;
    @SerializedName("transid")
    @Expose
    private String transid;
    @SerializedName("providerId")
    @Expose
    private String providerId;
    /**
     * Kept as text, so a value such as "12.50" keeps its written form; any sum over rows needs a
     * parse that copes with null.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("book_date")
    @Expose
    private String book_date;
    @SerializedName("deliveryTime")
    @Expose
    private String deliveryTime;
    @SerializedName("createddate")
    @Expose
    private String createddate;
    /**
     * Read from the "source" key as given; nothing here limits it to a fixed set of values.
     */
    @SerializedName("source")
    @Expose
    private String source;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTran_date() {
        return tran_date;
    }

    public void setTran_date(String tran_date) {
        this.tran_date = tran_date;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBook_date() {
        return book_date;
    }

    public void setBook_date(String book_date) {
        this.book_date = book_date;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
