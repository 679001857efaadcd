/*
 * Creates IApiService implementations through Retrofit, with Gson parsing, over an OkHttp client
 * whose read, connect and write timeouts are 60 seconds. The no-argument getService passes an
 * empty string, which falls back to a built-in default host. The other overload targets the given
 * base URL. Every call builds a new client and Retrofit instance.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.service;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseService {

    private static Retrofit getRetrofit(String baseUrl) {
        // Sets a process-wide system property on every call, not only for this client.
        System.setProperty("http.keepAlive", "false");

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        if (baseUrl == null || TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://api.travelpayouts.com";

            return new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .client(client)
                    .build();
        } else {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
    }

    public static IApiService getService() {
        return getRetrofit("").create(IApiService.class);
    }

    public static IApiService getService(String baseUrl) {
        return getRetrofit(baseUrl).create(IApiService.class);
    }

}
