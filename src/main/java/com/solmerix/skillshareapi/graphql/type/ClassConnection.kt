/*
 * Builds the ClassConnection object type once on companion load; type returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ClassConnection {
  companion object {
    val classConnectionType: ObjectType = ObjectType.Builder(name = "ClassConnection").build()
    val type: ObjectType get() = classConnectionType
  }
}
