/*
 * Static helpers that show an indeterminate, cancelable progress dialog, set up the framework
 * action bar with a title and home button, and read an input stream into a string line by line.
 */
package com.raldelor.vivahsanskar.vivahsanskarapp.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utils {

	public static ProgressDialog ProgressAlert(Context context, String title, String Message) {
		ProgressDialog ringProgressDialog;
		// show displays the dialog at once with an indeterminate spinner; setting it cancelable
		// lets the back key dismiss it.
		ringProgressDialog = ProgressDialog.show(context, title, Message, true);
		ringProgressDialog.setCancelable(true);
		return ringProgressDialog;
	}

	public static void getActionbar(Activity activity, String title) {
		ActionBar actionbar = activity.getActionBar();
		// getActionBar gives null when the activity has no framework action bar, and then nothing
		// is changed.
		if (actionbar != null) {
			actionbar.setDisplayShowCustomEnabled(true);
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setHomeButtonEnabled(true);
			actionbar.setTitle(title);
		}

	}

	/**
	 * Each line gets a trailing newline, so "a\nb" comes back as "a\nb\n"; a read error returns
	 * null, and the finally block always closes the stream.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
