/*
 * Shows the logged-in provider's reviews in a RecyclerView, fetched page by page from the provider
 * review call. onCreate requests the first page. After that, the scroll listener asks for each
 * next page, and a tap on the retry row comes back through retryPageLoad. Three flags steer the
 * flow: isLoading blocks a second request while one is in flight, isLastPage stops paging once
 * totalPage is reached, and the adapter's retryShown keeps scrolling from retrying on its own.
 * Each reply's reviews are appended to the one list the adapter also holds.
 */
package com.alravel.business.review;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.model.ReviewList;
import com.alravel.business.model.UserInfo;
import com.alravel.business.review.review_utils.PaginationAdapterCallback;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The provider's reviews, a page at a time: reaching the last row loads the next page until the
 * server's last one. A page that fails leaves a retry row at the end, which loads it again.
 */
public class ReviewListActivity extends AppCompatActivity implements PaginationAdapterCallback {
    private RecyclerView recyclerView;
    private ReviewAdapter reviewAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The same ArrayList object is handed to the adapter, so it has to be appended to, not
     * replaced, for new rows to appear.
     */
    private ArrayList<ReviewList> reviewArrayList = new ArrayList<>();
    /**
     * The page to load next; it moves on only when a page has loaded.
     */
    private int currentPage = 1;
    /**
     * True from the start of a request until its callback runs, so scrolling does not start a
     * second request while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Set from the reply's totalPage; once true, scrolling no longer asks for pages on this
     * screen.
     */
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        recyclerView = findViewById(R.id.recycle_view_review_list);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        reviewAdapter = new ReviewAdapter(this, reviewArrayList, this);
        recyclerView.setAdapter(reviewAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is asked for once the last review is on screen; not while a page
                // is on its way, after the last page, or while the retry row waits for a tap.
                if (!isLoading && !isLastPage && !reviewAdapter.isRetryShown() && reviewArrayList.size() > 0
                        && layoutManager.findLastVisibleItemPosition() >= reviewArrayList.size() - 1) {
                    // Example: with 10 reviews loaded, this fires once position 9 is the last
                    // visible row. An empty list never triggers it, so the first page has to come
                    // from onCreate.
                    getReviewList();
                }
            }
        });

        // The first page is fetched only when Utilities.showInternetAlert(this) returns true.
        // Otherwise the list stays empty, and since the scroll check needs at least one review, no
        // page is asked for on this screen.
        if (Utilities.showInternetAlert(this)) {
            getReviewList();
        }
    }

    @Override
    public void retryPageLoad() {
        // Hides the retry row before asking again, so a success frees the scroll listener and a
        // new failure puts the row back.
        reviewAdapter.showRetry(false);
        getReviewList();
    }

    private void getReviewList() {
        isLoading = true;
        // Captures the page number for the callbacks. currentPage moves to page + 1 only after
        // this page's reviews are added, so a failed page is asked for again under the same
        // number.
        final int page = currentPage;
        // A new client is built for each page; the call's UserInfo reply type is what sends the
        // body to the Gson converter rather than the scalars one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject postData = new JSONObject();
            // If getCustUserInfo returns null, the NullPointerException lands in the outer catch.
            // That catch clears isLoading without sending a request or showing the retry row.
            postData.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
            postData.put("page", String.valueOf(page));
            Log.e("inputData", postData.toString());
            service.getProviderReviewList(postData.toString()).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(@NonNull Call<UserInfo> call, @NonNull Response<UserInfo> response) {
                    // Cleared first so that every path through the reply, a thrown exception
                    // included, leaves the listener able to ask again.
                    isLoading = false;
                    try {
                        UserInfo userInfo = response.body();
                        // A null body, which Retrofit gives for a non-2xx status, or a null code
                        // throws here and ends in the catch below, which shows the retry row.
                        if (userInfo.getCode().equalsIgnoreCase("200")) {
                            if (userInfo.getReviewList() != null) {
                                reviewArrayList.addAll(userInfo.getReviewList());
                            }
                            // Example: on page 2 with totalPage "5", isLastPage stays false and
                            // currentPage becomes 3; on page 5 it turns true. A null or
                            // non-numeric totalPage throws before currentPage moves, and the catch
                            // shows the retry row.
                            isLastPage = page >= Integer.parseInt(userInfo.getTotalPage());
                            currentPage = page + 1;
                            reviewAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), userInfo.getMessage(), Toast.LENGTH_LONG).show();
                            reviewAdapter.showRetry(true);
                        }
                    } catch (Exception ex) {
                        reviewAdapter.showRetry(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserInfo> call, @NonNull Throwable t) {
                    isLoading = false;
                    call.cancel();
                    Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    // A network failure takes the same path as a bad reply: no page advance, a
                    // toast and the retry row.
                    reviewAdapter.showRetry(true);
                }
            });
        } catch (Exception ex) {
            isLoading = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A row per review, plus the retry row at the end while a page has failed. Shares the
     * activity's list, so adding to it and notifying is what shows new rows.
     */
    public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_REVIEW = 0;
        private static final int TYPE_RETRY = 1;
        Context context;
        ArrayList<ReviewList> reviewLists;
        private PaginationAdapterCallback mCallback;
        private boolean retryShown = false;

        public ReviewAdapter(Context context, ArrayList<ReviewList> reviewLists, PaginationAdapterCallback callback) {
            this.context = context;
            this.reviewLists = reviewLists;
            this.mCallback = callback;
        }

        public boolean isRetryShown() {
            return retryShown;
        }

        /**
         * Redraws the whole list, because the change adds or removes the last row.
         */
        public void showRetry(boolean show) {
            retryShown = show;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Rows are told apart by position, not by data. Example: with 10 reviews and
            // retryShown true, getItemCount is 11, positions 0 to 9 are reviews and position 10 is
            // the retry row.
            return position < reviewLists.size() ? TYPE_REVIEW : TYPE_RETRY;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_RETRY) {
                return new RetryViewHolder(inflater.inflate(R.layout.item_review_retry, parent, false));
            }
            return new ReviewViewHolder(inflater.inflate(R.layout.item_review_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ReviewViewHolder) {
                ReviewList review = reviewLists.get(position);
                ReviewViewHolder reviewHolder = (ReviewViewHolder) holder;
                reviewHolder.tv_customer_name.setText(review.getName());
                reviewHolder.tv_rating.setText(review.getRating());
                reviewHolder.tv_comment.setText(review.getComment());
                reviewHolder.tv_review_date.setText(review.getDate());
            }
        }

        @Override
        public int getItemCount() {
            // At most one retry row, and it always sits after the last review.
            return reviewLists.size() + (retryShown ? 1 : 0);
        }

        public class ReviewViewHolder extends RecyclerView.ViewHolder {
            TextView tv_customer_name, tv_rating, tv_comment, tv_review_date;

            public ReviewViewHolder(View view) {
                super(view);
                tv_customer_name = view.findViewById(R.id.tv_customer_name);
                tv_rating = view.findViewById(R.id.tv_rating);
                tv_comment = view.findViewById(R.id.tv_comment);
                tv_review_date = view.findViewById(R.id.tv_review_date);
            }
        }

        public class RetryViewHolder extends RecyclerView.ViewHolder {
            public RetryViewHolder(View view) {
                super(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes back through the callback the activity passed in, so the adapter
                        // itself never starts a request.
                        mCallback.retryPageLoad();
                    }
                });
            }
        }
    }
}
