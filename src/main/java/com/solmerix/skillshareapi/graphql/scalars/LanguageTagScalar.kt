/*
 * Converts the LanguageTag scalar between a `Locale` and its BCP 47 tag string.
 */
package com.solmerix.skillshareapi.graphql.scalars

import com.apollographql.apollo3.api.CustomTypeAdapter
import com.apollographql.apollo3.api.CustomTypeValue
import java.util.Locale

object LanguageTagScalar : CustomTypeAdapter<Locale> {
    override fun encode(value: Locale): CustomTypeValue<*> {
        return CustomTypeValue.fromRawValue(value.toLanguageTag())
    }

    override fun decode(value: CustomTypeValue<*>): Locale {
        val languageTag = value.value.toString()
        return try {
            val locale = Locale.forLanguageTag(languageTag)
            // `forLanguageTag` does not throw on unusable input. A tag such as "und" yields a
            // locale with an empty language, and this check rejects it.
            if (locale.isO3Language.isEmpty()) throw IllegalArgumentException("Undetermined language tag")
            locale
        } catch (ex: Exception) {
            // This catch also wraps a `MissingResourceException` from `isO3Language`. Every decode
            // failure therefore surfaces as an `IllegalArgumentException` that names the tag.
            throw IllegalArgumentException("Cannot decode undeterminded language tag: $languageTag", ex)
        }
    }
}
