/*
 * Holds one line of an order's service list as Gson fills it. Each field has a getter and a
 * setter, so code can also build or change a line. All seven values stay JSON strings, so a
 * quantity or price must be parsed by any code that does arithmetic on it.
 */
package com.alravel.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service line of an order, from the "ServiceList" array of the transaction detail.
 */
public class TransServiceList {
    /**
     * The key here is the lower-case "servicename", unlike the "serviceName" key that ServiceList
     * reads for a menu item.
     */
    @SerializedName("servicename")
    @Expose
    private String servicename;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("serviceAddon")
    @Expose
    private String serviceAddon;
    @SerializedName("serviceNote")
    @Expose
    private String serviceNote;
    @SerializedName("service_type")
    @Expose
    private String service_type;
    /**
     * A count held as text, such as "2"; a missing key leaves it null rather than zero.
     */
    @SerializedName("itemQty")
    @Expose
    private String itemQty;

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getServiceAddon() {
        return serviceAddon;
    }

    public void setServiceAddon(String serviceAddon) {
        this.serviceAddon = serviceAddon;
    }

    public String getServiceNote() {
        return serviceNote;
    }

    public void setServiceNote(String serviceNote) {
        this.serviceNote = serviceNote;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }
}
