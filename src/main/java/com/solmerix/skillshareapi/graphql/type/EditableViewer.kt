/*
 * Builds the EditableViewer interface type once on companion load; type and editableViewerType
 * return that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class EditableViewer {
  companion object {
    val editableViewerInterface: InterfaceType = InterfaceType.Builder("EditableViewer").build()
    val type: InterfaceType get() = editableViewerInterface
    val editableViewerType: InterfaceType get() = editableViewerInterface
  }
}
