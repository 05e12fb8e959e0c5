package com.solmerix.Solmerix.client.main.tabs.profile.settings.settings

import com.solmerix.Solmerix.application.Solmerix
import java.util.Locale

/**
 * Handles a successful language change.
 */
internal class LanguageChangeConfirmed(
        private val presenter: SettingsPresenter) : (Locale) -> Unit {
    /**
     * Loading is cleared first. The stored tag is then read back through the manager, so the view
     * shows the resolved language.
     */
    override fun invoke(locale: Locale) {
        presenter.view?.setLoading(false)

        // Update Language manager: it reads the stored user's language preference.
        val user = Solmerix.getSessionManager().currentUser
        user.languagePreference = locale
        Solmerix.getSessionManager().updateCurrentUser(user)

        // Update view.
        val language = presenter.languageManager.getCurrentLanguage().locale
        presenter.view?.setLanguage(language, presenter.showLanguageHint)
        presenter.view?.onLanguageChanged()
    }
}
