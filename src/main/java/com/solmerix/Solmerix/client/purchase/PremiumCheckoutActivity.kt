/*
 * Runs the premium checkout screen as a renderer of PremiumCheckoutViewModel's state. Each state
 * shows at most one of the loading, plans, offline or not-synced views, and the plans state binds
 * the two plan options, the free-trial text and the button label. Taps go to a
 * PremiumCheckoutClickListener built with a separate code per control, and the offline retry goes
 * to PremiumCheckoutRetryListener. Once a purchase has synced, a success dialog appears; when it
 * closes, the screen named by the view model's one-shot event starts and this activity finishes.
 */
package com.solmerix.Solmerix.client.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.component.course.premium.PurchaseNotSyncedView
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.util.CustomDialog

/**
 * The premium checkout page: the store's plans for the Solmerix subscription plans, an optional
 * free-trial explainer, and the purchase. [LaunchedVia] names the paywall entry that opened it.
 */
class PremiumCheckoutActivity : AppCompatActivity() {

    /**
     * The chosen value string becomes the view model's origin on first creation.
     */
    enum class LaunchedVia(val value: String) {
        PREMIUM_BANNER("Tapped Premium Banner"),
        AVAILABLE_OFFLINE_SWITCH("Available Offline Switch"),
        VIDEO_CLICKED("Video Clicked"),
        SIGN_IN("Sign in"),
        SETTINGS("Settings"),
        DOWNLOADS("Downloads"),
        CAST("Cast")
    }

    /**
     * Obtained lazily through ViewModelProvider, so the same view model, with its state, survives
     * a configuration change.
     */
    val viewModel: PremiumCheckoutViewModel by lazy {
        ViewModelProvider(this)[PremiumCheckoutViewModel::class.java]
    }

    /**
     * Readable from outside, such as by the click listeners, but assigned only in onCreate.
     */
    lateinit var firstPlanOption: PremiumPlanOptionView
        private set
    lateinit var secondPlanOption: PremiumPlanOptionView
        private set
    lateinit var retryView: PurchaseNotSyncedView
        private set

    private lateinit var contentView: View
    private lateinit var loadingView: View
    private lateinit var offlineView: View
    private lateinit var freeTrialText: TextView
    private lateinit var continueButton: Button
    private lateinit var trialExplainerView: ComposeView
    /**
     * Keeps the explainer from being set up again each time a later ViewingPlans state is
     * rendered; as a plain field it starts false again when the activity is recreated.
     */
    private var trialExplainerShown = false

