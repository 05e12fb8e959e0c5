/*
 * Holds the QueryViewer object type, built without interfaces; queryViewerType returns the same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class QueryViewer {
  companion object {
    public val type: ObjectType = ObjectType.Builder("QueryViewer").build()
    val queryViewerType: ObjectType get() = type
  }
}
