/*
 * Holds the PageInfo object type, built without interfaces; pageInfoType returns the same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class PageInfo {
  companion object {
    public val type: ObjectType = ObjectType.Builder("PageInfo").build()
    val pageInfoType: ObjectType get() = type
  }
}
