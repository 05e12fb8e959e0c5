/*
 * Builds the compiled selection tree of the onboarding eligibility query from the bottom up,
 * keeping one private list per field with that field's children; only root is public. Kotlin
 * initializes object properties in declaration order, so each list must be declared before the
 * list that uses it. Moving a child list below its parent would pass null into selections.
 */
package com.solmerix.skillshareapi.graphql.onboarding.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.FollowedSkillConnection
import com.solmerix.skillshareapi.graphql.type.FollowedSkillEdge
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.OnboardingState
import com.solmerix.skillshareapi.graphql.type.QueryViewer
import com.solmerix.skillshareapi.graphql.type.SkillTag
import com.solmerix.skillshareapi.graphql.type.User
import com.solmerix.skillshareapi.graphql.type.UserAccount

/**
 * The selection tree of onboardingEligibility: queryViewer { user { account { onboardingState {
 * showIatOnboarding } } followedSkills { edges { node { id } } } } }.
 */
object OnboardingEligibilityQuerySelections {
    private val node: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "id", type = GraphQLID.type.notNull()).build()
    )

    private val edges: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "node", type = SkillTag.type.notNull()).selections(node).build()
    )

    /**
     * notNull().list().notNull() gives [FollowedSkillEdge!]!, a required list whose entries are
     * never null.
     */
    private val followedSkills: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "edges", type = FollowedSkillEdge.type.notNull().list().notNull())
            .selections(edges).build()
    )

    private val onboardingState: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "showIatOnboarding", type = GraphQLBoolean.type.notNull()).build()
    )

    private val account: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "onboardingState", type = OnboardingState.type.notNull())
            .selections(onboardingState).build()
    )

    /**
     * account is nullable while followedSkills is required, so a user can come back without an
     * account but always with a skills connection.
     */
    private val user: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "account", type = UserAccount.type).selections(account).build(),
        CompiledField.Builder(name = "followedSkills", type = FollowedSkillConnection.type.notNull())
            .selections(followedSkills).build()
    )

    /**
     * user is nullable, unlike queryViewer, so everything under it can be absent while the root is
     * still present.
     */
    private val queryViewer: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "user", type = User.type).selections(user).build()
    )

    val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(name = "queryViewer", type = QueryViewer.type.notNull())
            .selections(queryViewer).build()
    )
}
