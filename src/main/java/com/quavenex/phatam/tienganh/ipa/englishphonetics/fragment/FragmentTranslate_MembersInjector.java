/*
 * Dagger members injector for FragmentTranslate: it holds a Provider of Retrofit, and
 * injectMembers takes one instance from it and writes it into the fragment's package-visible
 * retrofit field.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FragmentTranslate_MembersInjector implements MembersInjector<FragmentTranslate> {
  private final Provider<Retrofit> retrofitProvider;

  public FragmentTranslate_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<FragmentTranslate> create(Provider<Retrofit> retrofitProvider) {
    return new FragmentTranslate_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(FragmentTranslate instance) {
    injectRetrofit(instance, retrofitProvider.get());
  }

  /**
   * This static helper can set the field directly because it is in the same package as
   * FragmentTranslate.
   */
  public static void injectRetrofit(FragmentTranslate instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
