/*
 * Gson fills these four fields by their JSON keys, and there are no setters.
 */
package com.alravel.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One customer review from the "ReviewList" array of the review list reply.
 */
public class ReviewList {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The rating stays a string as sent; callers that need a number have to convert it themselves.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("date")
    @Expose
    private String date;

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
