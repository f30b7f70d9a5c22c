/*
 * Shows the provider's table reservations as a scrolling list and opens a detail screen for a
 * tapped row. onCreate binds one CustomAdapter to the activity's reservationListArrayList, so the
 * network callback fills that same list and only has to notify the adapter. Every onResume calls
 * getServerData, which posts the provider id from PrefManager, rebuilds the list from the
 * response, then swaps between the list and the empty_ll placeholder. A tap reads the row at that
 * position from the shared list and passes its reservation id to ReservationDetailActivity under
 * the extra key "ReservationId".
 */
package com.alravel.business.reservation;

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

public class ReservationActivity extends AppCompatActivity {
    private RecyclerView recycler_view;
    /**
     * Owned by the activity and shared by reference with listAdapter; it is cleared and refilled
     * in place on each response, never replaced, so the adapter keeps seeing the current rows.
     */
    private ArrayList<ReservationList> reservationListArrayList=new ArrayList<>();
    private CustomAdapter listAdapter;
    /**
     * Static, so one OkHttp disk cache is shared by every instance of this activity in the
     * process; it is created lazily on the first getServerData call.
     */
    private static Cache cache;
    /**
     * Placeholder shown instead of recycler_view when the last load left no rows.
     */
    private LinearLayout empty_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_history);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        empty_ll = findViewById(R.id.empty_ll);
        recycler_view = findViewById(R.id.recycle_view_history_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new CustomAdapter(ReservationActivity.this,reservationListArrayList);
        recycler_view.setAdapter(listAdapter);

        // Clicks are detected by a touch listener on the whole RecyclerView rather than on row
        // views; position indexes reservationListArrayList directly, which matches the adapter
        // because both use the same list.
        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new
                RecyclerViewClickListener() {

            public void onClick(View view, final int position) {
                ReservationList reservationList = reservationListArrayList.get(position);
                // The detail screen opens only when Utilities.showInternetAlert returns true;
                // otherwise the tap does nothing here.
                if (Utilities.showInternetAlert(ReservationActivity.this)) {
                    Intent intent = new Intent(getApplicationContext(), ReservationDetailActivity.class);
                    intent.putExtra("ReservationId", reservationList.getReservationId());
                    startActivity(intent);
                }
            }

            // Long presses are accepted but ignored.
            public void onLongClick(View view, int position) {
            }
        }));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fills the list on first show and refreshes it each
        // time the user comes back, for example after closing the detail screen.
        getServerData();
    }

    private void getServerData() {
        // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB) of HTTP response cache in the app cache
        // directory, opened once and kept for every later load.
        int cacheSize = 10 * 1024 * 1024;
        if (cache == null) {
            cache = new Cache(getCacheDir(), cacheSize);
        }
        // BASIC logs request and response lines with status and timing, without headers or bodies.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).cache(cache).build();
        String baseUrl = WebserviceInterface.PROVIDER_URL_BASE;
        // Scalars is registered before Gson so the String request body is sent as raw text;
        // Retrofit uses the first factory that accepts a type, and Gson then maps the response
        // into UserInfo.
        WebserviceInterface webserviceInterface = new Retrofit.Builder().baseUrl(baseUrl).
                addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).client(client).build()
                .create(WebserviceInterface.class);
        try {

            // The body is a JSON string with one key, provider_id, taken from the stored user
            // info.
            JSONObject inputData = new JSONObject();
            inputData.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
            Log.e("inputData", inputData.toString());
            webserviceInterface.getProviderTableReservationList(inputData.toString()).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    try {
                        UserInfo userInfo = response.body();
                        // Clearing before the code check means a response whose code is not 200,
                        // or whose body is null (which throws at getCode and falls to the catch),
                        // ends with an empty list and the placeholder shown.
                        reservationListArrayList.clear();
                        if (userInfo.getCode().equalsIgnoreCase("200")) {
                            if (userInfo.getReservationLists() != null) {
                                // Each server row is copied field by field into a new
                                // ReservationList; only these twelve fields are carried over, so
                                // anything else the response holds is not kept in the list.
                                for (ReservationList reservationList : userInfo.getReservationLists()) {
                                    ReservationList reservationDataList = new ReservationList();
                                    reservationDataList.setReservationId(reservationList.getReservationId());
                                    reservationDataList.setName(reservationList.getName());
                                    reservationDataList.setAddress(reservationList.getAddress());
                                    reservationDataList.setRequirement(reservationList.getRequirement());
                                    reservationDataList.setProviderId(reservationList.getProviderId());
                                    reservationDataList.setDate(reservationList.getDate());
                                    reservationDataList.setMobile(reservationList.getMobile());
                                    reservationDataList.setGuestno(reservationList.getGuestno());
                                    reservationDataList.setTime(reservationList.getTime());
                                    reservationDataList.setCreateddate(reservationList.getCreateddate());
                                    reservationDataList.setUsername(reservationList.getUsername());
                                    reservationDataList.setSource(reservationList.getSource());
                                    reservationListArrayList.add(reservationDataList);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }finally {
                        // Runs after success and after a swallowed exception alike, so the adapter
                        // and the list/placeholder toggle always reflect what the list holds now.
                        listAdapter.notifyDataSetChanged();
                        // Size below 1, meaning zero rows, shows the placeholder and hides the
                        // list; one or more rows do the reverse.
                        if (reservationListArrayList.size() < 1) {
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
                    // On a network failure the list and the visibility of both views stay as the
                    // last load left them.
                    call.cancel();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Binds rows of the list given to its constructor to item_table_booking_history_list views; it
     * holds that list by reference, so changes made by the activity appear after
     * notifyDataSetChanged.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        ArrayList<ReservationList> reservationLists;
        Context context;

        public CustomAdapter(Context context, ArrayList<ReservationList> reservationLists) {
            this.context = context;
            this.reservationLists = reservationLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_table_booking_history_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ReservationList currentItem = reservationLists.get(position);
            holder.tv_username_mobile.setText(currentItem.getMobile());
            holder.tv_service_customer_name.setText(currentItem.getName());
            // Date and time are joined with " @", so date D and time T display as "D @T".
            holder.tv_service_booked_date.setText(currentItem.getDate()+ " @" + currentItem.getTime());
            holder.tv_service_trans_timestamp.setText(currentItem.getCreateddate());
            // The else branch clears text that a recycled holder may still show from an earlier
            // row.
            if(Utilities.StringisNotEmpty(currentItem.getSource())){
                holder.tv_source.setText("Source "+currentItem.getSource());
            } else {
                holder.tv_source.setText("");
            }
            // A guest count of "4" displays as "4 people".
            holder.tv_people_no.setText(currentItem.getGuestno() + " people");
        }

        @Override
        public int getItemCount() {
            return reservationLists.size();
        }

        /**
         * Holds the six TextViews of one row so binding avoids repeated findViewById lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_username_mobile, tv_service_customer_name, tv_people_no, tv_service_booked_date, tv_service_trans_timestamp,tv_source;

            public MyViewHolder(View view) {
                super(view);
                tv_username_mobile = view.findViewById(R.id.tv_username_mobile);
                tv_service_customer_name = view.findViewById(R.id.tv_service_customer_name);
                tv_people_no = view.findViewById(R.id.tv_people_no);
                tv_service_booked_date = view.findViewById(R.id.tv_service_booked_date);
                tv_service_trans_timestamp = view.findViewById(R.id.tv_service_trans_timestamp);
                tv_source = view.findViewById(R.id.tv_source);
            }
        }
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
