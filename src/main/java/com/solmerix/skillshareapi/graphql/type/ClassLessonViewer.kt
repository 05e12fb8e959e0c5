/*
 * Builds the ClassLessonViewer object type once on companion load; type returns that same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ClassLessonViewer {
  companion object {
    val classLessonViewerType: ObjectType = ObjectType.Builder(name = "ClassLessonViewer").build()
    val type: ObjectType get() = classLessonViewerType
  }
}
