/*
 * Builds the selection tree for the language-preference update mutation, from the innermost field
 * outward: a non-null languagePreference inside account, inside user, inside
 * updateUserLanguagePreference. Each list refers to the one declared above it, so the vals must
 * stay in this order or the later ones would read a list that is not yet set.
 */
package com.solmerix.skillshareapi.graphql.viewer.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.LanguageTag
import com.solmerix.skillshareapi.graphql.type.UpdateUserLanguagePreferencePayload
import com.solmerix.skillshareapi.graphql.type.User
import com.solmerix.skillshareapi.graphql.type.UserAccount

object UpdateLanguagePreferenceMutationSelections {
    /**
     * Leaf of the tree: it has no sub-selections, and notNull marks the value as never null.
     */
    val languagePreferenceSelections = listOf(
            CompiledField.Builder(
                    "languagePreference",
                    LanguageTag.Companion.type.notNull()
            ).build()
    )
    val accountSelections = listOf(
            CompiledField.Builder(
                    "account",
                    UserAccount.Companion.userAccountType

            )
                    .selections(languagePreferenceSelections).build()
    )
    val userSelections = listOf(
            CompiledField.Builder(
                    "user",
                    User.Companion.userType
            )
                    .selections(accountSelections).build()
    )
    /**
     * Only this root field takes an argument, and its value is the operation variable named input,
     * not a literal.
     */
    val updatePayloadSelections = listOf(
            CompiledField.Builder(
                    "updateUserLanguagePreference",
                    UpdateUserLanguagePreferencePayload.type
            )
                    .arguments(listOf(
                                CompiledArgument.Builder(
                                        "input",
                                        CompiledVariable("input")
                                ).build()
                        ))
                    .selections(userSelections).build()
    )
}
