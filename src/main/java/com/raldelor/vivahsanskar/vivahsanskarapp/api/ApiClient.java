/*
 * Builds one Retrofit client at Constants.MAIN_URL_APP on the first call and returns that same
 * instance afterwards. The scalars converter lets service methods such as register receive the
 * reply body as a plain String.
 */
package com.raldelor.vivahsanskar.vivahsanskarapp.api;

import com.raldelor.vivahsanskar.vivahsanskarapp.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.MAIN_URL_APP)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
