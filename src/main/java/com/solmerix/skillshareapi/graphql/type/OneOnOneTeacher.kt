package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Reading placeholder runs the init here, which builds this schema type and stores it in type.
 */
class OneOnOneTeacher {
  companion object {
    public val placeholder: Int = 0
    val type: ObjectType

    init {
      type = ObjectType.Builder("OneOnOneTeacher").build()
    }
    val oneOnOneTeacherType: ObjectType get() = type
  }
}
