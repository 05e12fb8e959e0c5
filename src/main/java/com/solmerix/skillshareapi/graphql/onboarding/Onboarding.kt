package com.solmerix.skillshareapi.graphql.onboarding

import com.apollographql.apollo3.api.ApolloResponse
import com.solmerix.skillshareapi.graphql.SolmerixApollo
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The onboarding calls of the GraphQL API.
 */
class Onboarding {
  val api: SolmerixApollo = SolmerixApollo.getInstance()

  /** Every skill a new member can pick from, in the server's order. */
  @Suppress("UNCHECKED_CAST")
  fun skills(): Single<List<OnboardingSkillsQuery.Data.Skill>> =
    (api.query(OnboardingSkillsQuery()) as Observable<ApolloResponse<OnboardingSkillsQuery.Data>>)
      .singleOrError()
      .map { response -> response.dataAssertNoErrors.skills }

  /** Sends the picks; true when the server took them. */
  @Suppress("UNCHECKED_CAST")
  fun completeSkillSelection(mutation: CompleteOnboardingSkillSelectionMutation): Single<Boolean> =
    (api.mutate(mutation) as Observable<ApolloResponse<CompleteOnboardingSkillSelectionMutation.Data>>)
      .singleOrError()
      .map { response -> response.data?.completeOnboardingSkillSelection?.success == true }
}
