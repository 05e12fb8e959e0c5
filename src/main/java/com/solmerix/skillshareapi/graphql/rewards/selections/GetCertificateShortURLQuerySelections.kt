/*
 * Builds the compiled selection set that asks for one certificate's share links in a single
 * request. It does this by requesting the `certificateShortUrl` field four times, under the
 * aliases facebook, twitter, linkedin and generic. Each alias reads only a non-null `url`. Kotlin
 * initializes an object's properties from top to bottom, so the four url lists must stay declared
 * above `__certificateShortUrl`. If one were moved below it, that list would still be null when
 * the builder reads it.
 */
package com.solmerix.skillshareapi.graphql.rewards.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.CertificateShortUrl
import com.solmerix.skillshareapi.graphql.type.URL

object GetCertificateShortURLQuerySelections {
    /**
     * The four url lists hold the same single field, and each alias gets its own list instance.
     * Keep the four in step if the selected fields change.
     */
    val __facebookUrl = listOf(
        CompiledField.Builder(
            name = "url",
            type = URL.type.notNull()
        ).build()
    )

    val __twitterUrl = listOf(
        CompiledField.Builder(
            name = "url",
            type = URL.type.notNull()
        ).build()
    )

    val __linkedinUrl = listOf(
        CompiledField.Builder(
            name = "url",
            type = URL.type.notNull()
        ).build()
    )

    /**
     * This is the leaf list for the alias whose input sends `socialNetwork` as null rather than a
     * network name.
     */
    val __genericUrl = listOf(
        CompiledField.Builder(
            name = "url",
            type = URL.type.notNull()
        ).build()
    )

    /**
     * The aliases are required because GraphQL rejects the same field name with different
     * arguments in one selection set. The response therefore carries four sibling keys, such as
     * facebook → {url}. Only `certificateId` is read from the operation variables. The `platform`
     * value, and each `socialNetwork` value, are fixed literals in the input object.
     */
    val __certificateShortUrl = listOf(
        CompiledField.Builder(
            name = "certificateShortUrl",
            type = CertificateShortUrl.type.notNull()
        ).alias("facebook").arguments(listOf(
            CompiledArgument.Builder(
                name = "input",
                value = mapOf<String, Any?>(
                    "certificateId" to CompiledVariable("certificateId"),
                    "platform" to "ANDROID",
                    "socialNetwork" to "FACEBOOK"
                )
            ).build()
        )).selections(__facebookUrl).build(),
        CompiledField.Builder(
            name = "certificateShortUrl",
            type = CertificateShortUrl.type.notNull()
        ).alias("twitter").arguments(listOf(
            CompiledArgument.Builder(
                name = "input",
                value = mapOf<String, Any?>(
                    "certificateId" to CompiledVariable("certificateId"),
                    "platform" to "ANDROID",
                    "socialNetwork" to "TWITTER"
                )
            ).build()
        )).selections(__twitterUrl).build(),
        CompiledField.Builder(
            name = "certificateShortUrl",
            type = CertificateShortUrl.type.notNull()
        ).alias("linkedin").arguments(listOf(
            CompiledArgument.Builder(
                name = "input",
                value = mapOf<String, Any?>(
                    "certificateId" to CompiledVariable("certificateId"),
                    "platform" to "ANDROID",
                    "socialNetwork" to "LINKEDIN"
                )
            ).build()
        )).selections(__linkedinUrl).build(),
        CompiledField.Builder(
            name = "certificateShortUrl",
            type = CertificateShortUrl.type.notNull()
        ).alias("generic").arguments(listOf(
            CompiledArgument.Builder(
                name = "input",
                value = mapOf<String, Any?>(
                    "certificateId" to CompiledVariable("certificateId"),
                    "platform" to "ANDROID",
                    "socialNetwork" to null
                )
            ).build()
        )).selections(__genericUrl).build()
    )
}
