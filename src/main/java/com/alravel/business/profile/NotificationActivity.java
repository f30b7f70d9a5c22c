/*
 * Lists notifications for the signed-in provider, with the activity itself acting as the Retrofit
 * callback. Each onResume requests them again when the connectivity check passes. On a "200"
 * reply, onResponse clears and rebuilds the list that NotificationAdapter holds by reference,
 * refreshes the adapter and switches between the RecyclerView and the empty layout. Failures show
 * a toast.
 */
package com.alravel.business.profile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alravel.business.model.NotificationDataInfo;
import com.alravel.business.model.NotificationList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implementing Callback here means every enqueued request reports straight to this activity's
 * onResponse and onFailure.
 */
public class NotificationActivity extends AppCompatActivity implements Callback<NotificationDataInfo>{
    private RecyclerView recyclerView;
    private NotificationAdapter notificationAdapter;
    /**
     * Shared with NotificationAdapter by reference. Only onResponse changes it, clearing it before
     * each rebuild.
     */
    private ArrayList<NotificationList> notificationListArrayList = new ArrayList<>();
    private LinearLayout empty_ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        empty_ll = findViewById(R.id.empty_ll);
        recyclerView = findViewById(R.id.recycle_view_notification_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        notificationAdapter = new NotificationAdapter(getApplicationContext(), notificationListArrayList);
        recyclerView.setAdapter(notificationAdapter);  //this is to set adapter

        recyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recyclerView, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, so the list is fetched again
        // each time. When showInternetAlert returns false, the earlier list stays.
        if (Utilities.showInternetAlert(this)) {
            GetNotificationList();
        }
    }
    /**
     * No progress dialog is shown for this request. The body is the provider id from the stored
     * user info, sent as one JSON string, and Gson parses the reply into NotificationDataInfo.
     */
    private void GetNotificationList() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface api = retrofit.create(WebserviceInterface.class);
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id",PrefManager.getCustUserInfo().getProviderId());
            Log.e("putdata", jsonObject.toString());
            Call<NotificationDataInfo> call = api.getNotificationList(jsonObject.toString());
            call.enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResponse(Call<NotificationDataInfo> call, Response<NotificationDataInfo> response) {
        try {
            // The list is cleared only when the code matches "200" ignoring case. Any other code
            // keeps the old items, and the empty-view check below then goes by them.
            if (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200") {
                notificationListArrayList.clear();
                // Each entry is copied into a new NotificationList holding only message, title and
                // date, the three fields a row shows.
                for (NotificationList mnotification : response.body().getNotificationList()) {
                    NotificationList objnotification = new NotificationList();
                    objnotification.setMessage(mnotification.getMessage());
                    objnotification.setTitle(mnotification.getTitle());
                    objnotification.setDate(mnotification.getDate());
                    notificationListArrayList.add(objnotification);
                }
            }

            notificationAdapter.notifyDataSetChanged();
            // An empty list shows empty_ll and hides the RecyclerView; one or more items do the
            // reverse.
            if ( notificationListArrayList.size() < 1) {
                empty_ll.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                empty_ll.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // An error status (no body) or a 200 reply without a list ends here: the adapter learns
            // of a list cleared above, and the user gets the same toast as a failed request.
            notificationAdapter.notifyDataSetChanged();
            Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onFailure(Call<NotificationDataInfo> call, Throwable t) {
        // The list and the visibility are left as they were, so earlier items stay on screen under
        // the toast.
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NotificationActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each NotificationList to an item_notification_list row, setting its message, title and
     * date text. It reads the activity's list directly, so a notifyDataSetChanged after onResponse
     * is all it needs.
     */
    public class NotificationAdapter extends  RecyclerView.Adapter< NotificationAdapter.MyViewHolder> {
        Context context;
         ArrayList<NotificationList> notificationLists;

        public NotificationAdapter(Context context,  ArrayList< NotificationList> notificationListArrayList) {
            this.context = context;
            this.notificationLists = notificationListArrayList;
        }

        @Override
        public  NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notification_list, parent, false);
            return new  NotificationAdapter.MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(NotificationAdapter.MyViewHolder holder, int position) {
            final  NotificationList notificationList = notificationLists.get(position);
            holder.textViewMessage.setText(notificationList.getMessage());
            holder.textViewTittle.setText(notificationList.getTitle());
            holder.tv_message_timestamp.setText(notificationList.getDate());
        }
        @Override
        public int getItemCount() {
            return notificationLists.size();
        }
        public class MyViewHolder extends  RecyclerView.ViewHolder {
            TextView textViewTittle, textViewMessage, tv_message_timestamp;
            public MyViewHolder(View view) {
                super(view);
                textViewTittle = view.findViewById(R.id.tv_tittle);
                textViewMessage = view.findViewById(R.id.tv_notify_description);
                tv_message_timestamp = view.findViewById(R.id.tv_message_timestamp);
            }
        }
    }
}
