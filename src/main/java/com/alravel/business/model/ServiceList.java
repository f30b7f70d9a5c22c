/*
 * Holds one service entry, either as Gson reads it from a category's "productList" array or as
 * code builds it with the six-argument constructor. Every value, prices included, stays the raw
 * JSON string. The class offers only getters, so an entry cannot be changed after it is filled.
 */
package com.alravel.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service or menu item. The keys are those of a service in the "productList" arrays.
 */
public class ServiceList {
    @SerializedName("serviceId")
    @Expose
    private String serviceId;
    /**
     * The Java name differs from the JSON key "serviceName"; only the SerializedName value decides
     * what Gson reads.
     */
    @SerializedName("serviceName")
    @Expose
    private String servicename;
    @SerializedName("servicePrice")
    @Expose
    private String price;
    @SerializedName("serviceActualPrice")
    @Expose
    private String actual_price;
    @SerializedName("serviceDescription")
    @Expose
    private String description;
    @SerializedName("service_type")
    @Expose
    private String service_type;

    /**
     * Gson uses this no-arg constructor when it fills ServiceInfo's list.
     */
    public ServiceList() {

    }

    /**
     * Sets all six fields in the order of the JSON keys above, with no checks or conversion, so a
     * null argument stays null.
     */
    public ServiceList(String serviceId, String servicename, String price, String actual_price,
                       String description, String service_type) {
        this.serviceId = serviceId;
        this.servicename = servicename;
        this.price = price;
        this.actual_price = actual_price;
        this.description = description;
        this.service_type = service_type;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServicename() {
        return servicename;
    }

    public String getPrice() {
        return price;
    }

    public String getActual_price() {
        return actual_price;
    }

    public String getDescription() {
        return description;
    }

    public String getService_type() {
        return service_type;
    }
}
