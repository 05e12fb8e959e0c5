package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ClassLesson {
  companion object {
    /**
     * Built once; ContentSectionItem reads it to load this companion before its union.
     */
    val classLessonType: ObjectType = a_2.c("ClassLesson")
  }
}
