/*
 * Dagger module with two providers: the Application it was built with, and a Preferences object
 * made from that Application. DaggerAppComponent feeds the first into the second and, because of
 * Singleton, keeps the one PreferencesImpl it builds for every later injection.
 */
package com.apps.speakingclock.daggerpack;

import android.support.v7.preference.PreferenceManager;

import com.apps.speakingclock.components.MyApplication;
import com.apps.speakingclock.preferences.Preferences;
import com.apps.speakingclock.preferences.PreferencesImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    MyApplication provideApplication() {
        return application;
    }

    /**
     * Reads the default SharedPreferences, the same store that the settings screen writes.
     */
    @Provides
    @Singleton
    Preferences providePreferences(MyApplication context) {
        // The same context is used twice, once to choose the shared preference file and once more
        // as PreferencesImpl's own context.
        return new PreferencesImpl(PreferenceManager.getDefaultSharedPreferences(context), context);
    }
}
