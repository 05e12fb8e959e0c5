/*
 * Maps the GraphQL Boolean scalar to kotlin.Boolean; graphQLBooleanType returns the same instance
 * as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLBoolean {
  companion object {
    public val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
    val graphQLBooleanType: CustomScalarType get() = type
  }
}
