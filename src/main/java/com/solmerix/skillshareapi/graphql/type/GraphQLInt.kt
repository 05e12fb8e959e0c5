/*
 * Maps the GraphQL Int scalar to kotlin.Int; graphQLIntType returns the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
  companion object {
    public val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
    val graphQLIntType: CustomScalarType get() = type
  }
}
