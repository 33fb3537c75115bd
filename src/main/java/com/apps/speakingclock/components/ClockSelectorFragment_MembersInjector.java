/*
 * Dagger members injector that copies a Preferences instance from its provider into the fragment's
 * preferences field. injectMembers asks the provider for a value on each call, and the static
 * injectPreferences sets the field directly.
 */
package com.apps.speakingclock.components;

import com.apps.speakingclock.preferences.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClockSelectorFragment_MembersInjector implements MembersInjector<ClockSelectorFragment> {
    private final Provider<Preferences> preferencesProvider;

    public ClockSelectorFragment_MembersInjector(Provider<Preferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<ClockSelectorFragment> create(Provider<Preferences> preferencesProvider) {
        return new ClockSelectorFragment_MembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(ClockSelectorFragment instance) {
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectPreferences(ClockSelectorFragment instance, Preferences preferences) {
        instance.preferences = preferences;
    }
}
