/*
 * Holds the one AppComponent for the process: onCreate builds it around an AppModule that wraps
 * this Application, and getAppComponent hands it to the screens that inject their Preferences, so
 * it returns null until onCreate has run.
 */
package com.apps.speakingclock.components;

import android.app.Application;

import com.apps.speakingclock.daggerpack.AppComponent;
import com.apps.speakingclock.daggerpack.AppModule;
import com.apps.speakingclock.daggerpack.DaggerAppComponent;

/**
 * Builds the Dagger component once, when the app starts.
 */
public class MyApplication extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
