/*
 * Builds the Project object type implementing Editable and Likeable, so both companions initialize
 * before it.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Project {
  companion object {
    public val type: ObjectType = ObjectType.Builder("Project")
        .interfaces(listOf(Editable.editableInterface, Likeable.type))
        .build()
    val projectType: ObjectType get() = type
  }
}
