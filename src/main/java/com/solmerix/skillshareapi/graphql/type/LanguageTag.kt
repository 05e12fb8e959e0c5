/*
 * Maps the LanguageTag scalar to java.util.Locale; languageTagType returns the same instance as
 * type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class LanguageTag {
  companion object {
    public val type: CustomScalarType = CustomScalarType("LanguageTag", "java.util.Locale")
    val languageTagType: CustomScalarType get() = type
  }
}
