/*
 * Maps the JSON scalar to the Gson JsonObject class name; jsonType returns the same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class JSON {
  companion object {
    public val type: CustomScalarType = CustomScalarType("JSON", "com.google.gson.JsonObject")
    val jsonType: CustomScalarType get() = type
  }
}
