/*
 * Converts the URI scalar to and from the string form of `java.net.URI`.
 */
package com.solmerix.skillshareapi.graphql.scalars

import com.apollographql.apollo3.api.CustomTypeAdapter
import com.apollographql.apollo3.api.CustomTypeValue
import java.net.URI

object UriCustomScalar : CustomTypeAdapter<URI> {
    override fun encode(value: URI): CustomTypeValue<*> {
        return CustomTypeValue.GraphQLString(value.toString())
    }

    /**
     * A raw value that is not a valid URI makes the constructor throw `URISyntaxException`.
     */
    override fun decode(value: CustomTypeValue<*>): URI {
        return URI(value.value.toString())
    }
}
