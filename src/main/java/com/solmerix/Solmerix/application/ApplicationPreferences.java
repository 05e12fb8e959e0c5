/*
 * Reads and writes the onboarding-seen flag, which is false until stored. apply persists writes
 * asynchronously.
 */
package com.solmerix.Solmerix.application;

import android.content.SharedPreferences;

public class ApplicationPreferences {

    /**
     * The field is static, so every instance uses the preferences passed to the most recent
     * constructor call.
     */
    private static SharedPreferences preferences;

    protected ApplicationPreferences(SharedPreferences preferences) {
        ApplicationPreferences.preferences = preferences;
    }

    public boolean hasSeenOnboarding() {
        return preferences.getBoolean("sawOnBoarding", false);
    }

    public void setHasSeenOnboarding(boolean didSawOnboarding) {
        preferences.edit().putBoolean("sawOnBoarding", didSawOnboarding).apply();
    }
}
