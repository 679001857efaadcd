/*
 * Wraps NetworkModule.providesSharedPreferences as a Factory. get first asks applicationProvider
 * for the Application, then passes it to the module, and a null result becomes a
 * NullPointerException with a message. No caching happens here, so each get repeats both calls.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesSharedPreferencesFactory
        implements Factory<SharedPreferences> {
    private final NetworkModule module;
    /**
     * Resolved on each get, not at construction, so the Application is looked up only when
     * preferences are requested.
     */
    private final Provider<Application> applicationProvider;

    public NetworkModule_ProvidesSharedPreferencesFactory(
            NetworkModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static NetworkModule_ProvidesSharedPreferencesFactory create(
            NetworkModule module, Provider<Application> applicationProvider) {
        return new NetworkModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
    }

    public static SharedPreferences providesSharedPreferences(
            NetworkModule instance, Application application) {
        return Preconditions.checkNotNull(
                instance.providesSharedPreferences(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedPreferences get() {
        return providesSharedPreferences(module, applicationProvider.get());
    }
}
