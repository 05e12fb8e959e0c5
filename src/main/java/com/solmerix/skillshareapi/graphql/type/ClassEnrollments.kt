/*
 * Declares the GraphQL object type ClassEnrollments as a descriptor with no fields, reachable
 * through type or classEnrollmentsType.
 */
package com.solmerix.skillshareapi.graphql.type


import com.apollographql.apollo3.api.ObjectType

class ClassEnrollments {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ClassEnrollments").build()
    val classEnrollmentsType: ObjectType get() = type
  }
}
