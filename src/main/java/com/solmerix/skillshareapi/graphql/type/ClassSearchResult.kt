package com.solmerix.skillshareapi.graphql.type

import kotlinx.coroutines.future.a_2

class ClassSearchResult {
  companion object {
    /**
     * Always zero; the first read of it runs the init block below exactly once.
     */
    val schemaVersion: Int = 0
    init {
      a_2.c("ClassSearchResult")
    }
  }
}
