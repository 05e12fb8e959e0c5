/*
 * Builds the ClassSearchResult object type, with no interfaces, in the companion init;
 * classSearchResultType returns it.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType


class ClassSearchResult {
  companion object {
    val schemaVersion: Int = 0
    val type: ObjectType
    init {
      type = ObjectType.Builder(name = "ClassSearchResult").build()
    }
    val classSearchResultType: ObjectType get() = type
  }
}
