/*
 * Suspends on an Rx single-value source for onboarding eligibility and turns its result into a
 * local sealed result type.
 */
package com.solmerix.Solmerix.feature.onboarding

import com.solmerix.skillshareapi.graphql.onboarding.OnboardingEligibilityDataResponse
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.await

class OnboardingEligibilityRepository {
    /**
     * Neither subclass carries data, so callers can only tell success from error.
     */
    sealed class OnboardingEligibilityResponse {
        class Success() : OnboardingEligibilityResponse()
        class Error() : OnboardingEligibilityResponse()
    }

    suspend fun getOnboardingEligibility(onboardingEligibility: SingleSource<OnboardingEligibilityDataResponse>):
            OnboardingEligibilityResponse {
        // await() suspends until the source emits. An error signal from the source is thrown as an
        // exception instead of becoming Error. The when expression compiles without else only
        // because its branches cover every subtype.
        return when (val response = onboardingEligibility.await()) {
            is OnboardingEligibilityDataResponse.Success -> {
                val data = response.data
                OnboardingEligibilityResponse.Success()
            }

            is OnboardingEligibilityDataResponse.Error -> {
                OnboardingEligibilityResponse.Error()
            }
        }
    }
}
