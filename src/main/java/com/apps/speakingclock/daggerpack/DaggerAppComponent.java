/*
 * Wires AppModule into injections by hand. The builder takes the module, the constructor turns
 * provideApplication into a Provider and wraps the Preferences factory once, and each inject call
 * gets Preferences from that wrapped provider and sets it on a MainActivity or
 * ClockSelectorFragment through its members injector. Both screens therefore share one Preferences
 * object and the state it holds.
 */
package com.apps.speakingclock.daggerpack;

import com.apps.speakingclock.components.ClockSelectorFragment;
import com.apps.speakingclock.components.ClockSelectorFragment_MembersInjector;
import com.apps.speakingclock.components.MainActivity;
import com.apps.speakingclock.components.MainActivity_MembersInjector;
import com.apps.speakingclock.components.MyApplication;
import com.apps.speakingclock.preferences.Preferences;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The AppComponent that Dagger generates; annotation processing is off in this build, so it is
 * written out here. DoubleCheck keeps the one Singleton Preferences.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<MyApplication> provideApplicationProvider;

    private Provider<Preferences> providePreferencesProvider;

    private DaggerAppComponent(Builder builder) {
        // A bound method reference: every get calls provideApplication on the module and returns
        // the Application that was passed to it.
        this.provideApplicationProvider = builder.appModule::provideApplication;
        // The first get builds PreferencesImpl through the factory, and each later get returns
        // that same object, whichever screen asks for it.
        this.providePreferencesProvider = DoubleCheck.provider(
                AppModule_ProvidePreferencesFactory.create(builder.appModule, provideApplicationProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(MainActivity mainActivity) {
        MainActivity_MembersInjector.injectPreferences(mainActivity, providePreferencesProvider.get());
    }

    @Override
    public void inject(ClockSelectorFragment clockSelectorFragment) {
        ClockSelectorFragment_MembersInjector.injectPreferences(clockSelectorFragment, providePreferencesProvider.get());
    }

    /**
     * appModule must be set before build, because the constructor's method reference on a null
     * module throws NullPointerException at once.
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public AppComponent build() {
            return new DaggerAppComponent(this);
        }
    }
}
