/*
 * Adapts MyAppModule.providesApplication to a Provider of Application. get delegates to the static
 * method, which calls the module and throws a NullPointerException with a message if it returns
 * null. No caching happens here, so each get calls the module again.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.di.md;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAppModule_ProvidesApplicationFactory implements Factory<Application> {
    private final MyAppModule module;

    public MyAppModule_ProvidesApplicationFactory(MyAppModule module) {
        this.module = module;
    }

    public static MyAppModule_ProvidesApplicationFactory create(MyAppModule module) {
        return new MyAppModule_ProvidesApplicationFactory(module);
    }

    public static Application providesApplication(MyAppModule instance) {
        return Preconditions.checkNotNull(
                instance.providesApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Application get() {
        return providesApplication(module);
    }
}
