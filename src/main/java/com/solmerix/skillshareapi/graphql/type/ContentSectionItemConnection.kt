/*
 * Builds the ContentSectionItemConnection object type once when the companion loads; type returns
 * that same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ContentSectionItemConnection {
  companion object {
    val contentSectionItemConnectionType: ObjectType = ObjectType.Builder(name = "ContentSectionItemConnection").build()
    val type: ObjectType get() = contentSectionItemConnectionType
  }
}
