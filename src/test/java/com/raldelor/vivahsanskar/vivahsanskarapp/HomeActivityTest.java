/*
 * Checks the registration gate in HomeActivity. With no stored flag the activity redirects and
 * finishes; once the flag is "yes", a new instance stays open.
 */
package com.raldelor.vivahsanskar.vivahsanskarapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.raldelor.vivahsanskar.vivahsanskarapp.registration.UserRegistrationActivity;
import com.raldelor.vivahsanskar.vivahsanskarapp.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void opensRegistrationUntilRegisteredThenShowsHome() {
        HomeActivity fresh = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(UserRegistrationActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fresh.isFinishing());

        // The flag written through the finished activity's context is read back by the second
        // instance.
        PreferenceHelper.setValue(fresh, PreferenceHelper.USER_REG_STATUS, "yes");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertFalse(home.isFinishing());
        // The action bar is the toolbar set in onCreate, and it only exists when the gate lets the
        // activity through.
        assertEquals("Vivah Sanskar", home.getSupportActionBar().getTitle());
    }
}
