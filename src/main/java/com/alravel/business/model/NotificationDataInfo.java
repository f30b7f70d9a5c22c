package com.alravel.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the notification list call: the code and the "NotificationList" array.
 */
public class NotificationDataInfo {
    /**
     * Compared as a string with "200".
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("NotificationList")
    @Expose
    private List<NotificationList> notificationList;

    public String getCode() {
        return code;
    }

    public List<NotificationList> getNotificationList() {
        return notificationList;
    }
}
