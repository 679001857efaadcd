/*
 * Supplies the app's Retrofit client and default SharedPreferences. The base URL passed to the
 * constructor is only stored. Retrofit's baseUrl throws for a null or malformed URL, or one whose
 * path lacks a trailing slash, so a bad value fails when provideCachedRetrofit first runs, not
 * here.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    private String mBaseUrl;

    public NetworkModule(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    @Provides
    @Singleton
    Retrofit provideCachedRetrofit() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs headers and full request and response bodies of every call.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClientBuilder.addInterceptor(logging);
        // Timeouts are 30 s to connect, 40 s per write and 60 s per read; a call that exceeds one
        // fails with an IOException.
        okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS).writeTimeout(40, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS);
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
