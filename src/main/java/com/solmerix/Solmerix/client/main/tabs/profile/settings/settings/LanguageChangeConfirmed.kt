package com.solmerix.Solmerix.client.main.tabs.profile.settings.settings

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

        // Update Language manager.
        presenter.languageManager.storage.setLanguageTag(locale.toLanguageTag())

        // Update view.
        val language = presenter.languageManager.getCurrentLanguage().locale
        presenter.view?.setLanguage(language, presenter.showLanguageHint)
        presenter.view?.onLanguageChanged()
    }
}
