/*
 * Lists the provider's gift card transactions and opens the detail screen for a tapped row. Each
 * onResume posts the provider id to the service, clears the shared transactionListArrayList,
 * copies the returned cards into new GiftCardList rows and tells CustomAdapter to redraw. The
 * adapter holds the same list object, so it sees these changes directly. The empty-state layout
 * replaces the RecyclerView whenever the list ends up empty. A tap sends the row's orderId to
 * GiftCardDetailActivity as the "OrderId" extra, and the menu opens the QR scanner once camera
 * permission is held.
 */
package com.alravel.business.giftcard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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

public class GiftCardListActivity extends AppCompatActivity {
    /**
     * Request code attached to the camera permission request made from the scanner menu item.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    private RecyclerView recycler_view;
    private LinearLayout empty_ll;
    private CustomAdapter listAdapter;
    /**
     * One list object is shared with CustomAdapter and the click listener. In the code shown it is
     * cleared and refilled in place and never reassigned, so the adapter's reference stays
     * current.
     */
    private ArrayList<GiftCardList> transactionListArrayList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftcard_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        empty_ll = findViewById(R.id.empty_ll);
        recycler_view = findViewById(R.id.recycle_view_history_list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        listAdapter = new CustomAdapter(GiftCardListActivity.this, transactionListArrayList);
        recycler_view.setAdapter(listAdapter);

        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The position passed to onClick is used directly as an index into
                // transactionListArrayList.
                GiftCardList giftCard = transactionListArrayList.get(position);
                // The detail screen opens only when Utilities.showInternetAlert returns true.
                if(Utilities.showInternetAlert(GiftCardListActivity.this)) {
                    Intent i = new Intent(getApplicationContext(), GiftCardDetailActivity.class);
                    // GiftCardDetailActivity reads this key in onCreate and sends the value to the
                    // service as "cardId".
                    i.putExtra("OrderId", giftCard.getOrderId());
                    startActivity(i);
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
        // Loading here rather than in onCreate refreshes the list each time the screen comes back,
        // e.g. after returning from the detail screen.
        getServerData();
    }

    /**
     * Sends {"provider_id": ...} and rebuilds the list from the reply. It returns at once, and the
     * UI is updated later in onResponse.
     */
    private void getServerData() {
        int cacheSize = 10 * 1024 * 1024; // 10 MB
        Cache cache = new Cache(this.getCacheDir(), cacheSize);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .cache(cache)
                .build();

        // The scalars converter comes before Gson, so a String argument is sent as text, while the
        // reply is parsed by Gson into UserInfo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        WebserviceInterface service = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject postData = new JSONObject();
            postData.put("provider_id",PrefManager.getCustUserInfo().getProviderId() );
            Log.e("inputData", postData.toString());
            Call<UserInfo> call = service.getProviderGiftCardTransList(postData.toString());
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(@NonNull Call<UserInfo> call, @NonNull Response<UserInfo> response) {
                    try {
                        // The list is cleared right after the body is read, so a reply that fails
                        // later leaves it empty rather than stale. For example, a null body clears
                        // the list, makes getCode throw, and the finally block then shows the
                        // empty view.
                        UserInfo giftCardTransRes = response.body();
                        transactionListArrayList.clear();
                        GiftCardList giftCardRow;
                        // Rows are added only for code "200" with a non-null list; an empty list
                        // from the server also ends in the empty view.
                        if (giftCardTransRes.getCode().equalsIgnoreCase("200") && giftCardTransRes.getGiftCardLists()!=null) {
                            for (GiftCardList transactionLists : giftCardTransRes.getGiftCardLists()) {
                                // Each card is copied field by field into a new row. Only the
                                // eleven fields set below are kept, so others such as name or note
                                // stay null in the rows.
                                giftCardRow = new GiftCardList();
                                giftCardRow.setCustomerName(transactionLists.getCustomerName());
                                giftCardRow.setPurchase_date(transactionLists.getPurchase_date());
                                giftCardRow.setOrderId(transactionLists.getOrderId());
                                giftCardRow.setProviderId(transactionLists.getProviderId());
                                giftCardRow.setGift_card_amount(transactionLists.getGift_card_amount());
                                giftCardRow.setPay_amount(transactionLists.getPay_amount());
                                giftCardRow.setUsedDate(transactionLists.getUsedDate());
                                giftCardRow.setGift_status(transactionLists.getGift_status());
                                giftCardRow.setProviderMobile(transactionLists.getProviderMobile());
                                giftCardRow.setRecipientname(transactionLists.getRecipientname());
                                giftCardRow.setOrderStatus(transactionLists.getOrderStatus());
                                transactionListArrayList.add(giftCardRow);
                            }
                        }
                    } catch (Exception ex) {
                    } finally
                    {
                        // The finally block runs after both success and an exception, so the
                        // adapter is told about the cleared or refilled list and the empty view
                        // follows its size. For example, 0 rows shows empty_ll and hides the
                        // RecyclerView.
                        listAdapter.notifyDataSetChanged();
                        if(transactionListArrayList.size()<1){
                            empty_ll.setVisibility(View.VISIBLE);
                            recycler_view.setVisibility(View.GONE);
                        }else {
                            empty_ll.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserInfo> call, @NonNull Throwable t) {
                    // On failure, the list and the views keep whatever the previous load left.
                    call.cancel();
                }
            });
        } catch (Exception ex) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_giftcard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Without camera permission the tap only asks for it and does not open the scanner. With
        // permission the scanner starts directly, and the item is reported as handled either way.
        if(id == R.id.action_scanner){
            // Permission is not granted
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(GiftCardListActivity.this,
                        new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                startActivity(new Intent(getApplicationContext(), GiftCardQRCodeScannerActivity.class));
            }
            return true;
        }
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Binds each GiftCardList to an item_giftcard_trans_list row. It reads the list passed in,
     * which is the activity's own list, so the item count and rows follow its clear and refill.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        ArrayList<GiftCardList> transactionLists;


        public CustomAdapter(Context context, ArrayList<GiftCardList> transactionLists) {
            this.context = context;
            this.transactionLists = transactionLists;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_giftcard_trans_list, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            // Example: an orderId of "123" is shown as "#123".
            GiftCardList transactionList = transactionLists.get(i);
            myViewHolder.tv_transaction_id.setText("#"+transactionList.getOrderId());
            myViewHolder.tv_service_customer_name.setText(transactionList.getRecipientname());
            myViewHolder.tv_sendername.setText(transactionList.getCustomerName());
            myViewHolder.giftcard_status.setText(transactionList.getGift_status());
            // Status colour: "2" gives light_green, another non-empty value gives app_color, and
            // an empty one gives badge_default. Each branch sets a colour because a recycled
            // holder would otherwise keep the previous row's colour.
            if (Utilities.StringisNotEmpty(transactionList.getOrderStatus())) {
                if(transactionList.getOrderStatus().equalsIgnoreCase("2")){
                    myViewHolder.giftcard_status.setBackgroundColor(ContextCompat.getColor(GiftCardListActivity.this, R.color.light_green));
                }else {
                    myViewHolder.giftcard_status.setBackgroundColor(ContextCompat.getColor(GiftCardListActivity.this, R.color.app_color));
                }
            } else {
                myViewHolder.giftcard_status.setBackgroundColor(ContextCompat.getColor(GiftCardListActivity.this, R.color.badge_default));
            }

            myViewHolder.tv_service_trans_timestamp.setText(transactionList.getPurchase_date());
            // An amount already starting with "$" is shown as is; otherwise APP_PRICE_UNIT is
            // prepended, e.g. "25" becomes "eGift Card Value : " + APP_PRICE_UNIT + "25".
            if(transactionList.getGift_card_amount().startsWith("$")){
                myViewHolder.tv_service_price.setText("eGift Card Value : "+transactionList.getGift_card_amount());
            }else{
                myViewHolder.tv_service_price.setText("eGift Card Value : "+constants.APP_PRICE_UNIT+transactionList.getGift_card_amount());
            }

        }

        @Override
        public int getItemCount() {
            return transactionLists.size();
        }

        /**
         * Holds the row's text views, looked up once per inflated row and reused on each bind.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_transaction_id,tv_sendername,giftcard_status,tv_service_customer_name,tv_service_price,tv_service_trans_timestamp;
            public MyViewHolder(View itemView) {
                super(itemView);

                tv_transaction_id = itemView.findViewById(R.id.tv_transaction_id);
                // The recipient name goes into the view held as tv_service_customer_name, while
                // the customer name goes into tv_sendername.
                tv_service_customer_name = itemView.findViewById(R.id.tv_recipientname);
                tv_service_price = itemView.findViewById(R.id.tv_service_price);
                tv_service_trans_timestamp = itemView.findViewById(R.id.tv_service_trans_timestamp);
                tv_sendername = itemView.findViewById(R.id.tv_sendername);
                giftcard_status = itemView.findViewById(R.id.giftcard_status);

            }
        }
    }
}
