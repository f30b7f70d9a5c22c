/*
 * Shows one gift card transaction for the logged-in provider. onCreate takes the card id from the
 * launching intent's "OrderId" extra, or from saved state, and binds the views. PaymentDetailsTask
 * then posts the provider id and the card id to the service and shows a progress dialog until
 * Retrofit answers. A response whose code is "200" is handed to fillInfo, which writes each field
 * into its view and blanks any that is empty. The OrderId field is the state shared across these
 * steps and is written back in onSaveInstanceState, and the menu opens the QR scanner once camera
 * permission is held.
 */
package com.alravel.business.giftcard;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.comman.constants;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class GiftCardDetailActivity extends AppCompatActivity{
    /**
     * Request code attached to the camera permission request made from the scanner menu item.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    TextView tv_name,tv_recipientname,tvrecipientmobile,tv_mobile,tv_order_id,tv_gift_card_status,tv_processing_charge,tv_gift_card_amount,tv_pay_amt,tv_delivery_note,paymentmode
            ,tv_promodiscount,tv_total_amt,tv_trans_date,tv_gift_card_useddate;
    LinearLayout ll_gift_card_useddate;
    /**
     * Card id sent to the service as "cardId". If it is null, JSONObject.put leaves the "cardId"
     * key out of the request body.
     */
    String OrderId;
    /**
     * Created in PaymentDetailsTask and dismissed in both Retrofit callbacks and in onDestroy.
     */
    ProgressDialog progressLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftcard_details);

        // A fresh launch reads the id from the intent extras, while a recreation reads it from the
        // bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                OrderId = extras.getString("OrderId");
            }
        } else {
            // On recreation the id is read back from saved state, where onSaveInstanceState stores
            // it under the same "OrderId" key.
            OrderId = (String) savedInstanceState.getSerializable("OrderId");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tv_name = findViewById(R.id.tv_cust_name);
        tv_recipientname = findViewById(R.id.tv_recipientname);
        tvrecipientmobile = findViewById(R.id.tvrecipientmobile);
        tv_trans_date = findViewById(R.id.tvtransdate);
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_gift_card_amount = findViewById(R.id.tv_gift_card_amount);
        tv_processing_charge = findViewById(R.id.tv_processing_charge);
        tv_mobile = findViewById(R.id.tvmobile);
        tv_pay_amt = findViewById(R.id.tv_pay_amt);
        tv_total_amt = findViewById(R.id.tv_total_amt);
        tv_promodiscount = findViewById(R.id.tv_promodiscount);
        tv_delivery_note = findViewById(R.id.tv_delivery_note);
        paymentmode = findViewById(R.id.paymentmode);
        tv_gift_card_status = findViewById(R.id.tv_gift_card_status);
        ll_gift_card_useddate = findViewById(R.id.ll_gift_card_useddate);
        tv_gift_card_useddate = findViewById(R.id.tv_gift_card_useddate);
        // Called only after every findViewById above, because fillInfo writes into these fields
        // when the response arrives.
        PaymentDetailsTask();
    }
    /**
     * Loads the card's details asynchronously: it returns right after enqueueing the call, and the
     * views are filled later in onResponse.
     */
    public void PaymentDetailsTask(){
        progressLoading = new ProgressDialog(GiftCardDetailActivity.this);
        progressLoading.setIndeterminate(true);
        progressLoading.setMessage("Loading...");
        progressLoading.show();
        // A new Retrofit instance is built on each call. The scalars converter is registered
        // before Gson, so a String argument is converted as plain text, while the JSON reply is
        // parsed by Gson into GiftCardList.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface service = retrofit.create(WebserviceInterface.class);

        try {
            // Example body: {"provider_id":"<provider id>","cardId":"<OrderId>"}, where the
            // provider id comes from the stored user info.
            JSONObject postData = new JSONObject();
            postData.put("provider_id",PrefManager.getCustUserInfo().getProviderId() );
            postData.put("cardId", OrderId);
            Log.e("loginput", postData.toString());
            Call<GiftCardList> call = service.getProviderGiftCardTransDetail(postData.toString());
            call.enqueue(new Callback<GiftCardList>() {
                @Override
                public void onResponse(@NonNull Call<GiftCardList> call, @NonNull Response<GiftCardList> response) {
                    // Dismissed before parsing, so the dialog closes whether or not the body is
                    // usable.
                    progressLoading.dismiss();
                    try {
                        // Retrofit's body() is null for a non-2xx reply, so getCode throws, the
                        // catch prints the trace, and the views keep their layout text.
                        GiftCardList orderList = response.body();
                        // Only code "200", compared ignoring case, fills the screen; any other
                        // code leaves it unchanged with the dialog already gone.
                        if (orderList.getCode().equalsIgnoreCase("200")) {
                            fillInfo(orderList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GiftCardList> call, @NonNull Throwable t) {
                    // On a network or conversion failure the dialog closes and no field is filled.
                    call.cancel();
                    progressLoading.dismiss();
                }
            });
        } catch (Exception ex) {
        }

    }
    /**
     * Copies the response into the views one field at a time, and each guarded field gets either
     * its value or "" so no stale text remains. Amounts get constants.APP_PRICE_UNIT in front,
     * e.g. a gift_card_amount of "50" is shown as APP_PRICE_UNIT + "50".
     */
    private void fillInfo(GiftCardList giftCardList) {
        if (Utilities.StringisNotEmpty(giftCardList.getGiftorderid())) {
            tv_order_id.setText("ORDER ID: "+giftCardList.getGiftorderid());
        } else {
            tv_order_id.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getName())) {
            tv_name.setText(giftCardList.getName() );
        }else {
            tv_name.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getMobile())) {
            tv_mobile.setText(giftCardList.getMobile() );
        }else {
            tv_mobile.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getRecipientname())) {
            tv_recipientname.setText(giftCardList.getRecipientname() );
        }else {
            tv_recipientname.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getRecipientmobile())) {
            tvrecipientmobile.setText(giftCardList.getRecipientmobile() );
        }else {
            tvrecipientmobile.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getCreateddate())) {
            tv_trans_date.setText(giftCardList.getCreateddate() );
        }else {
            tv_trans_date.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getGift_card_amount())) {
            tv_gift_card_amount.setText(constants.APP_PRICE_UNIT+giftCardList.getGift_card_amount());
        }else {
            tv_gift_card_amount.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getProceesing_charge())) {
            tv_processing_charge.setText(constants.APP_PRICE_UNIT+giftCardList.getProceesing_charge());
        }else {
            tv_processing_charge.setText("");
        }
        // The total and the paid amount are both taken from pay_amount, so the two views show the
        // same value.
        if (Utilities.StringisNotEmpty(giftCardList.getPay_amount())) {
            tv_total_amt.setText(constants.APP_PRICE_UNIT+giftCardList.getPay_amount());
        }else {
            tv_total_amt.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getPay_amount())) {
            tv_pay_amt.setText(constants.APP_PRICE_UNIT+giftCardList.getPay_amount());
        }else {
            tv_pay_amt.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getPaymentmode())) {
            paymentmode.setText(giftCardList.getPaymentmode());
        }else {
            paymentmode.setText("");
        }
        if (Utilities.StringisNotEmpty(giftCardList.getNote())) {
            tv_delivery_note.setText(giftCardList.getNote() );
        }else {
            tv_delivery_note.setText("");
        }

        // The status text is set without the empty check; TextView.setText(null) shows an empty
        // view.
        tv_gift_card_status.setText(giftCardList.getGift_status());

        // An orderStatus of "2" (ignoring case) gives a light_green background and any other
        // non-empty value gives app_color. An empty status keeps whatever background the view
        // already has.
        if (Utilities.StringisNotEmpty(giftCardList.getOrderStatus())) {
            if(giftCardList.getOrderStatus().equalsIgnoreCase("2")){
                tv_gift_card_status.setBackgroundColor(ContextCompat.getColor(GiftCardDetailActivity.this, R.color.light_green));
            }else {
                tv_gift_card_status.setBackgroundColor(ContextCompat.getColor(GiftCardDetailActivity.this, R.color.app_color));
            }
        }
        // The used-date row is shown only when a used date is present; otherwise it is set to GONE
        // so it takes no space.
        if(Utilities.StringisNotEmpty(giftCardList.getUsedDate())){
            ll_gift_card_useddate.setVisibility(View.VISIBLE);
            tv_gift_card_useddate.setText(giftCardList.getUsedDate());
        }else {
            ll_gift_card_useddate.setVisibility(View.GONE);
            tv_gift_card_useddate.setText("");
        }
    }
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id so a recreated activity can request the same card again.
        outState.putString("OrderId", OrderId);
    }

    @Override
    protected void onDestroy() {
        // A request still in flight must not leave its dialog on this window.
        progressLoading.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_giftcard, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Without camera permission the tap only asks for it, and the scanner is not opened on
        // this tap. With permission the scanner starts directly. In both cases the item is
        // reported as handled.
        if(id == R.id.action_scanner){
            // Permission is not granted
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(GiftCardDetailActivity.this,
                        new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                startActivity(new Intent(getApplicationContext(), GiftCardQRCodeScannerActivity.class));
            }
            return true;
        }
        // The Up arrow closes this screen and then still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
