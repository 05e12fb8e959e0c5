/*
 * Actions a page can ask of its host: OnboardingActivity implements both, and the tag selector
 * calls moveToNextPage.
 */
package com.solmerix.Solmerix.client.onboarding.onboarding.view;

public interface OnboardingView {
    void moveToNextPage();

    void closeOnboarding();
}
