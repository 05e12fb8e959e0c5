package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class BadgesConnection {
  companion object {
    /**
     * Built once at companion initialization; every read afterwards sees this same value.
     */
    val badgesConnectionType: ObjectType = a_2.c("BadgesConnection")
  }
}
