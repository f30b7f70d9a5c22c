/*
 * Shows one service's name, price, optional description and optional struck-through actual price
 * with a savings text. The six values come from Intent extras on a fresh start, and from the saved
 * state after recreation, all under the same keys. onSaveInstanceState writes those keys and
 * onCreate's restore branch reads them back. The Up button closes the screen. Each resume reloads
 * user info from PrefManager.
 */
package com.alravel.business.service;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.business.R;
import com.alravel.business.comman.AppUtil;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.constants;
import com.alravel.business.model.UserInfo;

public class ServiceDetailActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate and written back by onSaveInstanceState. Every value is a String and
     * may be null.
     */
    private String str_service_description,str_service_name,str_service_price,stringServiceId;
    private String str_service_type,str_service_actual;
    private LinearLayout ll_service_discription;
    private TextView txt_service_name, txt_service_price, txt_service_description, txt_actual_price, txt_save_percentage;
    private UserInfo userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A fresh start reads the Intent extras. A recreated activity reads the same keys from
        // savedInstanceState, where onSaveInstanceState stores them.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // finish() does not stop onCreate: the code below still runs with every field
                // null, and the price then shows the unit followed by "null".
                finish();
            } else {
                stringServiceId = extras.getString("SERVICE_ID");
                str_service_name = extras.getString("SERVICE_NAME");
                str_service_price = extras.getString("SERVICE_PRICE");
                str_service_description = extras.getString("SERVICE_DESC");
                str_service_type = extras.getString("SERVICE_TYPE");
                str_service_actual = extras.getString("SERVICE_ACTUAL_PRICE");
            }
        } else {
            // Values written with putString come back as String objects, so these casts hold for
            // state this activity saved.
            stringServiceId = (String) savedInstanceState.getSerializable("SERVICE_ID");
            str_service_name = (String) savedInstanceState.getSerializable("SERVICE_NAME");
            str_service_price = (String) savedInstanceState.getSerializable("SERVICE_PRICE");
            str_service_description = (String) savedInstanceState.getSerializable("SERVICE_DESC");
            str_service_type = (String) savedInstanceState.getSerializable("SERVICE_TYPE");
            str_service_actual = (String) savedInstanceState.getSerializable("SERVICE_ACTUAL_PRICE");
        }

        if (str_service_type != null && str_service_type.length() > 0) {
            // When the type is null or empty, the action bar keeps its default title.
            getSupportActionBar().setTitle(str_service_type);
        }

        txt_service_name = findViewById(R.id.tv_service_name);
        txt_service_price = findViewById(R.id.tv_service_price);
        ll_service_discription = findViewById(R.id.ll_service_discription);
        txt_service_description = findViewById(R.id.tv_service_discription);
        txt_actual_price = findViewById(R.id.tv_service_actual_price);
        txt_save_percentage = findViewById(R.id.tv_save_percentage);

        // Any exception stops the remaining view updates without a message.
        try {
            txt_service_name.setText(str_service_name);
            // The price is shown as given, with only the currency unit prefixed.
            txt_service_price.setText(constants.APP_PRICE_UNIT + str_service_price);

            // The description block is hidden when the value is null, blank or the text "null" in
            // any case.
            if (str_service_description != null && str_service_description.trim().length() > 0 && !str_service_description.equalsIgnoreCase("null")) {
                ll_service_discription.setVisibility(View.VISIBLE);
                txt_service_description.setText(str_service_description);
            } else {
                ll_service_discription.setVisibility(View.GONE);
            }

            // This uses the same rule as ServiceAdapter, so a list row that shows an actual price
            // also shows it here. When the test fails, these two views are left as the layout
            // defines them.
            if (str_service_actual != null && str_service_actual.trim().length() > 0 && !str_service_actual.equalsIgnoreCase("0.00") && !str_service_actual.equalsIgnoreCase("$0.00") && !str_service_actual.equalsIgnoreCase("null"))
            {
                txt_actual_price.setText(constants.APP_PRICE_UNIT + str_service_actual);
                txt_actual_price.setPaintFlags( txt_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The actual price is passed first and the current price second, and the result is
                // shown unchanged.
                txt_save_percentage.setText(AppUtil.PercentageCalculation(str_service_actual, str_service_price));
            }
        }catch (Exception ex){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than read once in onCreate.
        userData = PrefManager.getCustUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the restore branch in onCreate. A missing key would come back as
        // null after recreation.
        super.onSaveInstanceState(outState);
        outState.putString("SERVICE_ID", stringServiceId);
        outState.putString("SERVICE_NAME", str_service_name);
        outState.putString("SERVICE_PRICE", str_service_price);
        outState.putString("SERVICE_DESC", str_service_description);
        outState.putString("SERVICE_TYPE", str_service_type);
        outState.putString("SERVICE_ACTUAL_PRICE", str_service_actual);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The Up arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
        // super still runs for every item.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
