/*
 * Implements ApplicationComponent. Builder collects a NetworkModule, build checks that one was
 * supplied, and initialize wraps the Retrofit factory in a DoubleCheck provider. inject then hands
 * that provider's Retrofit to FragmentTranslate through its members injector. Because of the
 * wrapper, every fragment injected by one component receives the same Retrofit, built on the first
 * inject call.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.di.cp;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md.MyAppModule;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md.NetworkModule;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md.NetworkModule_ProvideCachedRetrofitFactory;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.FragmentTranslate;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.FragmentTranslate_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {

    /**
     * Caches one Retrofit per component instance; a second component builds its own.
     */
    private Provider<Retrofit> provideCachedRetrofitProvider;

    private DaggerApplicationComponent(NetworkModule networkModule) {

        initialize(networkModule);
    }


    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final NetworkModule networkModule) {
        // DoubleCheck runs the factory at most once, even when callers arrive concurrently.
        this.provideCachedRetrofitProvider =
                DoubleCheck.provider(NetworkModule_ProvideCachedRetrofitFactory.create(networkModule));
    }


    @Override
    public void inject(FragmentTranslate arg0) {
        injectFragmentTranslate(arg0);
    }


    private FragmentTranslate injectFragmentTranslate(
            FragmentTranslate instance) {
        FragmentTranslate_MembersInjector.injectRetrofit(
                instance, provideCachedRetrofitProvider.get());
        return instance;
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private Builder() {
        }

        @SuppressWarnings("InvalidInjectorMethod")
        @Deprecated
        public Builder myAppModule(MyAppModule myAppModule) {
            Preconditions.checkNotNull(myAppModule);
            return this;
        }


        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public ApplicationComponent build() {
            // Throws IllegalStateException when networkModule was never set, since NetworkModule
            // has no no-argument constructor to fall back on.
            Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
            return new DaggerApplicationComponent(networkModule);
        }
    }
}
