/*
 * Wraps NetworkModule.provideCachedRetrofit as a Factory. Each get builds a new Retrofit, and the
 * null check throws a NullPointerException with a message instead of passing null on.
 * Single-instance behaviour comes only from the DoubleCheck wrapper the component puts around it.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCachedRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  public NetworkModule_ProvideCachedRetrofitFactory(NetworkModule module) {
    this.module = module;
  }

  public static NetworkModule_ProvideCachedRetrofitFactory create(NetworkModule module) {
    return new NetworkModule_ProvideCachedRetrofitFactory(module);
  }

  public static Retrofit provideCachedRetrofit(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCachedRetrofit(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideCachedRetrofit(module);
  }
}
