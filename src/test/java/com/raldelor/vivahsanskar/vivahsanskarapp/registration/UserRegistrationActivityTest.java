/*
 * Drives the registration screen under Robolectric against a local RegistrationServer. startServer
 * points the HTTP proxy properties at that server so requests meant for the app's server reach it,
 * and awaitToast waits for the background reply to surface as a toast. The tests cover validation,
 * a successful registration, refused and unreachable servers, and the Api form post on its own.
 */
package com.raldelor.vivahsanskar.vivahsanskarapp.registration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelor.vivahsanskar.vivahsanskarapp.HomeActivity;
import com.raldelor.vivahsanskar.vivahsanskarapp.R;
import com.raldelor.vivahsanskar.vivahsanskarapp.api.Api;
import com.raldelor.vivahsanskar.vivahsanskarapp.utils.Constants;
import com.raldelor.vivahsanskar.vivahsanskarapp.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class UserRegistrationActivityTest {
    private final UserRegistrationActivity activity = Robolectric.setupActivity(UserRegistrationActivity.class);

    /**
     * Fills all three fields, presses register and returns the error on errorField, which is null
     * when that field passed.
     */
    private CharSequence submit(String name, String mobile, String location, int errorField) {
        ((EditText) activity.findViewById(R.id.user_registration_edt_name)).setText(name);
        ((EditText) activity.findViewById(R.id.user_registration_edt_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.user_registration_edt_location)).setText(location);
        activity.findViewById(R.id.user_registration_button_registor).performClick();
        return ((EditText) activity.findViewById(errorField)).getError();
    }

    private static RegistrationServer startServer() throws Exception {
        RegistrationServer server = new RegistrationServer(0);
        // With these properties set, plain http requests go to the local server whatever host they
        // name, and the server dispatches on the path alone.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    private static String awaitToast() throws InterruptedException {
        // Polls up to 100 times at 50 ms each, about five seconds. Each round runs queued
        // main-looper work so that a reply posted from a background thread can show its toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsVersionLine() {
        assertEquals("Version 1.0-(1)", ((TextView) activity.findViewById(R.id.tvAppVersionCode)).getText().toString());
    }

    @Test
    public void rejectsIncompleteFormWithoutSending() {
        assertEquals("Enter name", submit("", "9876543210", "Pune", R.id.user_registration_edt_name));
        // "98765" has only five digits, so the mobile check rejects it.
        assertEquals("Enter mobile no", submit("Asha", "98765", "Pune", R.id.user_registration_edt_mobile));
        assertEquals("Enter Location", submit("Asha", "9876543210", "", R.id.user_registration_edt_location));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registersWithServerAndOpensHome() throws Exception {
        RegistrationServer server = startServer();
        // This id becomes the DeviceId field, which is also the key the server stores the user
        // under.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        submit("Asha", "9876543210", "Pune", R.id.user_registration_edt_name);
        assertEquals("Registered successfully", awaitToast());
        server.stop();
        // The server keeps fields in arrival order, so this string also checks the declared field
        // order. GCMId is 123, and InstallDate is today in dd/MM/yyyy.
        assertEquals("{DeviceId=d1, GUserName=Asha, ContactNo=9876543210, GCMId=123, InstallDate="
                + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + ", Location=Pune}", String.valueOf(server.users.get("d1")));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("yes", PreferenceHelper.getValue1(activity, PreferenceHelper.USER_REG_STATUS));
    }

    @Test
    public void staysWhenServerRefusesOrIsUnreachable() throws Exception {
        RegistrationServer server = startServer();
        // Without an ANDROID_ID, the request carries no DeviceId field, and the server answers
        // 400.
        submit("Asha", "9876543210", "Pune", R.id.user_registration_edt_name); // no ANDROID_ID: refused
        assertEquals("400 Bad Request", awaitToast());
        server.stop();
        // Clearing the old toast makes awaitToast wait for the next one instead of returning the
        // 400 message.
        ShadowToast.reset();
        submit("Asha", "9876543210", "Pune", R.id.user_registration_edt_name);
        // The server is stopped, so the connection to the proxy port fails and the toast carries
        // that error.
        assertTrue(awaitToast().contains(":" + server.port()));
        assertFalse(activity.isFinishing());
        assertNull(PreferenceHelper.getValue1(activity, PreferenceHelper.USER_REG_STATUS));
    }

    @Test
    public void formPostSendsEveryPairInOrderAndReturnsReplyOrNull() throws Exception {
        RegistrationServer server = startServer();
        Api post = new Api();
        // The single key and value are sent first, then each keys/values pair. The leading space
        // in " Notification" is kept.
        post.addParameters(Constants.MAIN_URL_APP + "GeneralUserMaster.php", " Notification", "yes",
                new String[]{"d1", "Asha Rao", "9876543210"}, new String[]{"DeviceId", "GUserName", "ContactNo"});
        assertEquals("{\"success\":1,\" Notification\":\"yes\",\"DeviceId\":\"d1\",\"GUserName\":\"Asha Rao\","
                + "\"ContactNo\":\"9876543210\"}", post.PostnewMethod().toString());
        server.stop();
        // The same instance posts again, but the server is down, so the method returns null.
        assertNull(post.PostnewMethod());
    }
}
