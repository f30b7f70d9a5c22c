/*
 * Declares one callback method, retryPageLoad, for its implementer to supply.
 */
package com.alravel.business.review.review_utils;

public interface PaginationAdapterCallback {
    void retryPageLoad();
}
