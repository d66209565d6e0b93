/*
 * Reads and writes string values in the private "vivah_pref" shared-preferences file, where the
 * registration screen sets USER_REG_STATUS to "yes".
 */
package com.raldelor.vivahsanskar.vivahsanskarapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static final String VIVAH_PREF = "vivah_pref";
    public static final String USER_REG_STATUS = "user_regi";

    public static String getValue1(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(VIVAH_PREF, Context.MODE_PRIVATE);
        // Returns null when the key has never been set.
        return preferences.getString(key, null);
    }

    public static void setValue(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(VIVAH_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a later read sees the value.
        editor.commit();
    }
}
