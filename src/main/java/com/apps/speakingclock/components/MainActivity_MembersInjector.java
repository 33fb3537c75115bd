/*
 * Dagger members injector for the main activity. injectMembers fetches a Preferences from the
 * provider on each call and stores it through the static injectPreferences, which sets the
 * activity's preferences field directly.
 */
package com.apps.speakingclock.components;

import com.apps.speakingclock.preferences.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<Preferences> preferencesProvider;

    public MainActivity_MembersInjector(Provider<Preferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<Preferences> preferencesProvider) {
        return new MainActivity_MembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectPreferences(MainActivity instance, Preferences preferences) {
        instance.preferences = preferences;
    }
}
