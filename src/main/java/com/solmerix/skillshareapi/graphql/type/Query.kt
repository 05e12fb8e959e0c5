/*
 * Holds the Query root object type; queryType returns the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Query {
  companion object {
    public val type: ObjectType = ObjectType.Builder("Query").build()
    val queryType: ObjectType get() = type
  }
}
