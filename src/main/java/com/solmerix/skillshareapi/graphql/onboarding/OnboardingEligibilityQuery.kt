/*
 * Describes a GraphQL query with no variables that asks for the viewer's onboarding flag and the
 * ids of followed skills, and hands the Apollo runtime what it needs to send it and read the
 * reply. The runtime sends the id or the document text, then decodes the response with the adapter
 * from adapter() into the nested Data tree. rootField() supplies the compiled selection tree
 * rooted at the schema's Query type. With no variables, every instance describes the same request,
 * and equals and hashCode reflect that.
 */
package com.solmerix.skillshareapi.graphql.onboarding

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.onboarding.adapter.OnboardingEligibilityQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.onboarding.selections.OnboardingEligibilityQuerySelections

/**
 * Query for the viewer's onboarding state and followed skills.
 */
class OnboardingEligibilityQuery(
) : Query<OnboardingEligibilityQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): ObjectAdapter<Data> = OnboardingEligibilityQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.solmerix.skillshareapi.graphql.type.Query.type)
      .selections(OnboardingEligibilityQuerySelections.root)
      .build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This query has no variables.
  }

  /**
   * There are no fields to compare, so equality rests only on the runtime class: any two instances
   * are equal, while an instance of a subclass is not.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class.java == this::class.java

  /**
   * Hashing the class keeps equal instances on the same hash, consistent with equals.
   */
  override fun hashCode(): Int = this::class.hashCode()

  companion object {
    const val OPERATION_ID: String = "3f156d7e6c6fca3562d4b44c7a13afcfb9917e966496c1e1274c5d7f11636f8c"

    // The selected fields must line up with the Data classes and the response adapter; a field
    // added here without a matching property is never read into Data.
    val OPERATION_DOCUMENT: String =
        "query onboardingEligibility { queryViewer { user { account { onboardingState { showIatOnboarding } } followedSkills { edges { node { id } } } } } }"

    const val OPERATION_NAME: String = "onboardingEligibility"
  }

  /**
   * Nullability follows the selection: queryViewer is required, while user, account and
   * followedSkills may be null, and an empty edges list means no followed skills.
   */
  data class Data(
    val queryViewer: QueryViewer,
  ) : Query.Data {
    data class QueryViewer(
      val user: User?,
    ) {
      data class User(
        val account: Account?,
        val followedSkills: FollowedSkills?,
      ) {
        data class Account(
          val onboardingState: OnboardingState,
        ) {
          data class OnboardingState(
            val showIatOnboarding: Boolean,
          )
        }

        data class FollowedSkills(
          val edges: List<Edge>,
        ) {
          data class Edge(
            val node: Node,
          ) {
            data class Node(
              val id: String,
            )
          }
        }
      }
    }
  }
}
