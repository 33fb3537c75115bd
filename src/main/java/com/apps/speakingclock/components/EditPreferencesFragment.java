/*
 * Settings screen that inflates its preferences from the XML resource, starting at the given root
 * key.
 */
package com.apps.speakingclock.components;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.apps.speakingclock.R;

public class EditPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
