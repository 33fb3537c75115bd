/*
 * Declares the singleton-scoped Dagger component, built from AppModule, that fills the injected
 * fields of MainActivity and of ClockSelectorFragment.
 */
package com.apps.speakingclock.daggerpack;

import com.apps.speakingclock.components.ClockSelectorFragment;
import com.apps.speakingclock.components.MainActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton()
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(MainActivity mainActivity);

    void inject(ClockSelectorFragment clockSelectorFragment);

}