    /**
     * Null when the extra is missing or is not a LaunchedVia.
     */
    val launchedVia: LaunchedVia?
        get() = intent?.getSerializableExtra(LAUNCHED_VIA_KEY) as? LaunchedVia

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_checkout)

        // Each lookup is non-null asserted, so a layout lacking one of these ids fails here at
        // once with a NullPointerException.
        contentView = findViewById(R.id.premium_checkout_content)!!
        loadingView = findViewById(R.id.premium_checkout_loading)!!
        offlineView = findViewById(R.id.premium_checkout_offline_view)!!
        freeTrialText = findViewById(R.id.premium_checkout_free_trial_text)!!
        continueButton = findViewById(R.id.premium_checkout_continue_button)!!
        firstPlanOption = findViewById(R.id.premium_checkout_first_plan)!!
        secondPlanOption = findViewById(R.id.premium_checkout_second_plan)!!
        retryView = findViewById(R.id.premium_checkout_purchase_not_synced_view)!!
        trialExplainerView = findViewById(R.id.premium_checkout_trial_explainer)!!

        // Each control gets the same listener class with its own code: 0 to 4 here, and 5 on the
        // success dialog's button.
        continueButton.setOnClickListener(PremiumCheckoutClickListener(this, 0))
        retryView.setOnRetryClickListener(PremiumCheckoutClickListener(this, 1))
        findViewById<View>(R.id.premium_checkout_back_button)!!.setOnClickListener(PremiumCheckoutClickListener(this, 2))
        firstPlanOption.setOnClickListener(PremiumCheckoutClickListener(this, 3))
        secondPlanOption.setOnClickListener(PremiumCheckoutClickListener(this, 4))
        val retryListener = PremiumCheckoutRetryListener(this)
        findViewById<View>(R.id.premium_checkout_offline_retry_button)!!.setOnClickListener { retryListener.onRetry() }

        viewModel.state.observe(this) { render(it) }

        // Only on first creation: after recreation the retained view model already holds its
        // origin and loaded state.
        if (savedInstanceState == null) {
            viewModel.origin = launchedVia?.value
            viewModel.load()
        }
    }

    private fun render(state: PremiumCheckoutViewModel.State) {
        // Visibility follows the state's type; a PurchaseSynced state, for instance, hides all
        // four views and only leads to the success dialog.
        loadingView.visibility = if (state is PremiumCheckoutViewModel.State.Loading) View.VISIBLE else View.GONE
        contentView.visibility = if (state is PremiumCheckoutViewModel.State.ViewingPlans) View.VISIBLE else View.GONE
        offlineView.visibility = if (state is PremiumCheckoutViewModel.State.Offline) View.VISIBLE else View.GONE
        val notSynced = state is PremiumCheckoutViewModel.State.PurchaseNotSynced
        retryView.visibility = if (notSynced) View.VISIBLE else View.GONE
        if (notSynced) {
            // Each time the not-synced state is shown, the retry button is taken out of its
            // loading state so it can be tapped again.
            retryView.setRetryButtonLoadingState(false)
        }

        when (state) {
            is PremiumCheckoutViewModel.State.ViewingPlans -> showPlans(state)
            is PremiumCheckoutViewModel.State.PurchaseSynced -> showPurchaseSynced()
            else -> Unit
        }
    }

    private fun showPlans(state: PremiumCheckoutViewModel.State.ViewingPlans) {
        val plans = state.plans
        // The plans list must hold at least one plan, or plans[0] throws. An option is marked
        // selected when its sku matches the selected plan's sku.
        firstPlanOption.bind(plans[0], plans[0].sku == state.selectedPlan.sku)
        // With a single plan, or when the state asks for it, the second option is hidden; plans
        // past the second are never shown.
        if (state.shouldHideSecondPlan || plans.size < 2) {
            secondPlanOption.visibility = View.GONE
        } else {
            secondPlanOption.visibility = View.VISIBLE
            secondPlanOption.bind(plans[1], plans[1].sku == state.selectedPlan.sku)
        }
        freeTrialText.visibility = if (state.mentionFreeTrial) View.VISIBLE else View.GONE
        // The button offers the free trial exactly when the trial text is visible.
        continueButton.setText(
            if (state.mentionFreeTrial) R.string.premium_checkout_start_free_trial_button
            else R.string.premium_checkout_continue_button
        )

        // Shown at most once per activity instance, even though ViewingPlans may be rendered many
        // times.
        if (state.showTrialExplainer && !trialExplainerShown) {
            trialExplainerShown = true
            showTrialExplainer(state.forceDismissTrialExplainer)
        }
    }

    private fun showTrialExplainer(dismissed: Boolean) {
        trialExplainerView.visibility = View.VISIBLE
        // Dismissing only hides the Compose view, so the callback running more than once does no
        // harm.
        val explainerState = TrialExplainerState(dismissed) { trialExplainerView.visibility = View.GONE }
        trialExplainerView.setContent {
            SolmerixTheme {
                TrialExplainerView(state = explainerState)
            }
        }
    }

    private fun showPurchaseSynced() {
        // The event is one-shot: if this state is rendered again, the already consumed event
        // yields null and no second dialog appears.
        val premiumEvent = viewModel.event.getContentIfNotHandled() ?: return
        // The screens are named by class so that this page does not depend on them being built.
        val intent = when (premiumEvent) {
            // Skill selection starts a fresh task: clear task together with new task removes every
            // activity below it, this one included.
            PremiumCheckoutViewModel.PremiumEvent.TransitionToSkillSelection ->
                Intent().setClassName(this, SKILL_SELECTION_ACTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // Clear top removes activities above an existing main activity, and single top reuses
            // that instance instead of creating another.
            PremiumCheckoutViewModel.PremiumEvent.TransitionToMain ->
                Intent().setClassName(this, MAIN_ACTIVITY)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        val builder = CustomDialog.Builder(this)
        builder.setTitle(R.string.premium_checkout_success_title)
        builder.setBodyText(R.string.premium_checkout_success_body)
        builder.setPrimaryButton(R.string.premium_checkout_success_button, PremiumCheckoutClickListener(builder, 5))
        // Captured by the lambda both listeners share, so startActivity and finish run once
        // however many callbacks fire.
        var proceeded = false
        // Cancelling also dismisses, so both listeners may fire; the navigation runs once.
        val proceed = {
            if (!proceeded) {
                proceeded = true
                startActivity(intent)
                finish()
            }
        }
        builder.dialog.setOnDismissListener(SuccessDismissListener(proceed))
        builder.dialog.setOnCancelListener(SuccessCancelListener(proceed))
        builder.showAnimated()
    }

    companion object {
        /**
         * Key for both newIntent and the launchedVia getter; the enum travels as a Serializable
         * extra.
         */
        const val LAUNCHED_VIA_KEY = "Launched Via"
        private const val MAIN_ACTIVITY = "com.solmerix.Solmerix.client.main.view.MainActivity"
        private const val SKILL_SELECTION_ACTIVITY = "com.solmerix.Solmerix.client.onboarding.skill_selection.SkillSelectionActivity"

        @JvmStatic
        fun newIntent(launchedVia: LaunchedVia, context: Context): Intent =
            Intent(context, PremiumCheckoutActivity::class.java).putExtra(LAUNCHED_VIA_KEY, launchedVia)

        /**
         * Builds the same Intent as newIntent.
         */
        @JvmStatic
        fun getLaunchIntent(launchedVia: LaunchedVia, context: Context): Intent = newIntent(launchedVia, context)
    }
}
