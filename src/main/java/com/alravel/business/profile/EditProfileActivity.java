/*
 * Lets the signed-in user edit name, email, mobile and address, with the boxes prefilled from
 * PrefManager's stored UserInfo. The update button runs Postserver when
 * Utilities.showInternetAlert returns true, and Postserver calls validate before sending anything.
 * A "200" reply goes to onUpdateSuccess, which writes the returned values into the stored user
 * info and closes the screen. Any other code shows the server's message and keeps the screen open.
 */
package com.alravel.business.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.business.R;
import com.alravel.business.comman.PrefManager;
import com.alravel.business.comman.Utilities;
import com.alravel.business.comman.WebserviceInterface;
import com.alravel.business.model.UserInfo;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class EditProfileActivity extends AppCompatActivity {
    private EditText txtname, txtemail, txtaddress, txtmobile;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        UserInfo userinfo = PrefManager.getCustUserInfo();
        txtname = findViewById(R.id.input_name);
        txtemail = findViewById(R.id.input_email);
        txtmobile = findViewById(R.id.input_mobile);
        txtaddress = findViewById(R.id.input_address);
        Button btn_update = findViewById(R.id.btn_update);
        // Each field is prefilled only when the stored value is non-null; the name box takes the
        // stored name, the value a successful reply saves through setName.
        if (userinfo.getName() != null)
            txtname.setText(userinfo.getName());
        if (userinfo.getEmail() != null)
            txtemail.setText(userinfo.getEmail());
        if (userinfo.getMobile() != null)
            txtmobile.setText(userinfo.getMobile());
        // The address box is prefilled from the stored address, the value a successful reply
        // saves through setAddress.
        if (userinfo.getAddress() != null)
            txtaddress.setText(userinfo.getAddress());

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.showInternetAlert(EditProfileActivity.this)) {
                    // Nothing is sent when the connectivity check returns false.
                    Postserver();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // An update still in flight must not leave its dialog on this window.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    public void Postserver() {
        // Validation runs before the dialog is created, so a failed check shows the field errors
        // and leaves no dialog behind.
        if (!validate()) {
            return;
        }

        progressDialog = new ProgressDialog(EditProfileActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();

        String name = txtname.getText().toString();
        String email = txtemail.getText().toString();
        String address = txtaddress.getText().toString();
        String mobile = txtmobile.getText().toString();

        // Gson parses the reply into UserInfo, whose code, message and userdetails drive the
        // branches in onResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebserviceInterface.BASE_DOMAIN + "/MarketApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface api = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            // The stored username identifies whose profile changes. The four edited values go
            // alongside it exactly as typed, with no trimming.
            jsonObject.put("username", PrefManager.getCustUserInfo().getUsername());
            jsonObject.put("name", name);
            jsonObject.put("email", email);
            jsonObject.put("mobile", mobile);
            jsonObject.put("address", address);
            Log.e("loginput", jsonObject.toString());
            Call<UserInfo> call = api.getUpdateUser(jsonObject.toString());
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    progressDialog.dismiss();
                    try {
                        UserInfo userInfo = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        if (userInfo.getCode().equalsIgnoreCase("200")) {
                            onUpdateSuccess(response.body());
                        } else {
                            // A non-"200" reply shows the server's own message and leaves the
                            // stored info and the screen unchanged.
                            Toast.makeText(getApplicationContext(), userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // An error status (no body) or a reply without userdetails saves nothing.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // A network failure only closes the dialog. No message is shown, and the user
                    // can press update again.
                    call.cancel();
                    progressDialog.dismiss();
                }

            });
        } catch (Exception ex) {

        }
    }
    /**
     * Copies the four profile values from the reply's userdetails into the stored user info,
     * persists it, then closes the screen; a missing userdetails throws into the caller's catch,
     * which shows a toast, and the screen stays open.
     */
    private void onUpdateSuccess(UserInfo userInfo) {
        UserInfo userinfo = PrefManager.getCustUserInfo();
        userinfo.setName(userInfo.getUserdetails().getName());
        userinfo.setEmail(userInfo.getUserdetails().getEmail());
        userinfo.setMobile(userInfo.getUserdetails().getMobile());
        userinfo.setAddress(userInfo.getUserdetails().getAddress());
        PrefManager.setCustUserInfo(userinfo);
        finish();
    }
    /**
     * Every check runs instead of stopping at the first failure, so each invalid box gets its
     * error at once. A passing box has any old error cleared with setError(null). The result is
     * true only if all four pass.
     */
    public boolean validate() {
        boolean valid = true;

        String name = txtname.getText().toString();
        String email = txtemail.getText().toString();
        String address = txtaddress.getText().toString();
        String mobile = txtmobile.getText().toString();

        // Names need at least 3 characters, so "Al" fails and "Ali" passes.
        if (name.isEmpty() || name.length() < 3) {
            txtname.setError("at least 3 characters");
            valid = false;
        } else {
            txtname.setError(null);
        }

        // Only the length is checked, so any 9 characters fail and any 10 pass, digits or not.
        if (mobile.isEmpty() || mobile.length() < 10) {
            txtmobile.setError("enter a valid phone number");
            valid = false;
        } else {
            txtmobile.setError(null);
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            txtemail.setError("enter a valid email address");
            valid = false;
        } else {
            txtemail.setError(null);
        }

        // The address needs at least 4 characters, so "Main" passes and "Gle" fails.
        if (address.isEmpty() || address.length() < 4) {
            txtaddress.setError("enter address");
            valid = false;
        } else {
            txtaddress.setError(null);
        }

        return valid;
    }
}
