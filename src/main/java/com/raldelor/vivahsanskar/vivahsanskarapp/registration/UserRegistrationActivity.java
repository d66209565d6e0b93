/*
 * Collects a name, mobile number and location from the registration screen, checks them, and sends
 * them to the server through the Retrofit ApiInterface together with the device's Android ID, the
 * install date and a fixed GCM id. A successful HTTP response shows a toast, opens HomeActivity,
 * closes this screen and stores "yes" under USER_REG_STATUS. Any failure only dismisses the
 * progress dialog and shows the error text. The nested AsyncTask is a second route that posts the
 * same fields as parallel key/value arrays through Api to GeneralUserMaster.php and handles
 * success the same way.
 */
package com.raldelor.vivahsanskar.vivahsanskarapp.registration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldelor.vivahsanskar.vivahsanskarapp.HomeActivity;
import com.raldelor.vivahsanskar.vivahsanskarapp.R;
import com.raldelor.vivahsanskar.vivahsanskarapp.api.Api;
import com.raldelor.vivahsanskar.vivahsanskarapp.api.ApiClient;
import com.raldelor.vivahsanskar.vivahsanskarapp.api.ApiInterface;
import com.raldelor.vivahsanskar.vivahsanskarapp.utils.Constants;
import com.raldelor.vivahsanskar.vivahsanskarapp.utils.PreferenceHelper;
import com.raldelor.vivahsanskar.vivahsanskarapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRegistrationActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText edtName, edtMobile, edtLocation;
    private RelativeLayout btnRegister;
    /**
     * Read again from Settings.Secure on every click, so each request carries the current value.
     */
    private String android_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // init binds btnRegister and the text fields, so it must run before the listener is set;
        // otherwise btnRegister is still null here.
        init();
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                System.out.println("Current time =&gt; " + c.getTime());

                // Pattern gives a two-digit day, a two-digit month and a four-digit year,
                // separated by slashes.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String installDate = df.format(c.getTime());
                String edt_name = edtName.getText().toString();
                String edt_mobile = edtMobile.getText().toString();
                String edt_location = edtLocation.getText().toString();
                android_id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // Checks run in the order name, mobile, location, and only the first failing field
                // gets an error; the request is sent only when all three pass.
                if (edt_name != null && edt_name.equals("")) {
                    edtName.setFocusable(true);
                    edtName.setFocusableInTouchMode(true);
                    edtName.setError("Enter name");
                } else if (edt_mobile != null && edt_mobile.equals("") || !edt_mobile.matches("^[0-9]{10}$")) {
                    edtMobile.setFocusable(true);
                    edtMobile.setFocusableInTouchMode(true);
                    edtMobile.setError("Enter mobile no");
                } else if (edt_location != null && edt_location.equals("")) {
                    edtLocation.setFocusable(true);
                    edtLocation.setFocusableInTouchMode(true);
                    edtLocation.setError("Enter Location");
                } else {
                    String[] keys = {"DeviceId", "GUserName", "ContactNo", "GCMId", "InstallDate", "Location"};
                    String[] values = {android_id, edt_name, edt_mobile, "123", installDate, edt_location};
                    // The three field values go straight in, with "123" as the GCM id.
                    registerUser(android_id, edt_name, edt_mobile, "123", installDate, edt_location);
                }
            }
        });

    }

    /**
     * Shows a progress dialog and then queues an asynchronous Retrofit call; on Android, Retrofit
     * runs the callback on the main thread, so it can touch the dialog and the UI.
     */
    private void registerUser(String android_id, String edt_name, String edt_mobile, String gcmId, String installDate, String location) {
        ProgressDialog ringProgressDialog;
        ringProgressDialog = new ProgressDialog(this);
        ringProgressDialog.setMessage("Registering...");
        ringProgressDialog.show();
        String[] keys = {"DeviceId", "GUserName", "ContactNo", "GCMId", "InstallDate", "Location"};
        String[] values = {android_id, edt_name, edt_mobile, gcmId, installDate, location};
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.register(android_id, edt_name, edt_mobile, gcmId, installDate, location).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply is sent on to onFailure with a message such as "500 Internal
                // Server Error", so failed HTTP codes and network errors end in one path.
                if (!response.isSuccessful()) {
                    onFailure(call, new Exception(response.code() + " " + response.message()));
                    return;
                }
                ringProgressDialog.dismiss();
                Toast.makeText(UserRegistrationActivity.this, "Registered successfully", Toast.LENGTH_LONG).show();
                Intent i = new Intent(UserRegistrationActivity.this, HomeActivity.class);
                startActivity(i);
                // finish only schedules the activity's end, so the preference write below still
                // runs and marks the user as registered.
                finish();
                PreferenceHelper.setValue(UserRegistrationActivity.this, PreferenceHelper.USER_REG_STATUS, "yes");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The dialog is dismissed here for both forwarded HTTP errors and transport
                // errors, so it does not stay on screen.
                ringProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("onFailure", "failure: " + t.getMessage());
            }
        });

    }

    /**
     * Shows the version as the version string, then versionName and versionCode in the form
     * "1.2-(5)"; if the package lookup fails, the trace is printed and the label keeps its layout
     * text.
     */
    private void init() {
        TextView tvAppVersionCode = findViewById(R.id.tvAppVersionCode);
        try {
            tvAppVersionCode.setText(getString(R.string.version) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "-(" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        edtName = findViewById(R.id.user_registration_edt_name);
        edtMobile = findViewById(R.id.user_registration_edt_mobile);
        edtLocation = findViewById(R.id.user_registration_edt_location);
        btnRegister = findViewById(R.id.user_registration_button_registor);
    }

    /**
     * Posts values and keys, which are parallel arrays in the same order, so values[i] is sent
     * under keys[i].
     */
    private class ServerConnection extends AsyncTask<Void, Void, Void> {

        private JSONObject response;
        private String[] values, keys;
        ProgressDialog ringProgressDialog;

        /**
         * User registration
         */
        public ServerConnection(String[] values, String[] keys) {
            this.values = values;
            this.keys = keys;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog shows before the network
            // work starts.
            ringProgressDialog = Utils.ProgressAlert(UserRegistrationActivity.this, "Please wait ...", "Loading  ...");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Api gets the endpoint URL, one more name/value pair and the two arrays, and the
            // reply is read into response off the main thread.
            Api post = new Api();
            post.addParameters(
                    Constants.MAIN_URL_APP + "GeneralUserMaster.php"
                    , " Notification", "yes", values, keys);

            response = post.PostnewMethod();

            Log.e("Response", ": " + response);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ringProgressDialog.dismiss();
            // Only a null response counts as failure; any non-null JSON leads to the success
            // steps, whatever its content.
            if (response == null) {
                Toast.makeText(UserRegistrationActivity.this, "Registration failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(UserRegistrationActivity.this, "Registered successfully", Toast.LENGTH_LONG).show();
            Intent i = new Intent(UserRegistrationActivity.this, HomeActivity.class);
            startActivity(i);
            finish();
            PreferenceHelper.setValue(UserRegistrationActivity.this, PreferenceHelper.USER_REG_STATUS, "yes");
        }
    }
}
