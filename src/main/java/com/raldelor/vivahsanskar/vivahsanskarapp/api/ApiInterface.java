/*
 * Declares registration as a form-encoded POST of six named fields to GeneralUserMaster.php. The
 * path is resolved against the Retrofit client's base URL, and the reply arrives as a String.
 */
package com.raldelor.vivahsanskar.vivahsanskarapp.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("GeneralUserMaster.php")
    Call<String> register(@Field("DeviceId") String deviceId, @Field("GUserName") String userName,
                          @Field("ContactNo") String contactNo, @Field("GCMId") String gcmId,
                          @Field("InstallDate") String installDate, @Field("Location") String location);
}
