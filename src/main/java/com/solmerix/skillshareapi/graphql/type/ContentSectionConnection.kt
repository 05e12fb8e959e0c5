package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ContentSectionConnection {
  companion object {
    /**
     * Created on first companion access and returned unchanged on every later read.
     */
    val contentSectionConnectionType: ObjectType = a_2.c("ContentSectionConnection")
  }
}
