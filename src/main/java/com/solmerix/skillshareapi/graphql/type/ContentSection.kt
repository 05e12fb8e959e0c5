/*
 * Builds the ContentSection interface type once; type and contentSectionType both return that same
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class ContentSection {
  companion object {
    val contentSectionInterface: InterfaceType = InterfaceType.Builder("ContentSection").build()
    val type: InterfaceType get() = contentSectionInterface
    val contentSectionType: InterfaceType get() = contentSectionInterface
  }
}
