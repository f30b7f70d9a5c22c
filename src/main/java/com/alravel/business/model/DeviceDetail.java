/*
 * Gson model with two strings read from and written to the JSON keys countryCode and deviceType;
 * @Expose matters only for a Gson built to skip fields without it.
 */
package com.alravel.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceDetail {
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("deviceType")
    @Expose
    private String deviceType;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
