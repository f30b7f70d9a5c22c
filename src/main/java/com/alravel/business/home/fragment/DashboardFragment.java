/*
 * Shows a provider's sales summary and tiles that open related screens. init wires the views and
 * tiles, shows the provider name from stored user info, then posts a first load; onResume and
 * pull-to-refresh load again. getServerData sends provider_id as a JSON string through Retrofit,
 * and when the reply's code is "200", setUI fills in the figures and shows or hides tiles from the
 * reply's flags. Both the response and failure callbacks clear the refresh spinner.
 */
package com.alravel.business.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.comman.constants;
import com.alravel.business.giftcard.GiftCardListActivity;
import com.alravel.business.model.TransactionDetails;
import com.alravel.business.model.UserInfo;
import com.alravel.business.order.ServiceHistoryActivity;
import com.alravel.business.reservation.ReservationActivity;
import com.alravel.business.review.ReviewListActivity;
import com.alravel.business.service.ServiceActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DashboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    TextView tv_total_trans_amt, tv_total_trans_count, tv_week_trans_amt, tv_week_trans_count;
    TextView txt_service_label, tv_provider_rating, tv_provider_reviews, tv_provider_name;
    /**
     * Tiles that open other screens; setUI also shows or hides the reservation, gift card and
     * review tiles.
     */
    private LinearLayout ll_provider_completed_service, ll_provider_reservation, ll_provider_review,
            ll_provider_service, ll_provider_giftcard, ll_hor_ordering;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        init(root);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The host switches tabs by hiding and showing, which does not call onResume; reloads here
        // happen when the host resumes, for instance on return from a screen opened by a tile.
        getServerData();
    }



    private void init(View root) {

        mSwipeRefreshLayout = root.findViewById(R.id.activity_home_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED,
                Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load until the layout is attached, so the spinner set here
        // actually appears.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            getServerData();
        });

        ll_provider_completed_service = root.findViewById(R.id.ll_provider_completed_service);
        ll_provider_completed_service.setOnClickListener(this);

        ll_provider_reservation = root.findViewById(R.id.ll_provider_reservation);
        ll_provider_reservation.setOnClickListener(this);

        ll_provider_giftcard = root.findViewById(R.id.ll_provider_giftcard);
        ll_provider_giftcard.setOnClickListener(this);

        ll_provider_service = root.findViewById(R.id.ll_provider_service);
        ll_provider_service.setOnClickListener(this);

        ll_provider_review = root.findViewById(R.id.ll_provider_review);
        ll_provider_review.setOnClickListener(this);

        tv_week_trans_amt = root.findViewById(R.id.tv_week_trans_amt);
        tv_week_trans_count = root.findViewById(R.id.tv_week_trans_count);
        tv_total_trans_amt = root.findViewById(R.id.tv_total_trans_amt);
        tv_total_trans_count = root.findViewById(R.id.tv_total_trans_count);
        txt_service_label = root.findViewById(R.id.txt_service_label);
        ll_hor_ordering = root.findViewById(R.id.ll_hor_ordering);

        tv_provider_rating = root.findViewById(R.id.tv_provider_rating);
        tv_provider_reviews = root.findViewById(R.id.tv_provider_reviews);
        tv_provider_name = root.findViewById(R.id.tv_provider_name);
        UserInfo info = PrefManager.getCustUserInfo();
        // Stored info is read without a null check; the name is set only from here, since setUI
        // never changes it.
        if (info.getTitle() != null) {
            tv_provider_name.setText(info.getTitle());
        }


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The tile ids differ, so at most one of these checks starts an activity.
        if (id == R.id.ll_provider_completed_service) {
            startActivity(new Intent(getActivity(), ServiceHistoryActivity.class));
        }
        if (id == R.id.ll_provider_reservation) {
            startActivity(new Intent(getActivity(), ReservationActivity.class));
        }
        if (id == R.id.ll_provider_giftcard) {
            startActivity(new Intent(getActivity(), GiftCardListActivity.class));
        }
        if (id == R.id.ll_provider_service) {
            startActivity(new Intent(getActivity(), ServiceActivity.class));
        }
        if (id == R.id.ll_provider_review) {
            startActivity(new Intent(getActivity(), ReviewListActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        getServerData();
    }

    private void getServerData() {
        mSwipeRefreshLayout.setRefreshing(true);

        // ScalarsConverterFactory is added first, so the String argument is sent as plain text
        // rather than JSON-encoded by Gson; Gson then turns the reply into TransactionDetails.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("provider_id", PrefManager.getCustUserInfo().getProviderId());

            Log.e("inputData", jsonObject.toString());

            // The JSON is sent as a string, for example {"provider_id":"12"} for a stored id of
            // 12.
            Call<TransactionDetails> call = service.getProviderDashboardDetails(jsonObject.toString());

            call.enqueue(new Callback<TransactionDetails>() {
                @Override
                public void onResponse(Call<TransactionDetails> call,
                                       Response<TransactionDetails> response) {
                    try {
                        TransactionDetails transactionDetails = response.body();
                        // A null body or a null code throws here and lands in the catch below; any
                        // code other than "200" leaves the screen unchanged without a message.
                        if (transactionDetails.getCode().equalsIgnoreCase("200")) {
                            setUI(transactionDetails);
                        }

                    } catch (Exception e) {
                        // The figures already shown stay; the user learns this load failed.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Something wrong please try again!", Toast.LENGTH_SHORT).show();
                    } finally {
                        // finally clears the spinner whether setUI ran, was skipped or threw.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<TransactionDetails> call, Throwable t) {
                    call.cancel();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

        } catch (Exception e) {

        }
    }

    private void setUI(TransactionDetails transactionDetails) {

        // Each figure changes only when the reply has it, so a missing value keeps the earlier
        // text. Example: a weekly report of "150" shows APP_PRICE_UNIT followed by 150.
        if (transactionDetails.getTransWeeklyReport() != null) {
            tv_week_trans_amt.setText(constants.APP_PRICE_UNIT + transactionDetails.getTransWeeklyReport());
        }
        if (transactionDetails.getWeektranscount() != null) {
            tv_week_trans_count.setText(transactionDetails.getWeektranscount() + " Orders");
        }
        if (transactionDetails.getTotalTransAmt() != null) {
            tv_total_trans_amt.setText(constants.APP_PRICE_UNIT + transactionDetails.getTotalTransAmt());
        }
        if (transactionDetails.getTotaltranscount() != null) {
            tv_total_trans_count.setText(transactionDetails.getTotaltranscount() + " Orders");
        }
        // A missing total rating hides the review tile entirely rather than showing stale text.
        if (transactionDetails.getTotalRating() != null) {
            ll_provider_review.setVisibility(View.VISIBLE);
            tv_provider_reviews.setText(transactionDetails.getTotalRating() + "+ reviews of service by customers");
        } else {
            ll_provider_review.setVisibility(View.GONE);
        }

        if (transactionDetails.getAverageRating() != null) {
            tv_provider_rating.setText(transactionDetails.getAverageRating() + " out of 5 stars");
        }


        // Category "5" labels the tile "Menu", and any other value gives "Service". These three
        // flags have no null check, so a null throws into onResponse's catch after the figures
        // above have already been updated.
        if (transactionDetails.getCategoryId().equalsIgnoreCase("5")) {
            txt_service_label.setText("Menu");
        } else {
            txt_service_label.setText("Service");
        }

        // Only "1", compared ignoring case, shows the reservation tile; any other value hides it.
        if (transactionDetails.getIsReservation().equalsIgnoreCase("1")) {
            ll_provider_reservation.setVisibility(View.VISIBLE);
        } else {
            ll_provider_reservation.setVisibility(View.GONE);
        }

        // Same rule for the gift card tile: "1" shows it, any other value hides it.
        if (transactionDetails.getIsGiftcard().equalsIgnoreCase("1")) {
            ll_provider_giftcard.setVisibility(View.VISIBLE);
        } else {
            ll_provider_giftcard.setVisibility(View.GONE);
        }


    }


}
