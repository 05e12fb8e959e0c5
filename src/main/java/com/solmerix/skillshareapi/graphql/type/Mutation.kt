/*
 * Holds the Mutation root object type, built without interfaces; mutationType returns the same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Mutation {
  companion object {
    public val type: ObjectType = ObjectType.Builder("Mutation").build()
    val mutationType: ObjectType get() = type
  }
}
