/*
 * The login form checks both fields, then connectivity, and only then posts the username,
 * password, FCM token and device type. A "200" reply with user details is stored through
 * PrefManager before MainActivity opens; any other reply shows the server's message. A network
 * failure or a null body shows nothing, and the user can tap again.
 */
package com.alravel.business.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.comman.constants;
import com.alravel.business.home.MainActivity;
import com.alravel.business.model.UserInfo;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The launcher: a stored login goes straight on to MainActivity, otherwise the business logs in
 * with its username and password.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText input_username, input_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves the input fields null; nothing later in this
        // activity reads them on that path.
        if (PrefManager.isLoggedIn()) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        input_username = findViewById(R.id.input_username);
        input_password = findViewById(R.id.input_password);
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first, so the no-connection alert appears only for a filled-in
                // form, and no request is made unless both pass.
                if (validate() && Utilities.showInternetAlert(LoginActivity.this)) {
                    login();
                }
            }
        });
    }

    private boolean validate() {
        // Both fields are checked before returning, so both errors can show at once.
        boolean valid = true;
        if (input_username.getText().toString().trim().isEmpty()) {
            input_username.setError("enter your username");
            valid = false;
        }
        // The password is not trimmed, so a password of spaces passes and is sent as typed.
        if (input_password.getText().toString().isEmpty()) {
            input_password.setError("enter your password");
            valid = false;
        }
        return valid;
    }

    private void login() {
        WebserviceInterface callApiService = new Retrofit
                .Builder()
                .baseUrl(WebserviceInterface.PROVIDER_URL_BASE)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", input_username.getText().toString().trim());
            jsonObject.put("password", input_password.getText().toString());
            jsonObject.put("fcmtoken", PrefManager.getFCMDeviceToken());
            jsonObject.put("device_type", constants.SOW_DEVICE_TYPE);
            callApiService.getUserLogin(jsonObject.toString()).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(@NonNull Call<UserInfo> call, @NonNull Response<UserInfo> response) {
                    // Retrofit gives a null body for a non-2xx status, which ends here without any
                    // message.
                    UserInfo userInfo = response.body();
                    if (userInfo == null) {
                        return;
                    }
                    // A "200" code without user details is treated like a refusal and shows the
                    // message.
                    if ("200".equalsIgnoreCase(userInfo.getCode()) && userInfo.getUserdetails() != null) {
                        // Stored before MainActivity opens, so the provider details are there for
                        // the screens and requests that follow.
                        PrefManager.setCustUserInfo(userInfo.getUserdetails());
                        openMain();
                    } else {
                        Toast.makeText(LoginActivity.this, userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserInfo> call, @NonNull Throwable t) {
                    call.cancel();
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes login from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }
}
