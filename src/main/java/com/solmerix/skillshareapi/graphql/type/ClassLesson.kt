package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ClassLesson {
  companion object {
    /**
     * Built once; ContentSectionItem builds its union with it.
     */
    val classLessonType: ObjectType = ObjectType.Builder(name = "ClassLesson").build()
    val type: ObjectType get() = classLessonType
  }
}
