/*
 * Serves two roles at once. It is the account stored through PrefManager, whose fields carry
 * setters. It is also the envelope of a reply, whose code, message, nested account and lists are
 * only read. One Gson model covers every reply shape, so for any single call most fields stay
 * null, or false for mobileVeified. ReviewListActivity, for one, reads code, message, the review
 * list and totalPage from the same object.
 */
package com.alravel.business.model;

import com.alravel.business.giftcard.GiftCardList;
import com.alravel.business.reservation.ReservationList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The stored user and the reply of most calls: the account fields, the "code" and "message"
 * envelope, and the list that a list call fills. Every value but mobileVeified stays the raw JSON
 * string.
 */
public class UserInfo {
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("providerId")
    @Expose
    private String providerId;
    @SerializedName("abn")
    @Expose
    private String abn;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * A primitive, so a reply without this key gives false rather than null.
     */
    @SerializedName("mobileVeified")
    @Expose
    private boolean mobileVeified;
    @SerializedName("lastLoginTimeStamp")
    @Expose
    private String lastLoginTimeStamp;
    /**
     * Compared as a string with "200".
     */
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * ReviewListActivity shows this text in a toast when code is not "200".
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The account as the login and profile update replies send it.
     */
    @SerializedName("userdetails")
    @Expose
    private UserInfo userdetails;
    /**
     * Each list is null, not empty, when its key is absent from the reply, so readers test for
     * null before adding its rows, as ReviewListActivity does for the review list.
     */
    @SerializedName("TransactionList")
    @Expose
    private List<TransactionList> transactionList;
    @SerializedName("GiftCardList")
    @Expose
    private List<GiftCardList> giftCardLists;
    @SerializedName("ReservationList")
    @Expose
    private List<ReservationList> reservationLists;
    @SerializedName("ReviewList")
    @Expose
    private List<ReviewList> reviewLists;
    /**
     * The number of review pages.
     */
    @SerializedName("totalPage")
    @Expose
    private String totalPage;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getAbn() {
        return abn;
    }

    public void setAbn(String abn) {
        this.abn = abn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isMobileVeified() {
        return mobileVeified;
    }

    public void setMobileVeified(boolean mobileVeified) {
        this.mobileVeified = mobileVeified;
    }

    public String getLastLoginTimeStamp() {
        return lastLoginTimeStamp;
    }

    public void setLastLoginTimeStamp(String lastLoginTimeStamp) {
        this.lastLoginTimeStamp = lastLoginTimeStamp;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns another UserInfo nested under "userdetails"; Gson fills only the keys present in
     * that inner object, so its envelope fields and lists stay null unless the server repeats them
     * there.
     */
    public UserInfo getUserdetails() {
        return userdetails;
    }

    public List<TransactionList> getTransactionList() {
        return transactionList;
    }

    public List<GiftCardList> getGiftCardLists() {
        return giftCardLists;
    }

    public List<ReservationList> getReservationLists() {
        return reservationLists;
    }

    /**
     * The getter's name is singular while the field is reviewLists; both refer to the "ReviewList"
     * key.
     */
    public List<ReviewList> getReviewList() {
        return reviewLists;
    }

    /**
     * ReviewListActivity passes this to Integer.parseInt. With "3", page 3 is the last. A null or
     * non-numeric value throws there, and that page ends in the retry row.
     */
    public String getTotalPage() {
        return totalPage;
    }
}
