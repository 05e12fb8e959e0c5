/*
 * Builds the nested field tree that Apollo uses to read the custom reminder classes query
 * response: viewer, then user, then two aliased class lists, each holding a connection's typename
 * plus the shared reminder class fields. The values are declared from the innermost level outward,
 * and each one refers only to values declared above it. A Kotlin object initialises its properties
 * in text order, so moving a value above one it uses would make it see null.
 */
package com.solmerix.skillshareapi.graphql.pushnotifications.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.solmerix.skillshareapi.graphql.fragment.selections.customReminderClassSelections
import com.solmerix.skillshareapi.graphql.type.ClassConnection
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.QueryViewer
import com.solmerix.skillshareapi.graphql.type.User

object CustomReminderClassesQuerySelections {
    /**
     * Always requests __typename. The fragment adds reminderClassesFields only when the returned
     * type is ClassConnection, the one type listed as possible.
     */
    val classConnectionSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(GraphQLString.type)
        ).build(), CompiledFragment.Builder(
            typeCondition = "ClassConnection",
            possibleTypes = listOf(
                "ClassConnection"
            )
        ).selections(customReminderClassSelections.reminderClassesFields).build()
    )

    /**
     * Has the same content as classConnectionSelections but is a separate list. The recommended
     * list reads through this one and the in-progress list through the other.
     */
    val classConnectionFragmentSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(GraphQLString.type)
        ).build(), CompiledFragment.Builder(
            typeCondition = "ClassConnection",
            possibleTypes = listOf(
                "ClassConnection"
            )
        ).selections(customReminderClassSelections.reminderClassesFields).build()
    )

    /**
     * Both entries query the same field, classListByType, so the aliases are what keep them apart
     * as two keys in one response object. Each asks for one item. The enrolled list also filters
     * out hidden classes, and the recommended list has no where argument.
     */
    val classListSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "classListByType",
            type = CompiledNotNullType(ClassConnection.type)
        ).alias(
            "inProgressClasses"
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    name = "first",
                    value = 1
                ).build(), CompiledArgument.Builder(
                    name = "type",
                    value = "ENROLLED_CLASSES"
                ).build(), CompiledArgument.Builder(
                    name = "where",
                    value = mapOf(
                        Pair(
                            "isHidden",
                            false
                        )
                    )
                ).build()
            )
        ).selections(
            classConnectionSelections
        ).build(), CompiledField.Builder(
            name = "classListByType",
            type = CompiledNotNullType(ClassConnection.type)
        ).alias(
            "recommendedClasses"
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    name = "first",
                    value = 1
                ).build(), CompiledArgument.Builder(
                    name = "type",
                    value = "RECOMMENDED_CLASSES"
                ).build()
            )
        ).selections(
            classConnectionFragmentSelections
        ).build()
    )

    /**
     * Unlike the other fields here, user is not wrapped in CompiledNotNullType, so the schema
     * allows it to be null.
     */
    val userSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "user",
            type = User.type
        ).selections(
            classListSelections
        ).build()
    )

    /**
     * This is the top of the tree. queryViewer comes back under the key "viewer", and the response
     * is read by that name.
     */
    val viewerSelections: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "queryViewer",
            type = CompiledNotNullType(QueryViewer.type)
        ).alias(
            "viewer"
        ).selections(
            userSelections
        ).build()
    )
}
