/*
 * Builds the ContentSectionConnection object type once when the companion loads; type returns that
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ContentSectionConnection {
  companion object {
    val contentSectionConnectionType: ObjectType = ObjectType.Builder(name = "ContentSectionConnection").build()
    val type: ObjectType get() = contentSectionConnectionType
  }
}
