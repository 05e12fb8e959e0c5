/*
 * Builds the ClassFromSearchIndex object type once on companion load; type returns that same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ClassFromSearchIndex {
  companion object {
    val classFromSearchIndexType: ObjectType = ObjectType.Builder(name = "ClassFromSearchIndex").build()
    val type: ObjectType get() = classFromSearchIndexType
  }
}
