package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ClassViewer {
  companion object {
    /**
     * Initialized once on first companion access, then shared by every later read.
     */
    val classViewerType: ObjectType = a_2.c("ClassViewer")
  }
}
