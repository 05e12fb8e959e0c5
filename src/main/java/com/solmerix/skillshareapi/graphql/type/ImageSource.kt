/*
 * Holds the ImageSource object type, built once with the companion; imageSourceType aliases type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ImageSource {
  companion object {
    public val type: ObjectType = ObjectType.Builder("ImageSource").build()
    val imageSourceType: ObjectType get() = type
  }
}
