package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class Attachment {
  companion object {
    /**
     * Built once when the companion first loads; every later read returns this same instance.
     */
    val attachmentType: ObjectType = a_2.c("Attachment")
  }
}
