/*
 * On a failed language change, ends the loading state and shows the language-change error; both
 * calls are skipped once the view is gone.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.settings.settings

/**
 * Handles a failed language change.
 */
internal class LanguageChangeFailed(
        private val presenter: SettingsPresenter) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.view?.setLoading(false)
        presenter.view?.showError(SettingsView.ErrorMessage.LANGUAGE_CHANGE)
    }
}
