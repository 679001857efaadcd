/*
 * Dagger module that binds the Application passed to its constructor as a singleton, so injected
 * classes can receive the app context.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MyAppModule {

    private Application mApplication;

    public MyAppModule(Application application) {
        this.mApplication = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }
}
