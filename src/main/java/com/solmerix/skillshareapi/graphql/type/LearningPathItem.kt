/*
 * Holds the LearningPathItem object type, built without interfaces; learningPathItemType returns
 * that same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class LearningPathItem {
    companion object {
        public val type: ObjectType = ObjectType.Builder("LearningPathItem").build()
    val learningPathItemType: ObjectType get() = type
    }
}
