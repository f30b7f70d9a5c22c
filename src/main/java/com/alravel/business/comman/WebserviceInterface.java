/*
 * Retrofit declarations of the app's POST endpoints, along with the site URLs that share one base
 * domain. Every call sends a raw String body. Most endpoints return Call<UserInfo>; the rest use
 * dashboard or transaction, notification, reservation, gift card or plain String types. The base
 * domain comes from the system property "alravel.base.domain" and falls back to a fixed host when
 * that property is unset.
 */
package com.alravel.business.comman;

import com.alravel.business.giftcard.GiftCardList;
import com.alravel.business.model.NotificationDataInfo;
import com.alravel.business.model.TransactionDetails;
import com.alravel.business.model.UserInfo;
import com.alravel.business.reservation.ReservationList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WebserviceInterface {

    // Website Link
    public static final String BASE_DOMAIN = System.getProperty("alravel.base.domain", "https://app-host.example");
    /**
     * Both API bases end in "/", which Retrofit requires. Relative paths such as "GenerateOTP"
     * resolve against whichever base the Retrofit instance was built with.
     */
    public static final String URL_BASE = BASE_DOMAIN + "/Market/";
    public static final String PROVIDER_URL_BASE =BASE_DOMAIN+"/ProvidersAppApi/";
    /**
     * The about page is the bare domain, with no path.
     */
    public static final String URL_ABOUT_ALRAVEL = BASE_DOMAIN;
    public static final String URL_CONTACT = BASE_DOMAIN + "/contact";
    public static final String URL_TERMS_AND_CONDITIONS = BASE_DOMAIN + "/Pages/terms_and_conditions";
    public static final String URL_PRIVACY = BASE_DOMAIN + "/Pages/privacy";

    /**
     * How the String body is encoded on the wire depends on the converter registered with the
     * Retrofit builder.
     */
    @POST("GenerateOTP")
    Call<UserInfo> getOTP(@Body String data);

    /*********************************Webservices for provider***********************/
    @POST("Providerlogin")
    Call<UserInfo> getUserLogin(@Body String data);

    @POST("ProfileUpdate")
    Call<UserInfo> getUpdateUser(@Body String data);

    @POST("custChangePassword")
    Call<UserInfo> getChangePass(@Body String data);

    @POST("sendCustPushNotification")
    Call<UserInfo> sendMessage(@Body String data);

    @POST("getProviderDashboardDetails")
    Call<TransactionDetails> getProviderDashboardDetails(@Body String data);

    @POST("getProviderLatestTransactionList")
    Call<UserInfo> getProviderLatestTransactionList(@Body String data);
    /**
     * The response parses into NotificationDataInfo, not the UserInfo used by the neighbouring
     * list calls.
     */
    @POST("NotificationList")
    Call<NotificationDataInfo> getNotificationList(@Body String data);

    @POST("getProviderCompletedTransactionList")
    Call<UserInfo> getProviderCompletedTransactionList(@Body String data);



    @POST("getProviderTransactionDetail")
    Call<TransactionDetails> getProviderTransactionDetail(@Body String data);

    @POST("getProviderTableReservationList")
    Call<UserInfo> getProviderTableReservationList(@Body String data);

    @POST("getReservationDetail")
    Call<ReservationList> getReservationDetail(@Body String data);

    @POST("getOrderStatusChange")
    Call<UserInfo> getOrderStatusChange(@Body String data);

    @POST("getProviderGiftCardTransList")
    Call<UserInfo> getProviderGiftCardTransList(@Body String data);

    @POST("getProviderGiftCardTransDetail")
    Call<GiftCardList> getProviderGiftCardTransDetail(@Body String data);

    @POST("getGiftcardStatusChange")
    Call<UserInfo> getGiftcardStatusChange(@Body String data);

    @POST("getProviderReviewList")
    Call<UserInfo> getProviderReviewList(@Body String data);

    /**
     * Returns the raw response as a String, so the caller must parse it.
     */
    @POST("getProviderServiceList")
    Call<String> getProviderServiceList(@Body String data);



}
