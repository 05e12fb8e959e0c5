package com.solmerix.skillshareapi.graphql.onboarding

/**
 * The outcome of the onboarding eligibility query: its data, or an error.
 */
sealed class OnboardingEligibilityDataResponse {
    class Success(val data: OnboardingEligibilityQuery.Data) : OnboardingEligibilityDataResponse()
    class Error : OnboardingEligibilityDataResponse()
}
