package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ClassLessonViewer {
  companion object {
    /**
     * Created when the companion first loads and never reassigned after that.
     */
    val classLessonViewerType: ObjectType = a_2.c("ClassLessonViewer")
  }
}
