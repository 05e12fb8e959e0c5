/*
 * Maps the GraphQL Float scalar to kotlin.Double; graphQLFloatType returns the same instance as
 * type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLFloat {
  companion object {
    public val type: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
    val graphQLFloatType: CustomScalarType get() = type
  }
}
