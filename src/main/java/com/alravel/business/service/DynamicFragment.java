/*
 * Parses the JSON text in the "productList" argument into ServiceList rows and shows them in a
 * vertical, divided list through ServiceAdapter. Tapping a row opens ServiceDetailActivity with
 * that row's fields as string extras, but only when Utilities.showInternetAlert returns true. One
 * list is shared by prepareData, which fills it, the adapter, which keeps the same reference, and
 * the tap handler, which reads it by position. The row a user taps and the row whose data is sent
 * therefore come from the same index.
 */
package com.alravel.business.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.R;
import com.alravel.business.comman.RecyclerViewClickListener;
import com.alravel.business.comman.RecyclerViewTouchListener;
import com.alravel.business.comman.Utilities;
import com.alravel.business.model.ServiceList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicFragment extends Fragment {
    /**
     * Cleared and refilled by prepareData, then handed to the adapter by reference, so the adapter
     * shows exactly these rows.
     */
    private ArrayList<ServiceList> serviceListArrayList = new ArrayList<>();
    private RecyclerView mRecycler;
    private ServiceAdapter mAdapter;

    /**
     * No arguments are set here. Callers must attach a Bundle with a "productList" string before
     * the view is created, because initViews calls getArguments() without a null check.
     */
    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dynamic_service_fragment_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        mRecycler = view.findViewById(R.id.recycler_view);
        // Parsing runs before the adapter is built, so the first layout already has every row that
        // parsed.
        prepareData( getArguments().getString("productList"));
        mAdapter = new ServiceAdapter(getContext(), serviceListArrayList);
        // This manager only supplies the orientation for the divider. The RecyclerView gets its
        // own new LinearLayoutManager below, which is vertical by default, so the two agree.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecycler.getContext(),
                mLayoutManager.getOrientation());
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnItemTouchListener(new RecyclerViewTouchListener(getContext(), mRecycler, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // When showInternetAlert returns false, the tap does nothing in this handler.
                if (Utilities.showInternetAlert(getContext())) {
                    Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
                    // These keys must match the ones ServiceDetailActivity reads in onCreate and
                    // writes in onSaveInstanceState. The position comes from the touch listener
                    // and indexes the shared list.
                    intent.putExtra("SERVICE_ID", serviceListArrayList.get(position).getServiceId());
                    intent.putExtra("SERVICE_NAME", serviceListArrayList.get(position).getServicename());
                    intent.putExtra("SERVICE_DESC", serviceListArrayList.get(position).getDescription());
                    intent.putExtra("SERVICE_TYPE", serviceListArrayList.get(position).getService_type());
                    intent.putExtra("SERVICE_PRICE", serviceListArrayList.get(position).getPrice());
                    intent.putExtra("SERVICE_ACTUAL_PRICE", serviceListArrayList.get(position).getActual_price());
                    startActivity(intent);
                }
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }


    /**
     * This and the other lifecycle overrides down to onDestroy only call the superclass.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Any parse failure, such as a null or malformed string or a missing key, ends the loop. Rows
     * added before the failure stay in the list; later rows are dropped. The list is emptied first,
     * since a view made again for this fragment parses the same argument again.
     */
    private void prepareData(String productList) {
        serviceListArrayList.clear();
        try {
            JSONObject jsonObjectMain = new JSONObject(productList);
            // Example:
            // {"productList":[{"serviceId":"7","serviceName":"Wash","servicePrice":"20","serviceActualPrice":"25","serviceDescription":"","service_type":"Car"}]}
            // gives one row, and the list holds one item.
            JSONArray jsonArray = jsonObjectMain.getJSONArray("productList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectService  = jsonArray.getJSONObject(i);
                // The constructor takes its values in this order: id, name, price, actual price,
                // description, type. getString throws on a missing key, which ends the loop as
                // described above.
                ServiceList serviceList = new ServiceList(jsonObjectService.getString("serviceId"),
                        jsonObjectService.getString("serviceName"), jsonObjectService.getString("servicePrice"),
                        jsonObjectService.getString("serviceActualPrice"), jsonObjectService.getString("serviceDescription"),
                        jsonObjectService.getString("service_type"));
                serviceListArrayList.add(serviceList);
            }
        }catch (Exception e){
        }
    }
}
