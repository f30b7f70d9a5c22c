/*
 * Fetches the provider's service catalogue once, as raw JSON text, and turns it into one ViewPager
 * tab per category. The reply callback fills two parallel lists: category names for tab titles and
 * each category's JSON text for its page. showCategories then either builds the pager or shows the
 * empty view. Each tab's DynamicFragment gets its category's whole object text in its arguments,
 * so this screen itself never reads any service.
 */
package com.alravel.business.service;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.comman.WebserviceInterface;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The provider's services, a tab per category. Each page is a DynamicFragment given that
 * category's JSON object text, whose "productList" array it lists.
 */
public class ServiceActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout empty_ll;
    /**
     * Kept in step with categoryJson: index i of each describes the same category, and the pager
     * reads one for titles and the other for pages.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<String> categoryJson = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        empty_ll = findViewById(R.id.empty_ll);

        if (Utilities.showInternetAlert(this)) {
            getServiceList();
        }
    }

    private void getServiceList() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject postData = new JSONObject();
            postData.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
            Log.e("inputData", postData.toString());
            // The call's String reply type makes the scalars converter hand over the body text
            // unparsed, and org.json then reads it.
            service.getProviderServiceList(postData.toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    try {
                        // A null body, which Retrofit gives for a non-2xx status, makes this
                        // constructor throw, and the empty view follows through the finally.
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getString("code").equalsIgnoreCase("200")) {
                            // Every category becomes one tab; its whole object is handed to the page.
                            JSONArray data = jsonObject.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject category = data.getJSONObject(i);
                                // Example: with three categories where the second lacks
                                // "categoryName", getString throws on it before either add, so
                                // only the first is kept and one tab shows. The lists stay the
                                // same length because the name is read before anything is added.
                                categoryNames.add(category.getString("categoryName"));
                                categoryJson.add(category.toString());
                            }
                        } else {
                            // optString gives "" for a missing message, so the toast can be blank;
                            // the empty view follows, since no category was added.
                            Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                    } finally {
                        // Runs after every reply, good or bad, so each one ends with either the
                        // tabs or the empty view shown.
                        showCategories();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    call.cancel();
                    // A network failure adds no categories, so this shows the empty view.
                    showCategories();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * No categories shows the empty view instead of the tabs.
     */
    private void showCategories() {
        if (categoryNames.size() < 1) {
            empty_ll.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        }
        empty_ll.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // The adapter is attached only after the lists are filled, because getCount and
        // getPageTitle read them directly.
        viewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        CategoryPagerAdapter(FragmentManager fm) {
            // With this behaviour only the page on screen is resumed; neighbours the ViewPager
            // keeps stay merely started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Called when the pager needs a page it has not built yet; the "productList" key
            // carries the category's whole object text, not only its array.
            DynamicFragment fragment = DynamicFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("productList", categoryJson.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Counts categoryJson while titles come from categoryNames, so both lists must stay
            // the same length.
            return categoryJson.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryNames.get(position);
        }
    }
}
