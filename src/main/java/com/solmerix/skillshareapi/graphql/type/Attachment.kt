/*
 * Builds the Attachment object type once, when the companion loads; type returns that same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Attachment {
  companion object {
    val attachmentType: ObjectType = ObjectType.Builder(name = "Attachment").build()
    val type: ObjectType get() = attachmentType
  }
}
