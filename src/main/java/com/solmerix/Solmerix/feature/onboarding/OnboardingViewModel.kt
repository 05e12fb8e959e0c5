/*
 * An Android ViewModel for onboarding that has no state or methods of its own.
 */
package com.solmerix.Solmerix.feature.onboarding

import androidx.lifecycle.ViewModel

class OnboardingViewModel : ViewModel()
