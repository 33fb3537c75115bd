/*
 * Supplies Preferences objects to Dagger by calling AppModule.providePreferences with the
 * MyApplication taken from a provider. get delegates to provideInstance, which fetches the
 * application on each call and passes it to proxyProvidePreferences. That method turns a null
 * result into an exception. create is the static way to build the factory, and nothing is cached
 * here, so each get asks the module again.
 */
package com.apps.speakingclock.daggerpack;

import com.apps.speakingclock.components.MyApplication;
import com.apps.speakingclock.preferences.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesFactory implements Factory<Preferences> {
    private final AppModule module;
    private final Provider<MyApplication> contextProvider;

    public AppModule_ProvidePreferencesFactory(AppModule module, Provider<MyApplication> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Preferences get() {
        return provideInstance(this.module, this.contextProvider);
    }

    public static Preferences provideInstance(AppModule module, Provider<MyApplication> contextProvider) {
        return proxyProvidePreferences(module, contextProvider.get());
    }

    public static AppModule_ProvidePreferencesFactory create(AppModule module, Provider<MyApplication> contextProvider) {
        return new AppModule_ProvidePreferencesFactory(module, contextProvider);
    }

    public static Preferences proxyProvidePreferences(AppModule instance, MyApplication context) {
        return Preconditions.checkNotNull(instance.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
