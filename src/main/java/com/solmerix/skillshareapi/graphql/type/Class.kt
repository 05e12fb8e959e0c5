/*
 * Builds the Class object type implementing Node.type; ContentSectionItem lists it as a union
 * member.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Class {
  companion object {
    val classType: ObjectType = ObjectType.Builder("Class").interfaces(listOf(Node.type)).build()
    val type: ObjectType get() = classType
  }
}
