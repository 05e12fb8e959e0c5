/*
 * Declares the GraphQL custom scalar URL and maps it to the class java.net.URI.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class URL {
    companion object {
        val type: CustomScalarType = CustomScalarType("URL", "java.net.URI")
    val urlType: CustomScalarType get() = type
    }
}
