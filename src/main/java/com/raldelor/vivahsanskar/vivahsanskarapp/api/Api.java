/*
 * Posts a URL-encoded form to one URL and parses the reply as a JSON object. addParameters must
 * run first: it sets the URL and appends pairs to a builder that the instance keeps, so a later
 * call adds to the earlier pairs.
 */
package com.raldelor.vivahsanskar.vivahsanskarapp.api;

import android.net.Uri;

import com.raldelor.vivahsanskar.vivahsanskarapp.utils.Utils;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Api {
    private String url;
    private final Uri.Builder form = new Uri.Builder();

    public void addParameters(String url, String key, String value, String[] values, String[] keys) {
        this.url = url;
        form.appendQueryParameter(key, value);
        // keys and values are paired by index, so a values array shorter than keys throws.
        for (int i = 0; i < keys.length; i++) {
            form.appendQueryParameter(keys[i], values[i]);
        }
    }

    public JSONObject PostnewMethod() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = connection.getOutputStream();
            os.write(form.build().getEncodedQuery().getBytes("UTF-8"));
            os.close();
            return new JSONObject(Utils.convertStreamToString(connection.getInputStream()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
