package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ClassLesson {
  companion object {
    /**
     * Built once; ContentSectionItem reads it to load this companion before its union.
     */
    val classLessonType: ObjectType = ObjectType.Builder(name = "ClassLesson").build()
    val type: ObjectType get() = classLessonType
  }
}
