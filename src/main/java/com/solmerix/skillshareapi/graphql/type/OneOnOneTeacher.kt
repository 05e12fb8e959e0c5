package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Reading placeholder runs the init here, and no type field is exposed for this schema type.
 */
class OneOnOneTeacher {
  companion object {
    public val placeholder: Int = 0

    init {
      ObjectType.Builder("OneOnOneTeacher").build()
    }
    val type: Int get() = placeholder
    val oneOnOneTeacherType: Int get() = placeholder
  }
}
