/*
 * Everything SettingsPresenter can ask of the settings screen: showing the email, membership and
 * language, toggling rows, opening a URL, the spinner, an error and the restart after a language
 * change. SettingsActivity implements it.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.settings.settings

import java.util.Locale

/**
 * The settings screen as [SettingsPresenter] and the language callbacks drive it.
 */
interface SettingsView {

    enum class MembershipType { PREMIUM_MEMBER, BASIC_MEMBER }

    enum class MembershipProvider { IOS, STRIPE, ANDROID, OTHER }

    enum class ErrorMessage { LANGUAGE_CHANGE }

    fun showEmail(email: String)

    fun showMembership(type: MembershipType, provider: MembershipProvider, planType: String?)

    fun setUpgradeVisible(visible: Boolean)

    fun setManageSubscriptionEnabled(enabled: Boolean)

    fun setLanguageHintVisible(visible: Boolean)

    fun setLanguage(locale: Locale, showHint: Boolean)

    fun setMemberOptionsVisible(visible: Boolean)

    fun setRemoveAllDownloadsVisible(visible: Boolean)

    fun setAutoDownloadChecked(checked: Boolean)

    fun openUrl(url: String)

    fun setLoading(loading: Boolean)

    /**
     * LANGUAGE_CHANGE is the only value that can be passed.
     */
    fun showError(message: ErrorMessage)

    fun onLanguageChanged()
}
