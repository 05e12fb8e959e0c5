/*
 * Maps the GraphQL ID scalar to kotlin.String; graphQLIDType returns the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLID {
  companion object {
    public val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
    val graphQLIDType: CustomScalarType get() = type
  }
}
