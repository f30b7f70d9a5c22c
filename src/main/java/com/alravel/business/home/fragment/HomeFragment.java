/*
 * Shows the signed-in provider's latest transactions in a swipe-to-refresh list and lets the
 * provider act on each row. getServerData posts the provider id, FCM token and device type, then
 * rebuilds transactionListArrayList, the one list the fragment and CustomAdapter share, and
 * switches between the list and the empty view. That load runs on first layout, on every resume,
 * on pull-to-refresh and on a tap of the new-service card. Row controls open the detail screen,
 * the QR scanner once camera permission is held, or a message dialog that sends through
 * getCustomerMessage. getChangeStatusServerData reloads the list after a successful status change.
 */
package com.alravel.business.home.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alravel.business.QRCodeScannerActivity;
import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.comman.constants;
import com.alravel.business.model.TransactionList;
import com.alravel.business.model.UserInfo;
import com.alravel.business.order.ServiceHistoryDetailActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code sent with the camera permission request made from a row's status control.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    private RecyclerView recycler_view;
    private LinearLayout empty_ll;
    /**
     * Owned by the fragment and handed to CustomAdapter by reference, so getServerData clears and
     * refills this same object and then notifies the adapter; assigning a new list here would
     * leave the adapter drawing the old one.
     */
    private ArrayList<TransactionList> transactionListArrayList = new ArrayList<>();
    private CustomAdapter listAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CardView card_view_home_new_service;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // init must run before the view is returned, because getServerData, reached from onResume,
        // uses mSwipeRefreshLayout, listAdapter, empty_ll and recycler_view, all assigned there.
        init(view);
        return view;
    }

    /**
     * Wires the list to the shared data, sets up pull-to-refresh, schedules the first load and
     * hooks the new-service card to a reload.
     */
    private void init(View view) {
        empty_ll = view.findViewById(R.id.empty_ll);
        recycler_view = view.findViewById(R.id.recycle_view_history_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the list still empty and shows rows only after getServerData
        // fills it and calls notifyDataSetChanged.
        listAdapter = new CustomAdapter(getActivity(), transactionListArrayList);
        recycler_view.setAdapter(listAdapter);

        mSwipeRefreshLayout = view.findViewById(R.id.activity_home_swipe_refresh_layout);
        // All four spinner colours are red, so the indicator stays one colour while it cycles.
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first load until the layout is attached, so the spinner set here is
        // drawn; onResume also calls getServerData, so first display sends two requests.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            getServerData();
        });

        card_view_home_new_service = view.findViewById(R.id.card_view_home_new_service);
        card_view_home_new_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card only reloads the list; it opens no other screen.
                getServerData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns to the front, for example after the detail screen
        // or the QR scanner closes.
        getServerData();
        Log.e("devlog", "resumeeee");
    }

    @Override
    public void onRefresh() {
        getServerData();
    }

    /**
     * Fetches the latest transactions and redraws the list; the spinner turns on before the
     * request and turns off in both callbacks.
     */
    private void getServerData() {
        mSwipeRefreshLayout.setRefreshing(true);
        // A new Retrofit client is built on each call. The scalars converter comes first so the
        // String body is sent as written, and Gson turns the reply into UserInfo.
        WebserviceInterface callApiService = new Retrofit
                .Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            // The provider id comes from the profile PrefManager holds; the fcmtoken and
            // device_type fields go with every list request.
            jsonObject.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
            jsonObject.put("fcmtoken", PrefManager.getFCMDeviceToken());
            jsonObject.put("device_type", "android");
            // enqueue returns at once, and on Android Retrofit delivers the callback on the main
            // thread, so it can touch the views directly.
            callApiService.getProviderLatestTransactionList(jsonObject.toString()).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(@NonNull Call<UserInfo> call, @NonNull Response<UserInfo> response) {
                    try {
                        UserInfo userInfo = response.body();
                        // The list is cleared before the code is checked, so a non-200 code, a
                        // null transaction list or a reply without a body (getCode then throws)
                        // all end with an empty list and the empty view.
                        transactionListArrayList.clear();
                        if (userInfo.getCode().equalsIgnoreCase("200") && userInfo.getTransactionList() != null) {
                            // Each parsed row is copied field by field into a new TransactionList;
                            // only these ten fields reach the adapter.
                            for (TransactionList transactionalList : userInfo.getTransactionList()) {
                                TransactionList transactionRow = new TransactionList();
                                transactionRow.setName(transactionalList.getName());
                                transactionRow.setUsername(transactionalList.getUsername());
                                transactionRow.setTran_date(transactionalList.getTran_date());
                                transactionRow.setTransid(transactionalList.getTransid());
                                transactionRow.setProviderId(transactionalList.getProviderId());
                                transactionRow.setAmount(transactionalList.getAmount());
                                transactionRow.setBook_date(transactionalList.getBook_date());
                                transactionRow.setDeliveryTime(transactionalList.getDeliveryTime());
                                transactionRow.setCreateddate(transactionalList.getCreateddate());
                                transactionRow.setSource(transactionalList.getSource());
                                transactionListArrayList.add(transactionRow);
                            }
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // The finally block runs after every response, even when parsing threw, so
                        // the spinner always stops and the views match the list.
                        mSwipeRefreshLayout.setRefreshing(false);
                        listAdapter.notifyDataSetChanged();
                        // With 0 rows empty_ll shows and the list hides; with 3 rows the list
                        // shows and empty_ll hides.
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
                public void onFailure(@NonNull Call<UserInfo> call, @NonNull Throwable t) {
                    // A network failure stops only the spinner; the rows and views from the
                    // previous load stay as they were.
                    call.cancel();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Asks for an order code and, if the trimmed input is longer than two characters, sends it
     * with the row's username and transaction id to getChangeStatusServerData.
     */
    public void showStatusDialog(String username, String transId) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.service_status_dialog);
        dialog.setTitle("Order Id");
        // Touches outside the dialog don't close it; only the two buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        EditText edtServiceCode = dialog.findViewById(R.id.edtServiceCode);
        Button btnSubmit = dialog.findViewById(R.id.btnsubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is checked after trimming: "  ab " gives 2 and is rejected, "abc" gives 3
                // and is accepted.
                if (edtServiceCode.getText().toString().trim().length() > 2) {
                    // The untrimmed text is sent, so surrounding spaces reach the server.
                    String serviceCode = edtServiceCode.getText().toString();
                    // When Utilities.showInternetAlert returns false nothing is sent, but the
                    // dialog still closes on the next line.
                    if (Utilities.showInternetAlert(getActivity()))
                        getChangeStatusServerData(username, transId, serviceCode);
                    dialog.dismiss();
                } else {
                    edtServiceCode.setError("not valid !");
                    Toast.makeText(getActivity(), "Enter valid a order id !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Collects a free-text message for the row's customer with the same more-than-two-characters
     * rule as the status dialog, and passes the row's source along so the server can route it.
     */
    public void showMessageDialog(String username, String source) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.customer_message_dialog);
        dialog.setTitle("Put Message");
        dialog.setCanceledOnTouchOutside(false);

        EditText edtMessage = dialog.findViewById(R.id.edtMessage);
        Button btn_send = dialog.findViewById(R.id.btn_message_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtMessage.getText().toString().trim().length() > 2) {
                    // As in the status dialog, a false result from showInternetAlert skips the
                    // request but still dismisses the dialog.
                    if (Utilities.showInternetAlert(getActivity()))
                        getCustomerMessage(source, username, edtMessage.getText().toString());
                    dialog.dismiss();
                } else {
                    edtMessage.setError("not valid !");
                    Toast.makeText(getActivity(), "Write a message!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the provider id, username, transaction id and the typed order code as serviceOrderId;
     * a 200 code reloads the list.
     */
    private void getChangeStatusServerData(String username, String transId, String serviceCode) {
        WebserviceInterface callApiService = new Retrofit
                .Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
            jsonObject.put("username", username);
            jsonObject.put("transid", transId);
            jsonObject.put("serviceOrderId", serviceCode);
            Log.e("inputData", jsonObject.toString());
            callApiService.getOrderStatusChange(jsonObject.toString()).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(@NonNull Call<UserInfo> call, @NonNull Response<UserInfo> response) {
                    try {
                        UserInfo userInfo = response.body();
                        // The code is compared as a string without regard to case. Any code shows
                        // the server's message, but only "200" triggers the reload.
                        if (userInfo.getCode().equalsIgnoreCase("200")) {
                            // The reload starts before the toast, so the spinner turns on while
                            // the message is shown.
                            getServerData();
                            Toast.makeText(getActivity(), userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ignored) {
                        // An error status has no body; the user learns the request failed.
                        showRequestFailed();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserInfo> call, @NonNull Throwable t) {
                    // Both callbacks report problems through showRequestFailed, so the user sees
                    // the same toast for network and parse failures.
                    call.cancel();
                    showRequestFailed();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Tells the user a status change or message did not go through. A detached fragment, which
     * also lands in the callers' catch blocks, shows nothing.
     */
    private void showRequestFailed() {
        // getActivity is null once the fragment is detached; the check keeps the toast from being
        // built without a context.
        if (getActivity() != null)
            Toast.makeText(getActivity(), "Something wrong please try again!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a message to one customer; the reply is shown as a toast and the transaction list is
     * not reloaded.
     */
    private void getCustomerMessage(String source, String username, String message) {
        WebserviceInterface callApiService = new Retrofit
                .Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            // Carries the same provider id as the other requests, with source, username and
            // message taken from the row and the dialog.
            jsonObject.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
            jsonObject.put("source", source);
            jsonObject.put("username", username);
            jsonObject.put("message", message);
            Log.e("inputData", jsonObject.toString());
            callApiService.sendMessage(jsonObject.toString()).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(@NonNull Call<UserInfo> call, @NonNull Response<UserInfo> response) {
                    try {
                        UserInfo userInfo = response.body();
                        // Both branches show the server's message; the code only decides nothing
                        // else here.
                        if (userInfo.getCode().equalsIgnoreCase("200")) {
                            Toast.makeText(getActivity(), userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ignored) {
                        // An error status has no body; the user learns the request failed.
                        showRequestFailed();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    showRequestFailed();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Inner, non-static class so rows can call the fragment's getActivity, startActivity and
     * showMessageDialog directly.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        ArrayList<TransactionList> transactionLists;
        Context context;

        /**
         * Keeps the list reference it is given rather than a copy, which is how getServerData's
         * in-place refill reaches the rows.
         */
        public CustomAdapter(Context context, ArrayList<TransactionList> historyArrayList) {
            this.context = context;
            this.transactionLists = historyArrayList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_booking_history_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // Each bind reads the row's current data from the shared list by position.
            final TransactionList transactionList = transactionLists.get(position);
            holder.tv_transaction_id.setText("#" + transactionList.getTransid());
            holder.tv_service_trans_timestamp.setText(transactionList.getCreateddate());
            holder.tv_service_customer_name.setText(transactionList.getName());
            // Shows delivery time then booking date, joined by one space.
            holder.tv_service_booked_date.setText(transactionList.getDeliveryTime() + " " + transactionList.getBook_date());

            // A null source clears tv_source, which a recycled row may still fill.
            if (transactionList.getSource() != null) {
                holder.tv_source.setText("Source " + transactionList.getSource());
            } else {
                holder.tv_source.setText("");
            }
            // Amounts starting with "$" have every "$" replaced by APP_PRICE_UNIT ("$25" gives the
            // unit then "25"); others get the unit prefixed ("25" gives the unit then "25").
            if (transactionList.getAmount().startsWith("$")) {
                holder.tv_service_price.setText(transactionList.getAmount().replace("$", constants.APP_PRICE_UNIT));
            } else {
                holder.tv_service_price.setText(constants.APP_PRICE_UNIT + transactionList.getAmount());
            }

            // Listeners are set again on every bind so a recycled holder acts on the row now
            // bound, not on the one it showed before.
            holder.ll_listview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utilities.showInternetAlert(getActivity())) {
                        Intent intent = new Intent(getActivity(), ServiceHistoryDetailActivity.class);
                        intent.putExtra("TransId", transactionList.getTransid());
                        startActivity(intent);
                    }
                }
            });

            holder.ll_service_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without camera permission this tap only requests it; the scanner opens on a
                    // later tap once permission is granted.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                    } else {
                        // The scanner receives the row's username and transaction id under the
                        // USERNAME and TRANSID keys.
                        Intent intent = new Intent(getActivity(), QRCodeScannerActivity.class);
                        intent.putExtra("USERNAME", transactionList.getUsername());
                        intent.putExtra("TRANSID", transactionList.getTransid());
                        startActivity(intent);
                    }
                }
            });
            holder.ll_customer_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's username and source go to the message dialog and from there into
                    // getCustomerMessage.
                    showMessageDialog(transactionList.getUsername(), transactionList.getSource());
                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the count follows each refill once notifyDataSetChanged
            // is called.
            return transactionLists.size();
        }

        /**
         * Looks up each row view once per inflated row so binds don't repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_transaction_id, tv_service_customer_name, tv_service_price, tv_service_booked_date, tv_service_trans_timestamp;
            LinearLayout ll_service_status, ll_customer_message;
            TextView tv_source;
            LinearLayout ll_listview;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_transaction_id = itemView.findViewById(R.id.tv_transaction_id);
                tv_service_customer_name = itemView.findViewById(R.id.tv_service_customer_name);
                tv_service_price = itemView.findViewById(R.id.tv_service_price);
                tv_service_booked_date = itemView.findViewById(R.id.tv_service_booked_date);
                tv_service_trans_timestamp = itemView.findViewById(R.id.tv_service_trans_timestamp);
                ll_service_status = itemView.findViewById(R.id.ll_service_status);
                ll_customer_message = itemView.findViewById(R.id.ll_customer_message);
                tv_source = itemView.findViewById(R.id.tv_source);
                ll_listview = itemView.findViewById(R.id.ll_listview);
            }
        }
    }
}
