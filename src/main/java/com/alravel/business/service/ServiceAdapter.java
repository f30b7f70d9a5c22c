/*
 * Binds each ServiceList to an item_service_list row. Each row shows the name, the price prefixed
 * with constants.APP_PRICE_UNIT, and, only when it holds a real value, a struck-through actual
 * price. The adapter keeps the list it was given by reference, so its row count and contents
 * follow that list. Holders are reused, so every bind sets the actual-price view's visibility both
 * ways.
 */
package com.alravel.business.service;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.business.R;
import com.alravel.business.comman.constants;
import com.alravel.business.model.ServiceList;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.MyViewHolder>
{
    ArrayList<ServiceList> serviceListArrayList;
    Context context;
    /**
     * Overwritten by each onCreateViewHolder call, so it only ever refers to the most recently
     * inflated row.
     */
    View view;

    public ServiceAdapter(Context context,ArrayList<ServiceList> serviceList){
        this.context = context;
        this.serviceListArrayList = serviceList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Looked up once per holder, so rebinding a reused row does not repeat findViewById.
         */
        TextView tv_service_name,
        tv_service_price,
        tv_service_actual_price;

        public MyViewHolder(View view) {
            super(view);

            tv_service_name = view.findViewById(R.id.tv_service_name);
            tv_service_price = view.findViewById(R.id.tv_service_price);
            tv_service_actual_price = view.findViewById(R.id.tv_service_actual_price);

        }
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ServiceList serviceList = serviceListArrayList.get(position);
        // If any step throws, the rest of the bind is skipped and the holder keeps whatever text
        // it had before.
        try {

            holder.tv_service_name.setText(serviceList.getServicename());
            holder.tv_service_price.setText(constants.APP_PRICE_UNIT +serviceList.getPrice());

            // The actual price shows unless it is null, blank, or equal, ignoring case, to "0.00",
            // "$0.00" or "null". For example, "25.00" is shown and "$0.00" is hidden.
            if(serviceList.getActual_price() != null && serviceList.getActual_price().trim().length() > 0 && !serviceList.getActual_price().equalsIgnoreCase("0.00") && !serviceList.getActual_price().equalsIgnoreCase("$0.00") && !serviceList.getActual_price().equalsIgnoreCase("null"))
            {
                // VISIBLE is set explicitly because a reused holder may have been hidden by an
                // earlier bind.
                holder.tv_service_actual_price.setVisibility(View.VISIBLE);
                holder.tv_service_actual_price.setText(constants.APP_PRICE_UNIT + serviceList.getActual_price());
                // OR-ing in the strike-through flag keeps the view's other paint flags.
                holder.tv_service_actual_price.setPaintFlags( holder.tv_service_actual_price.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Without this branch, a reused holder would keep showing the previous row's
                // actual price.
                holder.tv_service_actual_price.setVisibility(View.GONE);
            }

        }catch (Exception ex){
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return serviceListArrayList.size();
    }

}
