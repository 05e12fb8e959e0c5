/*
 * Provides the shared base screen for the app's activities. It wraps each content layout in a
 * common coordinator layout that holds a cast view and a Compose container for reward
 * celebrations, and it applies the language-wrapped context, theme, status bar colour and
 * orientation. The activity also receives the presenter's callbacks for force updates, rewards and
 * certificates. onCreate attaches the presenter and builds the force update dialog, and onResume
 * asks the presenter for the update status and subscribes to course and file download events.
 * onPause clears both disposable containers, so those subscriptions live only while the screen is
 * resumed, and onDestroy unregisters cast listeners and detaches the presenter.
 */
package com.solmerix.Solmerix.client.common.view.base_activity.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.component.cast.CastView
import com.solmerix.Solmerix.client.common.component.cast.CastViewModel
import com.solmerix.Solmerix.client.common.view.base_activity.presenter.BaseActivityPresenter
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.WebActivity
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.profile.view.ProfileActivity
import com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity
import com.solmerix.Solmerix.client.rewards.CelebrationDialog
import com.solmerix.Solmerix.client.rewards.DialogState
import com.solmerix.Solmerix.client.rewards.LocalCertificateData
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.util.CustomDialog
import com.solmerix.Solmerix.util.classextensions.getThemeColor
import com.solmerix.Solmerix.util.language.LanguageContextWrapper
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import io.reactivex.disposables.CompositeDisposable

/**
 * Implements both the presenter's view and its certificate navigator, so every presenter callback
 * lands on this activity.
 */
