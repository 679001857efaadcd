/*
 * Retrofit interface that posts the text as a form-encoded field to getIPA and returns a Call
 * yielding an IPAResponse.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.service;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.IPAResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IApiService {
    @FormUrlEncoded
    @POST("getIPA")
    Call<IPAResponse> getIPA(@Field("text") String text);
}
