package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class ContentSectionItemConnection {
  companion object {
    /**
     * Initialized once when the companion loads, then reused by every reader.
     */
    val contentSectionItemConnectionType: ObjectType = a_2.c("ContentSectionItemConnection")
  }
}
