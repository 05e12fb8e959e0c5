/*
 * Acts as a one-argument function whose work depends on type: type 0 selects the clicked media
 * route if it is enabled and closes the chooser, and any other type logs a language selection and
 * tells the settings view when the chosen locale differs. first and second are cast to the types
 * each branch expects, so a mismatched pair for the type throws ClassCastException. Both branches
 * return null.
 */
package com.solmerix.Solmerix.client.common.component.cast

import android.view.View
import androidx.mediarouter.media.MediaRouter
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivity
import com.solmerix.Solmerix.util.analytics.mixpanel.SelectLanguageInLanguageSelector
import java.util.Locale

/**
 * Click callback shared by the cast route chooser (type 0) and the settings language selector.
 */
class ClickHandler(private val type: Int, private val first: Any?, private val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                val dialog = first as BottomSheetMediaRouteChooserDialog
                val item = second as MediaRouter.RouteInfo
                val view = p1 as View

                // A disabled route is not selected, but the dialog is still dismissed.
                if (item.isEnabled) {
                    item.select()
                }

                dialog.dismiss()
                null
            }
            else -> {
                val activity = first as SettingsActivity
                val selectedLocale = second as Locale
                val view = p1 as View

                val presenter = activity.presenter
                val trackEvent = presenter.trackEvent
                val languageManager = presenter.languageManager

                val previousLanguageTag = languageManager.currentLanguage().languageLocale.toLanguageTag()
                val selectedLanguageTag = selectedLocale.toLanguageTag()
                // The event is sent before the comparison below, so picking the language already
                // in use is tracked too.
                trackEvent.invoke(
                    SelectLanguageInLanguageSelector(
                        "Selected-Language-In-LanguageSelector",
                        hashMapOf(
                            "previous_language" to previousLanguageTag,
                            "selected_language" to selectedLanguageTag
                        )
                    )
                )

                // Compares the locale property, while the tracked previous tag came from
                // languageLocale.
                if (languageManager.currentLanguage().locale != selectedLocale) {
                    val settingsView = presenter.view
                    // With no attached view, the selection is tracked but nothing else happens.
                    if (settingsView != null) {
                        settingsView.onLanguageChanged(selectedLocale, presenter.showLanguageHint)
                    }
                }
                null
            }
        }
    }
}
