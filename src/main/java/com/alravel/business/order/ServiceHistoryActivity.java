/*
 * Shows the provider's completed transactions in a list and opens a detail screen for the tapped
 * one. Each time the activity resumes, getServerData posts the stored provider id to the
 * completed-transaction endpoint. The rows in the reply are copied into transactionListArrayList,
 * which the activity and its CustomAdapter share as one list object, and the adapter is told to
 * redraw. After each answered call either the empty-state layout or the list is shown, depending
 * on whether any rows came back.
 */
package com.alravel.business.order;

import android.content.Context;
import android.content.Intent;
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
import com.alravel.business.comman.RecyclerViewClickListener;
import com.alravel.business.comman.RecyclerViewTouchListener;
import com.alravel.business.comman.Utilities;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.comman.constants;
import com.alravel.business.model.TransactionList;
import com.alravel.business.model.UserInfo;

import java.util.ArrayList;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceHistoryActivity extends AppCompatActivity {

    private RecyclerView recycler_view;
    private LinearLayout empty_ll;
    private CustomAdapter listAdapter;
    private static Cache cache;
    /**
     * The adapter keeps this same list object, so clearing and refilling it here is what the
     * adapter shows after notifyDataSetChanged; replacing it with a new list would leave the
     * adapter on the old one.
     */
    private ArrayList<TransactionList> transactionListArrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        empty_ll= findViewById(R.id.empty_ll);
        recycler_view = findViewById(R.id.recycle_view_history_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new CustomAdapter(ServiceHistoryActivity.this, transactionListArrayList);
        recycler_view.setAdapter(listAdapter);
        // The tap position indexes transactionListArrayList directly, which lines up with the rows
        // because the adapter binds from that same list.
        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position) {
                TransactionList completedTransactionList = transactionListArrayList.get(position);
                // The detail screen is opened only when Utilities.showInternetAlert returns true;
                // otherwise the tap does nothing further here.
                if (Utilities.showInternetAlert(ServiceHistoryActivity.this)) {

                    Intent intent = new Intent(getApplicationContext(), ServiceHistoryDetailActivity.class);
                    // The detail activity must read the id back under the same "TransId" key.
                    intent.putExtra("TransId",completedTransactionList.getTransid());
                    startActivity(intent);
                }

            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list on every return to this screen,
        // for example after closing the detail activity.
        getServerData();


    }

    private void getServerData() {

        // 10 * 1024 * 1024 = 10,485,760 bytes. A new client is built on each call; the cache over
        // getCacheDir() is opened once and kept, as a second one over the same files would clash.
        int cacheSize = 10 * 1024 * 1024; // 10 MB
        if (cache == null) {
            cache = new Cache(getCacheDir(), cacheSize);
        }
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, including the provider id payload.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();

        // Retrofit tries converter factories in the order added: the scalars one takes String and
        // primitive types, and anything else, such as the UserInfo reply, falls through to Gson.
        WebserviceInterface webService =
                new Retrofit.Builder()
                        .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build()
                        .create(WebserviceInterface.class);

        try {
            JSONObject inputData = new JSONObject();
            // If PrefManager.getCustUserInfo() returns null, the call throws before any request is
            // sent, the outer catch swallows it, and the list keeps its previous contents.
            inputData.put("provider_id", PrefManager.getCustUserInfo().getProviderId());

            Log.e("inputData", inputData.toString());
            // The request carries a JSON object serialized to text, e.g. {"provider_id":"12"} for
            // provider id 12.
            Call<UserInfo> completedTransCall = webService.getProviderCompletedTransactionList(inputData.toString());


            // enqueue runs the call off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so the views can be updated directly inside them.
            completedTransCall.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    try {
                        // body() is null for a non-2xx reply; the clear on the next line still
                        // runs, then getCode throws, the empty catch swallows it, and finally
                        // shows the empty state.
                        UserInfo completedTransRes = response.body();
                        // Clearing before filling stops each onResume from appending a second copy
                        // of the rows.
                        transactionListArrayList.clear();
                        // Any code other than "200", or a null transaction list, leaves the list
                        // empty, which the finally block turns into the empty-state view.
                        if (completedTransRes.getCode().equalsIgnoreCase("200")) {
                            if (completedTransRes.getTransactionList() != null) {
                                for (TransactionList transactionList : completedTransRes.getTransactionList()) {
                                    // Only nine fields are copied into the new row; any other
                                    // field of TransactionList stays at its default in the rows
                                    // the adapter shows.
                                    TransactionList transactionRow = new TransactionList();
                                    transactionRow.setName(transactionList.getName());
                                    transactionRow.setTran_date(transactionList.getTran_date());
                                    transactionRow.setTransid(transactionList.getTransid());
                                    transactionRow.setProviderId(transactionList.getProviderId());
                                    transactionRow.setAmount(transactionList.getAmount());
                                    transactionRow.setBook_date(transactionList.getBook_date());
                                    transactionRow.setDeliveryTime(transactionList.getDeliveryTime());
                                    transactionRow.setCreateddate(transactionList.getCreateddate());
                                    transactionRow.setSource(transactionList.getSource());
                                    transactionListArrayList.add(transactionRow);
                                }
                            }
                        }
                    }
                    catch (Exception e){

                    }
                    finally {
                        // Runs after success and after any caught exception alike, so the
                        // visibility always matches the list size: 0 rows shows empty_ll and hides
                        // the list, 3 rows does the reverse.
                        listAdapter.notifyDataSetChanged();
                        if (transactionListArrayList.size() < 1) {
                            empty_ll.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            empty_ll.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // A failed call changes neither the list nor the view visibility, so whatever
                    // the previous load showed stays on screen.
                    call.cancel();
                }
            });
        } catch (Exception e) {

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow closes this screen; the item is then still handed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class whose list field points at the activity's transactionListArrayList, passed in
     * at construction, so both read the same rows.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        ArrayList<TransactionList> transactionLists;

        public CustomAdapter(Context context, ArrayList<TransactionList> transactionLists) {
            this.context = context;
            this.transactionLists = transactionLists;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_transaction_id, tv_service_customer_name, tv_service_price,
                    tv_service_booked_date, tv_service_trans_timestamp,tv_source;

            public MyViewHolder(View view) {
                super(view);
                tv_transaction_id = view.findViewById(R.id.tv_transaction_id);
                tv_service_customer_name = view.findViewById(R.id.tv_service_customer_name);
                tv_service_price = view.findViewById(R.id.tv_service_price);
                tv_service_booked_date = view.findViewById(R.id.tv_service_booked_date);
                tv_service_trans_timestamp = view.findViewById(R.id.tv_service_trans_timestamp);
                tv_source = view.findViewById(R.id.tv_source);


            }
        }


        @Override
        public ServiceHistoryActivity.CustomAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            // Inflating with attachToRoot false applies the parent's layout params while leaving
            // RecyclerView to attach the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_customer_booking_history_list, parent, false);

            return new ServiceHistoryActivity.CustomAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ServiceHistoryActivity.CustomAdapter.MyViewHolder holder, final int position) {
            final TransactionList transactionList = transactionLists.get(position);
            // The id is shown with a leading #, e.g. id 1045 displays as "#1045".
            holder.tv_transaction_id.setText("#"+transactionList.getTransid());
            holder.tv_service_customer_name.setText(transactionList.getName());
            // The delivery time comes first, then a space, then the booking date, in one label.
            holder.tv_service_booked_date.setText(transactionList.getDeliveryTime()+" "+transactionList.getBook_date());
            holder.tv_service_trans_timestamp.setText(transactionList.getCreateddate());
            // The source label is only filled when a source is present; a recycled row is cleared.
            if(transactionList.getSource() !=null){
                holder.tv_source.setText("Source "+transactionList.getSource());
            } else {
                holder.tv_source.setText("");
            }

            // An amount already starting with "$" is shown unchanged, e.g. "$25" stays "$25"; any
            // other, such as "25", gets constants.APP_PRICE_UNIT put in front.
            if (transactionList.getAmount().startsWith("$")) {

                holder.tv_service_price.setText(transactionList.getAmount());
            }
            else {
                holder.tv_service_price.setText(constants.APP_PRICE_UNIT + transactionList.getAmount());
            }


        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it drops to zero the moment the callback
            // clears the list and before notifyDataSetChanged runs.
            return transactionLists.size();
        }
    }
}
