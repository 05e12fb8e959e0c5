/*
 * Builds the onboarding pages in a fixed order when the adapter is created: welcome, then the tag
 * selector, then sign-up. OnboardingActivity compares its position with this page count, either
 * three or two, to decide when onboarding ends.
 */
package com.solmerix.Solmerix.client.onboarding.onboarding.adapter;

import androidx.fragment.app.FragmentManager;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.main.adapter.TabbedNavigationToolbarFragmentPagerAdapter;
import com.solmerix.Solmerix.client.onboarding.OnboardingSignupFragment;
import com.solmerix.Solmerix.client.onboarding.tag_selector.view.OnboardingTagSelectorFragment;
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeFragment;

public class OnboardingFragmentStatePagerAdapter extends TabbedNavigationToolbarFragmentPagerAdapter {

    public OnboardingFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        addPage(WelcomeFragment.newInstance());
        // When the build configuration reports the new home tab, the tag selector is left out and
        // sign-up moves to position 1.
        if (!Solmerix.getBuildConfiguration().shouldSeeNewHomeTab()) {
            addPage(OnboardingTagSelectorFragment.newInstance());
        }
        addPage(OnboardingSignupFragment.newInstance());
    }
}
