/*
 * Shows the home screen only when a stored registration flag reads "yes". Otherwise it opens the
 * registration screen and finishes itself.
 */
package com.raldelor.vivahsanskar.vivahsanskarapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.raldelor.vivahsanskar.vivahsanskarapp.registration.UserRegistrationActivity;
import com.raldelor.vivahsanskar.vivahsanskarapp.utils.PreferenceHelper;

public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comparing from the literal makes an unset (null) flag count as unregistered instead of
        // throwing.
        if (!"yes".equals(PreferenceHelper.getValue1(this, PreferenceHelper.USER_REG_STATUS))) {
            startActivity(new Intent(this, UserRegistrationActivity.class));
            finish();
            // Returning here skips inflating the layout in an activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
