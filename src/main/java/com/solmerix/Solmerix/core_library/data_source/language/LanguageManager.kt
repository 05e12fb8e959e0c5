package com.solmerix.Solmerix.core_library.data_source.language

import com.solmerix.Solmerix.application.Solmerix
import java.util.Locale

/**
 * The language the app shows: the signed-in user's language preference when it names another
 * language than the device's, else the device's own locale.
 */
class LanguageManager {

  class Language(val locale: Locale)

  fun getCurrentLanguage(): Language {
    val deviceLocale = Solmerix.getContext().resources.configuration.locales[0]
    val preferred = Solmerix.getSessionManager().currentUser.languagePreference
    return if (preferred == null || preferred.language == deviceLocale.language) {
      Language(deviceLocale)
    } else {
      Language(preferred)
    }
  }
}
