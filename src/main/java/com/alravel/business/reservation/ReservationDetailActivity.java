/*
 * Shows one table reservation fetched from the server by its id. onCreate resolves the id from the
 * launching intent or saved state, binds the views and starts ReservationDetailsTask, which posts
 * the provider id and reservation id and shows a progress dialog until a callback returns. A
 * response with code 200 goes to fillInfo, which writes each field into its view or clears it when
 * empty, and makes the phone number open the dialer. onSaveInstanceState keeps the id so a
 * recreated screen requests the same reservation.
 */
package com.alravel.business.reservation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.comman.WebserviceInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ReservationDetailActivity extends AppCompatActivity {

    TextView tv_name, tv_trans_date, tv_booking_date, tv_delivery_address, tv_mobile, tv_people, tv_delivery_note, paymentmode;
    TextView tv_order_type, tvemail, tv_delivery_charge,requirements;
    String strReservationId;
    /**
     * Created in ReservationDetailsTask, which onCreate always calls, so onDestroy has a dialog to
     * dismiss.
     */
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_details);
        // On a fresh start the id comes from the intent extra "ReservationId". On recreation it is
        // read back from saved state, where onSaveInstanceState stores it under the same key. With
        // no extras the id stays null.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                strReservationId = extras.getString("ReservationId");
            }
        } else {
            strReservationId = (String) savedInstanceState.getSerializable("ReservationId");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        tv_name = findViewById(R.id.tv_cust_name);
        tv_trans_date = findViewById(R.id.tvorderdate);
        tv_booking_date = findViewById(R.id.tv_booking_date);
        tv_delivery_address = findViewById(R.id.tv_delivery_address);
        tv_mobile = findViewById(R.id.tvmobile);
        tv_people = findViewById(R.id.tv_people);
        tv_delivery_note = findViewById(R.id.tv_delivery_note);
        paymentmode = findViewById(R.id.paymentmode);
        tv_order_type = findViewById(R.id.tv_order_type);
        tvemail = findViewById(R.id.tvemail);
        tv_delivery_charge = findViewById(R.id.tv_delivery_charge);
        requirements = findViewById(R.id.requirements);
        // Runs after every view is found, because fillInfo writes into these fields when the
        // response arrives.
        ReservationDetailsTask();
    }

    public void ReservationDetailsTask() {
        // The dialog stays up until either callback, or onDestroy, dismisses it.
        progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setMessage("Loading...");
        progress.show();
        WebserviceInterface webserviceInterface;
        String baseUrl = WebserviceInterface.PROVIDER_URL_BASE;
        // Built without a custom OkHttpClient, so this request has no shared response cache and no
        // logging interceptor, unlike the list screen.
        webserviceInterface = new Retrofit.Builder().baseUrl(baseUrl).
                addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(WebserviceInterface.class);
        try {
            JSONObject inputData = new JSONObject();
            inputData.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
            // With a null id, org.json's put removes the key, so the body then carries only
            // provider_id.
            inputData.put("reservationId", strReservationId);
            Log.e("loginput", inputData.toString());
            webserviceInterface.getReservationDetail(inputData.toString()).enqueue(new Callback<ReservationList>() {
                @Override
                public void onResponse(Call<ReservationList> call, Response<ReservationList> response) {
                    // Dismissed before parsing so the dialog closes even when the body is null or
                    // its code is not 200.
                    progress.dismiss();
                    try {
                        ReservationList reservationDetails = response.body();
                        // Any other code leaves the views showing the layout's own contents; a
                        // null body throws here and the exception is only printed.
                        if (reservationDetails.getCode().equalsIgnoreCase("200")) {
                            fillInfo(reservationDetails);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ReservationList> call, Throwable t) {
                    // Failure only cancels the call and closes the dialog; the views keep the
                    // layout's contents.
                    call.cancel();
                    progress.dismiss();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Every field follows one rule: text that Utilities.StringisNotEmpty accepts is shown,
     * otherwise the view is set to empty text.
     */
    private void fillInfo(final ReservationList reservationDetails) {
        if (Utilities.StringisNotEmpty(reservationDetails.getName())) {
            tv_name.setText(reservationDetails.getName());
        } else {
            tv_name.setText("");
        }
        if (Utilities.StringisNotEmpty(reservationDetails.getDate())) {
            // Shown only when the date is non-empty; the time is appended after " @" without a
            // check of its own.
            tv_booking_date.setText(reservationDetails.getDate()+ " @" + reservationDetails.getTime());
        } else {
            tv_booking_date.setText("");
        }
        if (Utilities.StringisNotEmpty(reservationDetails.getCreated())) {
            tv_trans_date.setText(reservationDetails.getCreated());
        } else {
            tv_trans_date.setText("");
        }
        if (Utilities.StringisNotEmpty(reservationDetails.getMobile())) {
            tv_mobile.setText(reservationDetails.getMobile());
            // The listener is attached only when a number exists; ACTION_DIAL opens the dialer
            // with the trimmed number filled in and does not place the call.
            tv_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", reservationDetails.getMobile().trim(), null));
                    startActivity(callIntent);
                }
            });

        } else {
            tv_mobile.setText("");
        }
        if (Utilities.StringisNotEmpty(reservationDetails.getEmail())) {
            tvemail.setText(reservationDetails.getEmail());
        } else {
            tvemail.setText("");
        }

        if (Utilities.StringisNotEmpty(reservationDetails.getAddress())) {
            tv_delivery_address.setText(reservationDetails.getAddress());
        } else {
            tv_delivery_address.setText("");
        }
        if (Utilities.StringisNotEmpty(reservationDetails.getSource())) {
            paymentmode.setText(reservationDetails.getSource());
        } else {
            paymentmode.setText("");
        }
        if (Utilities.StringisNotEmpty(reservationDetails.getNote())) {
            tv_delivery_note.setText(reservationDetails.getNote());
        } else {
            tv_delivery_note.setText("");
        }
        if (Utilities.StringisNotEmpty(reservationDetails.getService())) {
            tv_order_type.setText(reservationDetails.getService());
        } else {
            tv_order_type.setText("");
        }
        if (Utilities.StringisNotEmpty(reservationDetails.getGuestno())) {
            // A guest count of "2" displays as "2 people".
            tv_people.setText(reservationDetails.getGuestno() + " people");
        } else {
            tv_people.setText("");
        }
        if (Utilities.StringisNotEmpty(reservationDetails.getRequirement())) {
            requirements.setText(reservationDetails.getRequirement());
        } else {
            requirements.setText("");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back after recreation.
        outState.putString("ReservationId", strReservationId);
    }

    @Override
    protected void onDestroy() {
        // A request still in flight must not leave its dialog on this window.
        progress.dismiss();
        super.onDestroy();
    }

    /**
     * The toolbar Up arrow enabled in onCreate closes this screen; every item is also passed on to
     * the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }


}
