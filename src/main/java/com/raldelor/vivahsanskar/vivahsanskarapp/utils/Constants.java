/*
 * Builds the app path and the GCM registration endpoint from one server base URL.
 */
package com.raldelor.vivahsanskar.vivahsanskarapp.utils;

public class Constants {
	public static final String MAIN_URL = "http://app.example";
	public static final String MAIN_URL_APP = MAIN_URL + "/app/";
	public static final String GCM_REGISTRATION_URL = MAIN_URL_APP + "register.php";
}
