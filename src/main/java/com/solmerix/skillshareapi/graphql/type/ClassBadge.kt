/*
 * Builds the ClassBadge object type once, with no interfaces; type returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ClassBadge {
  companion object {
    val classBadgeType: ObjectType = ObjectType.Builder(name = "ClassBadge").build()
    val type: ObjectType get() = classBadgeType
  }
}
