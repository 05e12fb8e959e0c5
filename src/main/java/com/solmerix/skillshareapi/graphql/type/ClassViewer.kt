/*
 * Builds the ClassViewer object type once on companion load; type returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ClassViewer {
  companion object {
    val classViewerType: ObjectType = ObjectType.Builder(name = "ClassViewer").build()
    val type: ObjectType get() = classViewerType
  }
}
