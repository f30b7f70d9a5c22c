/*
 * Shows one transaction's details to the provider. The transaction id arrives by intent or saved
 * state, and PaymentDetailsTask posts the provider id and transaction id. On a "200" reply,
 * fillInfo writes the header fields and appends the service lines to serviceListArrayList. That
 * list is the same ArrayList instance the nested TransServiceAdapter holds, so fillInfo only has
 * to add to it and call notifyDataSetChanged for the RecyclerView to show the lines. A progress
 * dialog covers the request and is dismissed on reply, on failure and in onDestroy.
 */
package com.alravel.business.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.comman.constants;
import com.alravel.business.model.TransServiceList;
import com.alravel.business.model.TransactionDetails;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceHistoryDetailActivity extends AppCompatActivity {
    TextView tv_trans_date,
            tv_booking_date,
            tv_trans_id,
            tv_order_id,
            tv_name,
            tv_mobile,
            tv_total_amt,
            tv_pay_amt,
            tv_delivery_note,
            tv_delivery_address,
            tv_promodiscount,
            tv_order_type,
            paymentmode, tv_delivery_charge;
    RecyclerView recycler_view;
    LinearLayout empty_ll, ll_delivery_charge;
    /**
     * Starts empty and is handed by reference to TransServiceAdapter in onCreate. fillInfo appends
     * to it and never clears it, so each successful load adds its lines after any already present.
     */
    ArrayList<TransServiceList> serviceListArrayList = new ArrayList<>();
    TransServiceAdapter listAdapter;
    String transID;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history_details);
        // A fresh launch reads the id from the intent extras; a recreated activity reads it from
        // the saved state, where onSaveInstanceState stores it under the same key.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                transID = null;
            } else {
                transID = extras.getString("TransId");
            }
        } else {
            transID = (String) savedInstanceState.getSerializable("TransId");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
         tv_name=findViewById(R.id.tv_cust_name);
        tv_trans_date=findViewById(R.id.tvorderdate);
        tv_booking_date=findViewById(R.id.tv_booking_date);
        tv_order_id=findViewById(R.id.tv_order_id);
        tv_trans_id=findViewById(R.id.tv_trans_id);
        tv_delivery_address=findViewById(R.id.tv_delivery_address);
        tv_mobile=findViewById(R.id.tvmobile);
        tv_pay_amt=findViewById(R.id.tv_pay_amt);
        tv_total_amt=findViewById(R.id.tv_total_amt);
        tv_promodiscount=findViewById(R.id.tv_promodiscount);
        tv_delivery_note=findViewById(R.id.tv_delivery_note);
        paymentmode=findViewById(R.id.paymentmode);
        tv_order_type =findViewById(R.id.tv_order_type);
        ll_delivery_charge=findViewById(R.id.ll_delivery_charge);
        tv_delivery_charge=findViewById(R.id.tv_delivery_charge);
        // The request starts before the RecyclerView and adapter below are set up. This works
        // because Retrofit on Android delivers enqueue callbacks on the main thread, which is
        // still busy finishing onCreate, so listAdapter exists before fillInfo can reach it.
        PaymentDetailsTask();
        recycler_view =findViewById(R.id.service_recycleview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new TransServiceAdapter(ServiceHistoryDetailActivity.this, serviceListArrayList);
        recycler_view.setAdapter(listAdapter);
    }
    /**
     * Builds a one-off Retrofit client and sends the JSON text of provider_id and transid as a
     * single string; Gson parses the reply into TransactionDetails. The dialog created first is
     * the one onDestroy later dismisses, and since onCreate always calls this method, that field
     * is set by then.
     */
    public void PaymentDetailsTask() {
        progressDialog = new ProgressDialog(ServiceHistoryDetailActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface api = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            // The provider id comes from the stored user info. A null transID makes JSONObject.put
            // leave transid out of the body entirely.
            jsonObject.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
            jsonObject.put("transid", transID);
            Log.e("loginput", jsonObject.toString());
            Call<TransactionDetails> call = api.getProviderTransactionDetail(jsonObject.toString());
            call.enqueue(new Callback<TransactionDetails>() {
                @Override
                public void onResponse(Call<TransactionDetails> call, Response<TransactionDetails> response) {
                    progressDialog.dismiss();
                    try {
                        // body() is null for a non-2xx status, so getCode throws and the catch
                        // only logs it. A code other than "200" also leaves every field as the
                        // layout inflated it.
                        TransactionDetails providerOrderList = response.body();
                        if (providerOrderList.getCode().equalsIgnoreCase("200")) {
                            fillInfo(providerOrderList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TransactionDetails> call, Throwable t) {
                    // Only the dialog is closed; nothing is shown to the user, so a network
                    // failure leaves the screen as inflated.
                    call.cancel();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {

        }
    }
    /**
     * Each header field gets the server text, or an empty string when Utilities.StringisNotEmpty
     * rejects it, so layout text never shows after a load. Money fields are prefixed with
     * constants.APP_PRICE_UNIT, so a total of "250" shows as that unit followed by 250.
     */
    private void fillInfo(TransactionDetails transactionDetails) {
        if (Utilities.StringisNotEmpty(transactionDetails.getOrderid())) {
            tv_order_id.setText("ORDER ID: " + transactionDetails.getOrderid());
        } else {
            tv_order_id.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getTransid())) {
            tv_trans_id.setText("TRANSACTION ID: #" + transactionDetails.getTransid());
        } else {
            tv_trans_id.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getName())) {
            tv_name.setText(transactionDetails.getName());
        } else {
            tv_name.setText("");
        }

        if (Utilities.StringisNotEmpty(transactionDetails.getBook_date())) {
            // The delivery time is appended in brackets, so booking date "Mon" with delivery time
            // "10 AM" shows "Mon (10 AM)". Only the booking date is tested here, not the time.
            tv_booking_date.setText(transactionDetails.getBook_date() +" ("+transactionDetails.getDeliveryTime()+")");
        } else {
            tv_booking_date.setText("");
        }

        if (Utilities.StringisNotEmpty(transactionDetails.getTran_date())) {
            tv_trans_date.setText(transactionDetails.getTran_date());
        } else {
            tv_trans_date.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getMobile())) {
            tv_mobile.setText(transactionDetails.getMobile());
        } else {
            tv_mobile.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getAddress())) {
            tv_delivery_address.setText(transactionDetails.getAddress());
        } else {
            tv_delivery_address.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getTotal_amount())) {
            tv_total_amt.setText(constants.APP_PRICE_UNIT+transactionDetails.getTotal_amount());
        } else {
            tv_total_amt.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getPay_amt())) {
            tv_pay_amt.setText(constants.APP_PRICE_UNIT+transactionDetails.getPay_amt());
        } else {
            tv_pay_amt.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getProdiscount())) {
            tv_promodiscount.setText(constants.APP_PRICE_UNIT+transactionDetails.getProdiscount());
        } else {
            tv_promodiscount.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getPaymentmode())) {
            paymentmode.setText( transactionDetails.getPaymentmode());
        } else {
            paymentmode.setText("");
        }
        if (Utilities.StringisNotEmpty(transactionDetails.getCust_comment())) {
            tv_delivery_note.setText(transactionDetails.getCust_comment());
        } else {
            tv_delivery_note.setText("");
        }
        // "0" is let through by the second test whatever StringisNotEmpty says of it. Inside, only
        // "1" (in any case) shows Delivery, and every other value, "0" included, shows Pick-Up.
        if (Utilities.StringisNotEmpty(transactionDetails.getDeliveryOption()) || "0".equalsIgnoreCase(transactionDetails.getDeliveryOption())) {
            if(transactionDetails.getDeliveryOption().equalsIgnoreCase("1")){
                tv_order_type.setText("Delivery");
            }else{
                tv_order_type.setText("Pick-Up");
            }

        } else {
            tv_order_type.setText("");
        }
        // The whole delivery-charge row is hidden rather than blanked when no charge comes back,
        // so no empty charge line is left on screen.
        if (Utilities.StringisNotEmpty(transactionDetails.getDeliveryCharge())) {
            ll_delivery_charge.setVisibility(View.VISIBLE);
            tv_delivery_charge.setText(constants.APP_PRICE_UNIT+transactionDetails.getDeliveryCharge());
        } else {
            ll_delivery_charge.setVisibility(View.GONE);
        }

        // Each service line is copied field by field into a new TransServiceList before it joins
        // the adapter's list. A null service list throws here, after the header fields are already
        // set, and the caller's catch only logs it.
        for (TransServiceList transService : transactionDetails.getServiceList()) {
            TransServiceList serviceLine = new TransServiceList();
            serviceLine.setServicename(transService.getServicename());
            serviceLine.setPrice(transService.getPrice());
            serviceLine.setImage(transService.getImage());
            serviceLine.setServiceAddon(transService.getServiceAddon());
            serviceLine.setServiceNote(transService.getServiceNote());
            serviceLine.setService_type(transService.getService_type());
            serviceLine.setItemQty(transService.getItemQty());
            serviceListArrayList.add(serviceLine);
        }
        // One full refresh after the loop, not one per added line.
        listAdapter.notifyDataSetChanged();

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TransId", transID);
    }

    @Override
    protected void onDestroy() {
        // A request still in flight must not leave its dialog on this window.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The action bar's up arrow (android.R.id.home) closes this screen; every item still goes on
     * to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ServiceHistoryDetailActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Binds each TransServiceList in the activity's list to one item_history_detail_list row. It
     * holds that list by reference, so lines added by fillInfo appear after notifyDataSetChanged.
     */
    public class TransServiceAdapter extends RecyclerView.Adapter<TransServiceAdapter.MyViewHolder> {
        Context context;
        ArrayList<TransServiceList> serviceListArrayList;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvproductname,tvamount, tvtype,
            tv_menu_qty,tv_menu_addon,tv_menu_note;
            public MyViewHolder(View view) {
                super(view);
                tvproductname = view.findViewById(R.id.tvproductname);
                tvtype=view.findViewById(R.id.tvtype);
                tvamount = view.findViewById(R.id.tvamount);
                tv_menu_qty = view.findViewById(R.id.tv_menu_qty);
                tv_menu_addon = view.findViewById(R.id.tv_menu_addon);
                tv_menu_note = view.findViewById(R.id.tv_menu_note);

            }
        }
        public TransServiceAdapter(Context context, ArrayList<TransServiceList> serviceList) {
            this.context = context;
            this.serviceListArrayList = serviceList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_detail_list, parent, false);
            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final TransServiceList serviceLine = serviceListArrayList.get(position);
            holder.tvproductname.setText(serviceLine.getServicename());
            holder.tvamount.setText(constants.APP_PRICE_UNIT+ serviceLine.getPrice());
            if (Utilities.StringisNotEmpty(serviceLine.getService_type())) {
                holder.tvtype.setVisibility(View.VISIBLE);
                holder.tvtype.setText( serviceLine.getService_type());
            }else{
                holder.tvtype.setVisibility(View.GONE);
            }
            if (Utilities.StringisNotEmpty(serviceLine.getItemQty())) {
                holder.tv_menu_qty.setVisibility(View.VISIBLE);
                holder.tv_menu_qty.setText("Quantity: " +  serviceLine.getItemQty());
            }else{
                holder.tv_menu_qty.setVisibility(View.GONE);
            }
            if (Utilities.StringisNotEmpty(serviceLine.getServiceAddon())) {
                holder.tv_menu_addon.setVisibility(View.VISIBLE);
                holder.tv_menu_addon.setText(serviceLine.getServiceAddon());
            }else{
                holder.tv_menu_addon.setVisibility(View.GONE);
            }
            if (Utilities.StringisNotEmpty(serviceLine.getServiceNote())) {
                holder.tv_menu_note.setVisibility(View.VISIBLE);
                holder.tv_menu_note.setText("Cooking Instructions: " +  serviceLine.getServiceNote());
            }else{
                holder.tv_menu_note.setVisibility(View.GONE);
            }
        }
        @Override
        public int getItemCount() {
            return serviceListArrayList.size();
        }

    }
}
