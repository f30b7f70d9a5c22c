package com.alravel.business;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.model.UserInfo;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Scans the customer's order QR code and sends the scanned text as the order code of the order in
 * the USERNAME and TRANSID extras, the same request as Home's typed-code dialog. Shows the
 * server's message and closes; a cancelled scan closes with nothing sent. The gift card scanner
 * sends its own request instead.
 */
public class QRCodeScannerActivity extends AppCompatActivity {
    private String username, transId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        username = getIntent().getStringExtra("USERNAME");
        transId = getIntent().getStringExtra("TRANSID");
        // A recreated activity is already waiting for the running scan.
        if (savedInstanceState == null) {
            new IntentIntegrator(this)
                    .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                    .setPrompt(prompt())
                    .setOrientationLocked(false)
                    .initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (result.getContents() == null) {
            finish();
        } else {
            changeStatus(result.getContents());
        }
    }

    protected String prompt() {
        return "Scan the customer's order QR code";
    }

    /** The request the scanned code is sent with: the order's status change. */
    protected Call<UserInfo> statusChange(WebserviceInterface callApiService, String serviceCode) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("provider_id", PrefManager.getCustUserInfo().getProviderId());
        jsonObject.put("username", username);
        jsonObject.put("transid", transId);
        jsonObject.put("serviceOrderId", serviceCode);
        Log.e("inputData", jsonObject.toString());
        return callApiService.getOrderStatusChange(jsonObject.toString());
    }

    private void changeStatus(String code) {
        WebserviceInterface callApiService = new Retrofit
                .Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebserviceInterface.class);
        try {
            statusChange(callApiService, code).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(@NonNull Call<UserInfo> call, @NonNull Response<UserInfo> response) {
                    try {
                        // Both outcomes show the server's message text.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {
                    }
                    finish();
                }

                @Override
                public void onFailure(@NonNull Call<UserInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        } catch (Exception e) {
            finish();
        }
    }
}