abstract class BaseActivity : AppCompatActivity(), BaseActivityView,
    BaseActivityPresenter.CertificateNavigator {

    /**
     * Built during construction with the activity as argument, before attachBaseContext or
     * onCreate have run.
     */
    val networkStateObserver: NetworkStateObserver = NetworkManager(this)

    private val presenter: BaseActivityPresenter = BaseActivityPresenter()

    /**
     * Both download managers come from the application object when the activity is constructed,
     * not in onCreate.
     */
    private val courseDownloadService: CourseDownloadService = Solmerix.getCourseDownloadManager()
    private val fileDownloadService = Solmerix.getFileDownloadManager()
    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
    /**
     * Holds only the two download subscriptions made in onResume; it is cleared rather than
     * disposed so it can accept new subscriptions on the next resume.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /** The last resource download snackbar: Material's SnackbarManager holds one waiting its turn only weakly. */
    private var resourceDownloadSnackbar: Snackbar? = null
    /**
     * Stays null for MainActivity and until setContentView runs, which makes the default cast and
     * reward lookups return null.
     */
    var baseLayout: CoordinatorLayout? = null
    var innerActivityLayout: BaseActivityLayoutContainer? = null
    var composeRewardContainer: ComposeView? = null

    /**
     * JvmField exposes this as a plain field to Java subclasses instead of through a getter and
     * setter.
     */
    @JvmField
    protected var castViewField: CastView? = null

    /**
     * Assigned in onCreate, so showUpdateDialog or dismissAppUpdateDialog called before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateDialog: CustomDialog.Builder

    override fun attachBaseContext(newBase: Context?) {
        // A null base context is passed on as null; otherwise every resource lookup goes through
        // the language wrapper.
        super.attachBaseContext(newBase?.let { LanguageContextWrapper(newBase).wrap() })
    }

    /**
     * Creates a custom [CustomDialog.Builder] for the force update dialog
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.SolmerixTheme)

        val window = window
        window.statusBarColor = resources.getColor(R.color.black)
        // The status bar colour set above only takes effect while the window draws its own system
        // bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        setOrientation()

        // The presenter must be attached before onResume calls checkForceUpdateStatus, because the
        // presenter reports back through showUpdateDialog on this view.
        presenter.attachToView(this)

        // The dialog is not cancelable, so its two buttons are the only ways out: update in the
        // store, or dismiss and close the task.
        appUpdateDialog = CustomDialog.Builder(this)
            .setTitle(R.string.dialog_force_update_title)
            .setBodyText(R.string.dialog_force_update_body)
            .setPrimaryButton(
                R.string.dialog_force_update_button_positive,
                {
                    // Opens this app's store listing through the market scheme, using the runtime
                    // package name.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                }
            )
            .setSecondaryButton(
                R.string.dialog_force_update_button_negative,
                { dismissAppUpdateDialog(this) }
            )
            .setCancelable(false)
    }

    override fun onDestroy() {
        // Removes this view model's listeners from its cast player before the activity is torn
        // down.
        castViewField?.viewModel?.apply {
            castPlayer.removeListener(castListener)
            castPlayer.removeProgressListener(helper)
        }

        presenter.detachFromView()
        super.onDestroy()
    }

    /**
     * Clears the download subscriptions and the presenter's subscriptions
     */
    @CallSuper
    override fun onPause() {
        // clear disposes the current subscriptions but leaves the container reusable; dispose
        // would make every later add dispose immediately.
        compositeDisposable.clear()
        presenter.compositeDisposable.clear()
        super.onPause()
    }

    /**
     * Set up listener to display dialog when notified that user is on a low storage device
     */
    @CallSuper
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the dialog can appear or disappear after the user returns from
        // the store.
        presenter.checkForceUpdateStatus()
        // course downloads: warn when the device is low on storage
        courseDownloadService.getDownloadUpdates()
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.mainThread)
            .subscribe(
                CompactObserver(compositeDisposable, { event: DownloadUpdateEvent ->
                    if (event is DownloadUpdateEvent.LowDeviceStorage && !isFinishing) {
                        // A fresh builder is made per event, and its accept button dismisses that
                        // builder's own dialog.
                        val builder = CustomDialog.Builder(this)
                        builder
                            .setCancelable(true)
                            .setTitle(R.string.dialog_low_storage_title)
                            .setBodyText(R.string.dialog_low_storage_body)
                            .setPrimaryButton(
                                R.string.dialog_low_storage_accept,
                                { builder.dialog.dismiss() }
                            )
                            .showAnimated()
                    }
                })
            )

        // project resource downloads: report success or failure
        fileDownloadService.downloadUpdates
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.mainThread)
            .ofType(DownloadUpdateEvent.FileDownloadState::class.java)
            .subscribe(
                CompactObserver(compositeDisposable, { event: DownloadUpdateEvent.FileDownloadState ->
                    val uriAndMime = event.uriAndMime
                    // Events that arrive while the activity is finishing are dropped, so no
                    // snackbar is attached to a closing window.
                    if (!isFinishing) {
                        // Success needs both parts: for example, a URI with a null MIME type
                        // counts as a failure and shows the error snackbar.
                        val isSuccess = uriAndMime.first != null && uriAndMime.second != null
                        when {
                            isSuccess -> {
                                // Anchored to the window content view; the non-null assertion
                                // throws if that view is absent.
                                Snackbar.make(
                                    findViewById<View>(android.R.id.content)!!,
                                    R.string.projects_tab_message_resource_download_complete,
                                    Snackbar.LENGTH_LONG
                                )
                                    .setAction(R.string.projects_tab_message_resource_view_download) {
                                        val view = Intent(Intent.ACTION_VIEW)
                                        view.setDataAndType(
                                            Uri.parse(uriAndMime.first.toString()),
                                            uriAndMime.second.toString()
                                        )
                                        // NEW_TASK and the read grant let the viewing app open the
                                        // downloaded file URI.
                                        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        startActivity(view)
                                    }
                                    .also { resourceDownloadSnackbar = it }
                                    .show()
                            }
                            !isSuccess -> {
                                Snackbar.make(
                                    findViewById<View>(android.R.id.content)!!,
                                    R.string.projects_tab_message_resource_download_error,
                                    Snackbar.LENGTH_LONG
                                ).apply {
                                    // Tints the error snackbar with the theme's red attribute so
                                    // it differs from the success message.
                                    view.backgroundTintList =
                                        ColorStateList.valueOf(
                                            this@BaseActivity.getThemeColor(
                                                R.attr.themeColorRed
                                            )
                                        )
                                    resourceDownloadSnackbar = this
                                }.show()
                            }
                        }
                    }
                })
            )
    }

    /** Wraps the layout of every activity other than [MainActivity] in the base activity layout.
     */
    override fun setContentView(layoutResID: Int) {
        // MainActivity keeps its layout unwrapped, so baseLayout stays null and the default cast
        // and reward lookups find nothing.
        if (this is MainActivity) {
            super.setContentView(layoutResID)
        } else {
            // Apply base layout
            baseLayout = layoutInflater.inflate(R.layout.activity_base, null) as CoordinatorLayout
            baseLayout?.setBackgroundColor(
                this.getThemeColor(
                    android.R.attr.colorBackground
                )
            )

            // Get inner activity layout
            innerActivityLayout =
                baseLayout?.findViewById<BaseActivityLayoutContainer>(R.id.activity_base_content_frame)

            // Set activity inside the base_activity layout
            layoutInflater.inflate(layoutResID, innerActivityLayout, true)

            // The wrapper was inflated without a parent, so it becomes the window content, with
            // the activity layout nested in its content frame.
            super.setContentView(baseLayout)
        }
        // The cast view can only be found once the layout is set; its upgrade request opens
        // premium checkout marked as launched via sign-in.
        castViewField = getCastView()?.apply {
            attach(this@BaseActivity)
            castViewListener = object : CastView.CastViewListener {
                override fun onUpgradeRequested() {
                    startActivity(
                        PremiumCheckoutActivity.getLaunchIntent(
                            PremiumCheckoutActivity.LaunchedVia.SIGN_IN,
                            this@BaseActivity
                        )
                    )
                }
            }
        }

        // When this is null, showReward and dismissRewardView do nothing.
        composeRewardContainer = getRewardView()
    }

    /** Colours the status bar with the colour resource [colorRes]. */
    fun setStatusBarColor(colorRes: Int) {
        // Takes a colour resource id, not a colour value, and resolves it with getColor.
        window.statusBarColor = getColor(colorRes)
    }

    /**
     * Open so that subclasses not using the base layout can return a cast view from their own
     * layout.
     */
    open fun getCastView(): CastView? = baseLayout?.findViewById<CastView>(R.id.activity_base_cast_view)

    open fun getRewardView(): ComposeView? =
        baseLayout?.findViewById<ComposeView>(R.id.activity_base_compose_reward_view)

    override fun dismissRewardView() {
        // Replacing the content with an empty composable removes the celebration dialog from the
        // container.
        composeRewardContainer?.setContent { }
    }

    /**
     * Locks any phone screen to **Portrait** mode.
     * Tablets can override this method to allow varying any or all of the modes (Portrait/Landscape)
     */
    @SuppressLint("SourceLockedOrientationActivity")
    open fun setOrientation() {
        // Only devices whose is_tablet resource is false are locked to portrait; tablets keep
        // whatever orientation the manifest or system gives.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Shows or dismisses the force update dialog
     */
    override fun showUpdateDialog(show: Boolean) {
        // The isShowing checks make repeated calls idempotent: a second true does not show the
        // dialog again, and a second false does not dismiss it twice.
        if (show && !appUpdateDialog.dialog.isShowing) {
            appUpdateDialog
                .showAnimated()
        } else if (!show && appUpdateDialog.dialog.isShowing) {
            appUpdateDialog
                .dialog.dismiss()
        }
    }

    override fun onBackPressed() {
        castViewField?.let {
            // Back first collapses an expanded cast view and stops there; only a back press with
            // the view collapsed reaches the default handling.
            if (it.expanded) {
                it.viewModel.handleAction(CastViewModel.Action.MinimizeView)
                return
            }
        }
        super.onBackPressed()
    }

    override fun navigateToCert(sku: String) {
        // Opens the certificate URL for the given sku in WebActivity, tagged with the celebration
        // toast source.
        WebActivity.launch(
            this,
            true,
            LocalCertificateData.getViewCertUrl(sku, "celebration-certificate-toast"),
            ""
        )
    }

    override fun navigateToRewards(username: String?) {
        startActivity(
            ProfileActivity.getLaunchIntent(
                username ?: "",
                ProfileActivity.Companion.Destination.ACHIEVEMENTS,
                this
            )
        )
    }

    /**
     * Displays a celebration dialog for the given reward.
     *
     * @param dialogState The reward to display.
     */
    override fun showReward(
        dialogState: DialogState
    ) {
        // Logs the reward fields at verbose level before rendering, so what was shown can be
        // traced.
        SSLogger.getInstance().log(
            "Showing Reward",
            "BaseActivity",
            Level.VERBOSE,
            mapOf(
                "title" to dialogState.title,
                "desc" to dialogState.description,
                "imageUrl" to dialogState.imageUrl,
                "isAnimation" to dialogState.isAnimation)
        )

        // Replaces whatever the container held before; if the container is null, the reward is
        // logged but not shown.
        composeRewardContainer?.setContent {
            SolmerixTheme {
                CelebrationDialog(dialogState)
            }
        }
    }

    companion object {
        @JvmStatic
        fun dismissAppUpdateDialog(baseActivity: BaseActivity) {
            // Dismissing the dialog and then calling finishAffinity closes this activity and the
            // ones below it with the same affinity, so declining the forced update leaves the app.
            baseActivity.appUpdateDialog.dialog.dismiss()
            baseActivity.finishAffinity()
        }
    }
}
