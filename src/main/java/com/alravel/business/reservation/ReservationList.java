/*
 * Holds a reservation, either as a row of UserInfo's "ReservationList" array or as the whole
 * detail reply, so the same class also carries the reply's "code". Gson fills the private fields
 * by key through the no-arg constructor. Nothing converts the values: date, time and guest count
 * arrive as the server wrote them. Most fields have setters for copies built in code. created,
 * email, note, service and code can only be read, so a copy built with setters leaves those null.
 */
package com.alravel.business.reservation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a reservation row and for the detail reply, whose "code" the detail screen
 * checks. Every value stays the raw JSON string.
 */
public class ReservationList {
    @SerializedName("reservationId")
    @Expose
    private String reservationId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("requirement")
    @Expose
    private String requirement;
    @SerializedName("providerId")
    @Expose
    private String providerId;
    /**
     * Date and time are two separate strings; nothing here joins or parses them into one moment.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * A count held as text, such as "4"; a missing key leaves null, not zero.
     */
    @SerializedName("guestno")
    @Expose
    private String guestno;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * Both "createddate" and "created" are read, into separate fields; neither is filled from the
     * other.
     */
    @SerializedName("createddate")
    @Expose
    private String createddate;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("service")
    @Expose
    private String service;
    /**
     * Compared as a string with "200".
     */
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * The list screen builds its copies with this no-arg constructor.
     */
    public ReservationList() {

    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGuestno() {
        return guestno;
    }

    public void setGuestno(String guestno) {
        this.guestno = guestno;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    /**
     * Read-only: with no setter, only Gson can fill it, from the "created" key.
     */
    public String getCreated() {
        return created;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEmail() {
        return email;
    }

    public String getNote() {
        return note;
    }

    public String getService() {
        return service;
    }

    /**
     * On a row of a list reply this stays null unless the row itself has a "code" key.
     */
    public String getCode() {
        return code;
    }
}
