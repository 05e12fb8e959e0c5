/*
 * Maps the GraphQL String scalar to kotlin.String; graphQLStringType returns the same instance as
 * type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLString {
  companion object {
    public val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
    val graphQLStringType: CustomScalarType get() = type
  }
}
