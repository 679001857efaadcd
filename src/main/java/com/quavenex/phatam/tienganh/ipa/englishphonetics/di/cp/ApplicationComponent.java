/*
 * Declares the singleton-scoped injector built from NetworkModule and MyAppModule, whose one
 * method fills FragmentTranslate's injected fields, such as its Retrofit.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.di.cp;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md.MyAppModule;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md.NetworkModule;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment.FragmentTranslate;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModule.class, MyAppModule.class})
public interface ApplicationComponent {
    void inject(FragmentTranslate fragmentTranslate);
}
