/*
 * Holds the ServiceList array that Gson reads from a JSON reply and exposes it through a single
 * read-only getter.
 */
package com.alravel.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceInfo {
    @SerializedName("ServiceList")
    @Expose
    private List<ServiceList> serviceList;

    public List<ServiceList> getServiceList() {
        return serviceList;
    }
}
