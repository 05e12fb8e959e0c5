package com.solmerix.Solmerix.util.language

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Wraps a context so its resources use the app's language: the device's default locale, which the
 * language settings set ([Locale.setDefault]) when the user picks a language.
 */
class LanguageContextWrapper(private val base: Context) {

    fun wrap(): Context {
        val locale = Locale.getDefault()
        val current = base.resources.configuration
        if (current.locales.size() > 0 && current.locales[0] == locale) {
            return base
        }
        val configuration = Configuration(current)
        configuration.setLocale(locale)
        return base.createConfigurationContext(configuration)
    }
}
