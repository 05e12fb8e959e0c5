/*
 * Holds the LikeableViewer interface type, which ProjectViewer implements; likeableViewerType
 * returns the same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class LikeableViewer {
  companion object {
    public val type: InterfaceType = InterfaceType.Builder("LikeableViewer").build()
    val likeableViewerType: InterfaceType get() = type
  }
}
