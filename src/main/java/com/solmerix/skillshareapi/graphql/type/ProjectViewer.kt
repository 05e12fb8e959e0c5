/*
 * Builds ProjectViewer as implementing the EditableViewer and LikeableViewer interfaces; both
 * companions initialize first when type is read.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProjectViewer {
  companion object {
    public val type: ObjectType = ObjectType.Builder("ProjectViewer")
        .interfaces(listOf(EditableViewer.editableViewerInterface,
            LikeableViewer.type))
        .build()
    val projectViewerType: ObjectType get() = type
  }
}
