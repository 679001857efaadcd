/*
 * Holds the process-wide objects. onCreate stores this instance for the static get(), then builds
 * the Dagger component from a NetworkModule aimed at the translation service and a MyAppModule
 * wrapping this Application, and then opens the history database. get(), getApplicationComponent()
 * and getDatabase() return null until onCreate has run.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import android.app.Application;

import com.quavenex.phatam.tienganh.ipa.englishphonetics.di.cp.ApplicationComponent;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.di.cp.DaggerApplicationComponent;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md.MyAppModule;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md.NetworkModule;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.room.AppDatabase;

/**
 * Builds the Dagger graph and the history database once, and hands them out. The translation
 * service's address is the system property translate.service.url.
 */
public class App extends Application {
    private static App instance;
    private ApplicationComponent applicationComponent;
    private AppDatabase database;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The property is read only here, so setting it after onCreate has no effect on the
        // component. When it is unset, the built-in default base address is used.
        applicationComponent = DaggerApplicationComponent.builder()
                .networkModule(new NetworkModule(System.getProperty("translate.service.url", "https://translate.googleapis.com/")))
                .myAppModule(new MyAppModule(this))
                .build();
        database = AppDatabase.getDatabase(this);
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
