/*
 * Runs the settings screen. onCreate wires each row to another screen, a presenter call or a local
 * action, then attaches this activity to SettingsPresenter and has it load the content, which
 * comes back through the SettingsView methods here. Sign out and removing all downloads run as
 * RxJava chains on the io scheduler, report back on the main thread, and are held in one
 * CompositeDisposable. onDestroy detaches the presenter and disposes that set, so a pending chain
 * stops before the screen goes away.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.settings.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.blockedContent.ManageBlockedContentActivity
import com.solmerix.Solmerix.client.downloads.view.DownloadsActivity
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity
import com.solmerix.Solmerix.client.reminders.RemindersActivity
import com.solmerix.skillshareapi.api.services.auth.AuthApi
import com.solmerix.skillshareapi.api.services.auth.AuthService
import com.solmerix.skillshareapi.auth.WebAuth
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The settings screen (the avatar tab's settings menu item): account and membership, language,
 * download options, the downloads list and sign out.
 */
class SettingsActivity : AppCompatActivity(), SettingsView {

    val presenter = SettingsPresenter()
    /**
     * Holds this screen's own chains. Once it is disposed in onDestroy, any chain added to it is
     * disposed at once.
     */
    private val disposables = CompositeDisposable()

    lateinit var emailView: TextView
    lateinit var membershipView: TextView
    lateinit var languageView: TextView
    lateinit var autoDownloadSwitch: SwitchCompat
    lateinit var progressView: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        emailView = findViewById(R.id.settings_email)!!
        membershipView = findViewById(R.id.settings_membership)!!
        languageView = findViewById(R.id.settings_language)!!
        autoDownloadSwitch = findViewById(R.id.settings_auto_download)!!
        progressView = findViewById(R.id.settings_progress)!!
        findViewById<View>(R.id.settings_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.settings_upgrade)!!.setOnClickListener {
            startActivity(PremiumCheckoutActivity.getLaunchIntent(PremiumCheckoutActivity.LaunchedVia.SETTINGS, this))
        }
        findViewById<View>(R.id.settings_manage_subscription)!!.setOnClickListener { presenter.onManageSubscriptionClicked() }
        findViewById<View>(R.id.settings_downloads)!!.setOnClickListener {
            startActivity(Intent(this, DownloadsActivity::class.java))
        }
        findViewById<View>(R.id.settings_remove_all_downloads)!!.setOnClickListener { removeAllDownloads() }
        findViewById<View>(R.id.settings_reminders)!!.setOnClickListener {
            startActivity(Intent(this, RemindersActivity::class.java))
        }
        findViewById<View>(R.id.settings_blocked_content)!!.setOnClickListener {
            startActivity(Intent(this, ManageBlockedContentActivity::class.java))
        }
        findViewById<View>(R.id.settings_sign_out)!!.setOnClickListener { signOut() }
        // This listener also fires when setAutoDownloadChecked changes the switch from code, so a
        // loaded value is passed back to setAutoDownload as well.
        autoDownloadSwitch.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            presenter.setAutoDownload(checked)
        }
        // The view is attached before loadContent, so loaded values have a screen to land on.
        presenter.attachToView(this)
        presenter.loadContent()
    }

    override fun onDestroy() {
        // The presenter is detached first, then the pending chains are cancelled, all before the
        // activity itself is torn down.
        presenter.detachFromView()
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Ends the Auth0 browser session when the user signed in through Auth0, tells the server
     * (`/logout`), forgets the session here and opens the app anew, signed out.
     */
    fun signOut() {
        // The spinner stays up until the chain ends. On success the screen finishes; on failure
        // the error branch hides the spinner.
        setLoading(true)
        // Only a user signed in through Auth0 has a browser session to end. Other users skip
        // straight to the server call through Single.just(true), so both paths share one chain.
        val browserLogout: Single<Boolean> = if (ApiConfig.auth0Manager().isAuthenticated()) {
            WebAuth(
                SSLogger.getInstance(), ApiConfig.auth0Account(), ApiConfig.getBaseUrl(),
                ApiConfig.deviceSessionId(), ApiConfig.userAgent
            ).logout(this)
        } else {
            Single.just(true)
        }
        // The Boolean from the browser step is not looked at. Once that step succeeds, the server
        // sign-out runs, and onErrorComplete turns a failed server call into completion, so the
        // local sign-out still happens. Only a failed browser logout reaches the error branch,
        // which leaves the user signed in.
        disposables.add(
            browserLogout
                .flatMapCompletable { AuthApi(AuthService::class.java).signOut().onErrorComplete() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The local session is cleared before the unauthorized intent starts. That
                    // intent clears the task, and MainActivity then restarts the app from its
                    // launcher screen.
                    Solmerix.getSessionManager().signOut()
                    startActivity(MainActivity.getUnauthorizedIntent(this))
                    finish()
                }, { setLoading(false) })
        )
    }

    /**
     * On success the remove-all row is hidden. Errors are dropped and the row stays visible, so
     * the user can try again.
     */
    private fun removeAllDownloads() {
        disposables.add(
            Solmerix.getCourseDownloadManager().clearAllDownloads()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setRemoveAllDownloadsVisible(false) }, { })
        )
    }

    override fun showEmail(email: String) {
        emailView.text = email
    }

    override fun showMembership(
        type: SettingsView.MembershipType,
        provider: SettingsView.MembershipProvider,
        planType: String?
    ) {
        // PREMIUM_MEMBER shows the premium text; BASIC_MEMBER shows the basic text.
        membershipView.setText(
            if (type == SettingsView.MembershipType.PREMIUM_MEMBER) R.string.settings_membership_premium
            else R.string.settings_membership_basic
        )
    }

    override fun setUpgradeVisible(visible: Boolean) {
        findViewById<View>(R.id.settings_upgrade)!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setManageSubscriptionEnabled(enabled: Boolean) {
        // Enabled state and visibility (set by setMemberOptionsVisible) both act on the same
        // manage-subscription row.
        findViewById<View>(R.id.settings_manage_subscription)!!.isEnabled = enabled
    }

    override fun setLanguageHintVisible(visible: Boolean) = Unit

    override fun setLanguage(locale: Locale, showHint: Boolean) {
        // The language is named in its own language: a German locale shows "Deutsch", not
        // "German".
        languageView.text = locale.getDisplayLanguage(locale)
    }

    override fun setMemberOptionsVisible(visible: Boolean) {
        findViewById<View>(R.id.settings_manage_subscription)!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setRemoveAllDownloadsVisible(visible: Boolean) {
        findViewById<View>(R.id.settings_remove_all_downloads)!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setAutoDownloadChecked(checked: Boolean) {
        autoDownloadSwitch.isChecked = checked
    }

    override fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun setLoading(loading: Boolean) {
        progressView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showError(message: SettingsView.ErrorMessage) {
        // ErrorMessage has one value, LANGUAGE_CHANGE, so one short toast covers every error.
        Toast.makeText(this, R.string.settings_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * recreate rebuilds the activity, so its layout and texts load again in the chosen language.
     */
    override fun onLanguageChanged() = recreate()
}
