/*
 * Retrofit interface whose translate call sends a GET to translate_a/single with five query
 * parameters and emits the decoded body once, as a raw ArrayList, through an RxJava Single.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.network;

import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {
    @GET("translate_a/single")
    Single<ArrayList> translate(@Query("client") String client,
                                @Query("sl") String sl,
                                @Query("tl") String tl,
                                @Query("dt") String dt,
                                @Query("q") String q);
}
