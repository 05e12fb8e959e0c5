/*
 * Drives a premium subscription checkout screen: it loads the user's current purchases, the app's
 * subscription plans and the store's SKU details, then builds up to two display plans (annual
 * first, then monthly) and publishes them through the state LiveData. Purchase results arrive on
 * the billing service's update flow, which is collected from construction onward; a completed
 * purchase becomes a receipt handed to the upload manager, and the outcome picks the next screen
 * event. The event field must be assigned before PurchaseSynced is posted, because observers read
 * it when that state arrives. Every failure path ends in State.Offline rather than throwing.
 */
package com.solmerix.Solmerix.client.purchase

import android.app.Activity
import android.os.Build
import com.android.billingclient.api.Purchase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.billing.BillingService
import com.solmerix.Solmerix.billing.EligibleForFreeTrialResponse
import com.solmerix.Solmerix.billing.LaunchBillingFlowResult
import com.solmerix.Solmerix.billing.PremiumPurchasePlan
import com.solmerix.Solmerix.billing.PurchaseData
import com.solmerix.Solmerix.billing.PurchasesUpdatedResponse
import com.solmerix.Solmerix.billing.QueryPurchasesResponse
import com.solmerix.Solmerix.billing.QuerySkuDetailsResponse
import com.solmerix.Solmerix.billing.Receipt
import com.solmerix.Solmerix.billing.SubscriptionUploadManager
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.core_library.usecase.subscription.GetSubscriptionPlans
import com.solmerix.Solmerix.util.analytics.mixpanel.LoadedPlanPageEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewPlanPageEvent
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionPlan
import com.solmerix.skillshareapi.graphql.follow.Follow
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Owns the checkout state for one screen; load() must finish before selectedPlan is set, so
 * purchase updates that arrive earlier are ignored by the collector.
 */
class PremiumCheckoutViewModel: ViewModel() {
    /**
     * Network and billing work runs here, so every state change from these coroutines goes through
     * postValue instead of setValue.
     */
    private val ioDispatcher = Dispatchers.IO

    // Services
    private val billingService: BillingService = Solmerix.getBillingService()
    private val logger: LogConsumer = SSLogger.getInstance()
    /**
     * Stores receipts and resyncs any that failed to reach the server; it is used both after a new
     * purchase and by retrySync().
     */
    private val subscriptionUploadManager = SubscriptionUploadManager()
    private val sessionManager: SessionManager = Solmerix.getSessionManager()

    // Internal State
    private val disposables = CompositeDisposable()
    /**
     * Read when plan labels are built, using the application context so the strings do not depend
     * on an Activity.
     */
    private val resources = Solmerix.getContext().resources
    /**
     * Set by the caller before load() so the analytics events can report where the user came from;
     * null is sent as-is.
     */
    var origin: String? = null
    /**
     * Only this class assigns it: load() sets the first plan and selectPlan() replaces it; it
     * stays null until a load succeeds.
     */
    var selectedPlan: PremiumPurchasePlan? = null
        private set
    /**
     * Holds the built plans, annual first; it is only appended to, so each successful load() adds
     * its plans after any already present.
     */
    private val plans = arrayListOf<PremiumPurchasePlan>()
    /**
     * Built once when the view model is created; each await in load() subscribes to this same
     * Single.
     */
    private val subscriptionPlans: Single<List<SubscriptionPlan>> = GetSubscriptionPlans().invoke()
    private val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()
    /**
     * Filled by load() and reused whenever ViewingPlans is rebuilt, so a later plan change keeps
     * the trial wording without asking the store again.
     */
    private var eligibleForFreeTrial = false

    // Shareable State
    val state = MutableLiveData<State>(State.Loading)
    /**
     * Defaults to TransitionToMain and is replaced just before PurchaseSynced is posted, so the
     * observer reacting to that state sees the matching destination.
     */
    var event: Event<PremiumEvent> = Event(PremiumEvent.TransitionToMain)

    // Formatting and tracking helpers
    private val getLocale = { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Locale.getDefault(Locale.Category.FORMAT) else @Suppress("DEPRECATION") Locale.getDefault() }
    /**
     * Kept as function references so formatCurrency builds a new NumberFormat on every call rather
     * than sharing one mutable instance.
     */
    private val getCurrencyNumberFormat: (Locale) -> NumberFormat = NumberFormat::getCurrencyInstance
    private val getCurrency: (String) -> Currency = Currency::getInstance
    /**
     * Sends the "View Plan Page" event; load() calls it only when the trial explainer is hidden,
     * and then always with false for the trial flag.
     */
    private val trackViewedPage: (Boolean, String?) -> Unit = { showTrialMarketing, viaWithTranslations ->
        MixpanelTracker.track(
            ViewPlanPageEvent(
                "View Plan Page",
                hashMapOf("origin" to viaWithTranslations, "trial_mkting_visible" to showTrialMarketing)
            )
        )
    }
    /**
     * Sends the loaded-page event on every successful load with the explainer flag and the origin.
     */
    private val trackLoadedPage: (Boolean, String?) -> Unit = { shouldShowTrialExplainer, origin ->
        MixpanelTracker.track(
            LoadedPlanPageEvent(
                "Loaded-Plan-Page",
                hashMapOf(
                    "via" to origin,
                    "trial_explainer_visible" to shouldShowTrialExplainer,
                    "schema" to "memberships/loaded-plan-page.v1.0.0.schema.json"
                )
            )
        )
    }

    /**
     * Collection starts at construction so no purchase update is missed while plans are still
     * loading.
     */
    init {
        listenForPurchaseUpdates()
    }

    private fun listenForPurchaseUpdates() {
        // Runs in viewModelScope, so collection stops when the view model is cleared.
        viewModelScope.launch(ioDispatcher) {
            billingService.purchasesUpdatedFlow.collect { response ->
                response ?: return@collect
                // Updates that come before load() has picked a plan are dropped, because there is
                // no plan to match them against.
                val selectedPlan = selectedPlan ?: return@collect

                // Loading is shown first; a purchaseState other than 1 or 2 posts nothing further,
                // so the screen stays in Loading.
                state.postValue(State.Loading)

                when (response) {
                    is PurchasesUpdatedResponse.Success -> {
                        val purchaseData = response.purchaseData

                        // A purchase for some other SKU is not recorded against the selected plan;
                        // it is logged and the screen goes Offline.
                        if (selectedPlan.sku != purchaseData.sku) {
                            logger.logWithStringCategory(
                                message = "Google Play Billing emitted a purchase that doesn't align with the selected SKU",
                                category = PremiumCheckoutViewModel::class.java.simpleName,
                                level = Level.WARN
                            )
                            state.postValue(State.Offline)
                            return@collect
                        }

                        // Purchase states: 1 = purchased, 2 = pending
                        if (purchaseData.purchaseState == 1) {
                            // Suspends until the receipt upload returns, and the chosen plan
                            // supplies the plan id, currency and price for the receipt.
                            performPostPurchaseLogic(
                                purchaseData,
                                selectedPlan.solmerixPlanId,
                                selectedPlan.currencyCodeIso4217,
                                selectedPlan.priceAsDouble,
                                selectedPlan.sku
                            )
                        }

                        // A pending purchase is not stored as a receipt; it is only logged and the
                        // screen goes Offline.
                        if (purchaseData.purchaseState == 2) {
                            logger.logWithStringCategory(
                                message = "Google Play Billing emitted a pending purchase",
                                category = PremiumCheckoutViewModel::class.java.simpleName,
                                level = Level.INFO
                            )
                            state.postValue(State.Offline)
                        }
                    }

                    is PurchasesUpdatedResponse.Error -> {
                        // Only the two named error cases get their own log line, but every Error
                        // subtype ends in Offline below.
                        when (response) {
                            is PurchasesUpdatedResponse.Error.NoPurchasesFound -> {
                                logger.logWithStringCategory(
                                    message = "Google Play Billing emitted an empty purchase update",
                                    category = PremiumCheckoutViewModel::class.java.simpleName,
                                    level = Level.WARN
                                )
                            }

                            is PurchasesUpdatedResponse.Error.TooManyPurchasesFound -> {
                                logger.logWithStringCategory(
                                    message = "Google Play Billing emitted multiple purchases",
                                    category = PremiumCheckoutViewModel::class.java.simpleName,
                                    level = Level.WARN
                                )
                            }

                            else -> Unit
                        }

                        state.postValue(State.Offline)
                    }

                    is PurchasesUpdatedResponse.Cancelled -> {
                        // A cancelled billing flow returns to the plan list with the explainer off
                        // and the current selection kept.
                        state.postValue(
                            State.ViewingPlans(
                                plans,
                                this@PremiumCheckoutViewModel.selectedPlan ?: plans.first(),
                                !hasMultiplePlans(),
                                eligibleForFreeTrial,
                                false,
                                false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * One plan means only the annual offer was built, which the view receives as
     * shouldHideSecondPlan.
     */
    private fun hasMultiplePlans() = plans.size >= 2

    /**
     * Uploads a receipt for a completed purchase and maps the upload result to the next screen:
     * synced to server becomes PurchaseSynced plus a navigation event, stored only locally becomes
     * PurchaseNotSynced so retrySync() can try again, and an unrecoverable server error becomes
     * Offline.
     */
    private suspend fun performPostPurchaseLogic(
        purchaseData: PurchaseData,
        solmerixPlanId: String,
        currencyCodeIso4217: String,
        priceAsDouble: Double,
        productName: String
    ) {
        // Combines the store's signed purchase data with the plan's currency and price, the
        // current user's username and the product SKU.
        val receipt =
            Receipt(
                purchaseData.purchaseJson,
                purchaseData.signature,
                currencyCodeIso4217,
                priceAsDouble,
                sessionManager.currentUser.username,
                solmerixPlanId,
                purchaseData.token,
                productName
            )

        when (val response = subscriptionUploadManager.storeReceipt(receipt)) {
            is SubscriptionUploadManager.StoreReceiptResponse.SyncedToServer -> {
                // Onboarding is checked only after the server has accepted the receipt, because
                // the result only matters for the navigation that follows.
                val premiumEvent = if (getRequiresOnboarding()) {
                    PremiumEvent.TransitionToSkillSelection
                } else {
                    PremiumEvent.TransitionToMain
                }

                event = Event(premiumEvent)

                state.postValue(State.PurchaseSynced)
            }

            is SubscriptionUploadManager.StoreReceiptResponse.SyncedToDb -> {
                state.postValue(State.PurchaseNotSynced)
            }

            is SubscriptionUploadManager.StoreReceiptResponse.UnrecoverableServerError -> {
                state.postValue(State.Offline)
            }
        }
    }

    /**
     * Returns true when the first list emitted by Follow() is empty, which sends the user to skill
     * selection; any other failure gives false, so navigation falls back to the main screen.
     */
    private suspend fun getRequiresOnboarding(): Boolean {
        return try {
            Follow().invoke().awaitFirst().isEmpty()
        } catch (error: Exception) {
            // Coroutine cancellation must still propagate, so it is rethrown instead of being
            // treated as "no onboarding".
            if (error is CancellationException) {
                throw error
            }

            false
        }
    }

    /**
     * Formats an amount string in the device's format locale using the given ISO currency, for
     * example "9.99" with "USD" in a US locale gives "$9.99". A bad amount or unknown currency
     * code is logged and replaced by defaultAmount; when that is null the original exception is
     * rethrown.
     */
    fun formatCurrency(amount: String, currencyCode: String, defaultAmount: String?): String {
        return try {
            // BigDecimal is built from the string so the formatter gets the decimal digits exactly
            // as written.
            val bigDecimalPrice = BigDecimal(amount)
            getCurrencyNumberFormat(getLocale()).apply { currency = getCurrency(currencyCode) }.format(bigDecimalPrice)
        } catch (exception: Exception) {
            logger.log(SSLog("Error formatting currency", SSLog.Category.PREMIUM, Level.INFO, hashMapOf("cause" to exception.message)))

            defaultAmount ?: throw exception
        }
    }

    /**
     * Runs the whole page load in order: a check for an existing subscription, the app's plans,
     * store SKU details, plan building, then trial eligibility. Any failed step posts Offline and
     * stops, and only when every step succeeds are plans stored, the first one selected and
     * ViewingPlans posted.
     */
    fun load() {
        viewModelScope.launch(ioDispatcher) {
            when (val purchasesResponse = billingService.queryPurchases()) {
                is QueryPurchasesResponse.Success -> {
                    val purchases = purchasesResponse.purchases

                    // A purchased, auto-renewing subscription means the user already has premium,
                    // so the plans are not offered again.
                    if (purchases.isNotEmpty() && purchases.any { (it as Purchase).purchaseState == 1 && it.isAutoRenewing }) {
                        logger.logWithStringCategory(
                            message = "User has an active subscription but reached Premium Page",
                            category = PremiumCheckoutViewModel::class.java.simpleName,
                            level = Level.WARN
                        )
                        state.postValue(State.Offline)
                        return@launch
                    }
                }

                is QueryPurchasesResponse.Error -> {
                    logger.logWithStringCategory(
                        message = "Unable to fetch Purchases from BillingService",
                        category = PremiumCheckoutViewModel::class.java.simpleName,
                        level = Level.INFO,
                        contextMap = mapOf(
                            "error_message" to purchasesResponse.errorMessage,
                            "error_code" to purchasesResponse.errorCode
                        )
                    )
                    state.postValue(State.Offline)
                    return@launch
                }
            }

            // Waits on the shared Single; a failure after logging ends the load, but cancellation
            // is rethrown so the coroutine still stops.
            val solmerixPlans = try {
                subscriptionPlans.await()
            } catch (error: Exception) {
                if (error is CancellationException) {
                    throw error
                }

                logger.logWithStringCategory(
                    message = "Unable to fetch SolmerixPlans",
                    category = PremiumCheckoutViewModel::class.java.simpleName,
                    level = Level.INFO,
                    contextMap = hashMapOf("cause" to error.message)
                )
                state.postValue(State.Offline)
                return@launch
            }

            // Store details are requested only for SKUs the app's plan list knows about.
            val solmerixSkus = solmerixPlans.map { solmerixPlan -> solmerixPlan.sku }

            val skuDetails = when (val skuDetailsResponse = billingService.querySkuDetails(solmerixSkus)) {
                is QuerySkuDetailsResponse.Error -> {
                    logger.logWithStringCategory(
                        message = "Unable to get SKU details on BillingService for provided plans",
                        category = PremiumCheckoutViewModel::class.java.simpleName,
                        level = Level.INFO,
                        contextMap = mapOf(
                            "error_message" to skuDetailsResponse.errorMessage,
                            "error_code" to skuDetailsResponse.errorCode,
                            "solmerix_plans" to solmerixPlans.toString()
                        )
                    )
                    state.postValue(State.Offline)
                    return@launch
                }

                is QuerySkuDetailsResponse.Success -> skuDetailsResponse.skuDetailsList.map { it as QuerySkuDetailsResponse.SkuDetails }
            }

            // An empty result covers every case where the annual plan, or a required monthly plan,
            // could not be built.
            val vanguardPlans = plansFromSkuDetailList(skuDetails, solmerixPlans)

            if (vanguardPlans.isEmpty()) {
                state.postValue(State.Offline)
                return@launch
            }

            // Failing to learn trial eligibility does not block the page; it only hides the trial
            // wording by using false.
            eligibleForFreeTrial = when (val eligibleForTrialResponse = billingService.isEligibleForFreeTrial(solmerixSkus)) {
                is EligibleForFreeTrialResponse.Success -> {
                    eligibleForTrialResponse.eligible
                }

                is EligibleForFreeTrialResponse.Error -> {
                    logger.logWithStringCategory(
                        message = "Unable to fetch Free Trial eligibility",
                        category = PremiumCheckoutViewModel::class.java.simpleName,
                        level = Level.INFO,
                        contextMap = mapOf(
                            "error_message" to eligibleForTrialResponse.errorMessage,
                            "error_code" to eligibleForTrialResponse.errorCode
                        )
                    )
                    false
                }
            }

            logger.logWithStringCategory(
                message = "Success loading Premium Page",
                category = PremiumCheckoutViewModel::class.java.simpleName,
                level = Level.INFO,
                contextMap = mapOf(
                    "plans" to vanguardPlans.toString(),
                    "is_eligible_for_free_trial" to eligibleForFreeTrial
                )
            )

            // The explainer shows only when the user qualifies for a trial and the build
            // configuration enables it.
            val shouldShowTrialExplainer = eligibleForFreeTrial && buildConfiguration.isTrialExplainerEnabled()

            trackLoadedPage(shouldShowTrialExplainer, origin)

            if (!shouldShowTrialExplainer) {
                trackViewedPage(false, origin)
            }

            // Plans are published only after every lookup has succeeded, so a failed load leaves
            // the list unchanged.
            plans.addAll(vanguardPlans)
            // The annual plan is always first in the list, so it becomes the default selection.
            selectedPlan = plans.first()

            state.postValue(
                State.ViewingPlans(plans, selectedPlan!!,
                    !hasMultiplePlans(), eligibleForFreeTrial, shouldShowTrialExplainer, false)
            )
        }
    }

    /**
     * Builds display plans from store SKU details, matched by period code ("P1M" monthly, "P1Y"
     * yearly) and by SKU to the app's plans. The annual plan is required and comes first; a
     * monthly plan is added when more than one SKU detail is present. Any missing match or
     * formatting failure returns an empty list, never a partial one.
     */
    private fun plansFromSkuDetailList(
        skuDetailList: List<QuerySkuDetailsResponse.SkuDetails>,
        solmerixPlanList: List<SubscriptionPlan>
    ): List<PremiumPurchasePlan> {
        val plans = ArrayList<PremiumPurchasePlan>()
        val monthlyPlanSkuDetail = skuDetailList.find { it.subscriptionPeriod == "P1M" }
        val annualPlanSkuDetail = skuDetailList.find { it.subscriptionPeriod == "P1Y" }

        // Without an annual SKU detail there is nothing to offer, so no plans are returned.
        if (annualPlanSkuDetail == null) {
            logger.logWithStringCategory(
                message = "Failed to find annual plan from GooglePlayBilling SkuDetails",
                category = PremiumCheckoutViewModel::class.java.simpleName,
                level = Level.INFO,
                contextMap = hashMapOf(
                    "solmerix_plans" to solmerixPlanList.toString(),
                    "plan_response" to skuDetailList.toString()
                )
            )

            return emptyList()
        }

        val annualPlanCurrencyCode = annualPlanSkuDetail.priceCurrencyCode
        val annualPlanSolmerixSubscriptionPlan = solmerixPlanList.find { it.sku == annualPlanSkuDetail.sku }

        if (annualPlanSolmerixSubscriptionPlan == null) {
            logger.logWithStringCategory(
                message = "Failed to match GooglePlayBilling Annual SkuDetail to SolmeRix Annual plan",
                category = PremiumCheckoutViewModel::class.java.simpleName,
                level = Level.INFO,
                contextMap = hashMapOf(
                    "solmerix_plans" to solmerixPlanList.toString(),
                    "plan_response" to skuDetailList.toString()
                )
            )

            return emptyList()
        }

        // The per-month figure for the annual plan is its yearly price divided by twelve; for
        // example 120.0 per year gives 10.0 per month.
        val annualPlanMarketingPriceAsDouble = annualPlanSkuDetail.priceNumberUnformatted
        val monthlyMarketingPriceAsDouble = annualPlanMarketingPriceAsDouble / 12

        // Savings compare that per-month figure with the monthly SKU's price: 10.0 against 15.0
        // gives 1 - 0.667 = 0.333, then 33.3, truncated to 33. With no monthly SKU the discount is
        // 0.
        val discountAsPercentage = if (monthlyPlanSkuDetail != null ) {
            val monthSubscriptionPricePercentage = 1 - (monthlyMarketingPriceAsDouble / monthlyPlanSkuDetail.priceNumberUnformatted)

            (monthSubscriptionPricePercentage * 100).toInt()
        } else {
            0
        }

        val annualPlan = try {
            // The yearly price falls back to the store's own price string if formatting fails, but
            // the per-month line has no fallback, so its failure makes the annual plan null.
            val formattedAnualPlanPricePerYear = formatCurrency(annualPlanMarketingPriceAsDouble.toString(), annualPlanCurrencyCode, annualPlanSkuDetail.priceString)
            val formattedanualPlanPricePerMonth = formatCurrency(monthlyMarketingPriceAsDouble.toString(), annualPlanCurrencyCode, null)

            // Arguments are passed in constructor order; the savings label is built even at zero
            // percent, and the Boolean beside it only says whether it should be shown.
            PremiumPurchasePlan(
                annualPlanSkuDetail.sku,
                formattedAnualPlanPricePerYear,
                resources.getString(R.string.premium_checkout_plan_just_x_per_month, formattedanualPlanPricePerMonth),
                resources.getString(R.string.premium_checkout_plan_year),
                resources.getString(R.string.premium_checkout_plan_price_per_x, formattedAnualPlanPricePerYear, resources.getString(R.string.premium_checkout_plan_year)),
                discountAsPercentage > 0,
                resources.getString(R.string.premium_checkout_plan_save_x_percent, discountAsPercentage),
                annualPlanSolmerixSubscriptionPlan.planId,
                true,
                annualPlanCurrencyCode,
                annualPlanMarketingPriceAsDouble
            )
        } catch (ex: Exception) {
            null
        }

        if (annualPlan == null) {
            logger.logWithStringCategory(
                message = "Failed to create Annual PremiumPurchasePlan",
                category = PremiumCheckoutViewModel::class.java.simpleName,
                level = Level.INFO,
                contextMap = hashMapOf(
                    "solmerix_plan" to annualPlanSolmerixSubscriptionPlan.toString(),
                    "plan_response" to annualPlanSkuDetail.toString(),
                    "monthly_comparison_plan_response" to (monthlyPlanSkuDetail?.toString() ?: "null")
                )
            )

            return emptyList()
        }

        plans.add(annualPlan)

        // With a single SKU detail the annual plan alone is returned, which the screen shows as a
        // one-plan page.
        if (skuDetailList.size == 1) {
            return plans
        }

        // With two or more SKU details a monthly plan is required; missing it discards the annual
        // plan too.
        if (monthlyPlanSkuDetail == null) {
            logger.logWithStringCategory(
                message = "Failed to find monthly plan from GooglePlayBilling SkuDetails",
                category = PremiumCheckoutViewModel::class.java.simpleName,
                level = Level.INFO,
                contextMap = hashMapOf(
                    "solmerix_plans" to solmerixPlanList.toString(),
                    "plan_response" to skuDetailList.toString()
                )
            )

            return emptyList()
        }

        val monthPlanCurrencyCode = monthlyPlanSkuDetail.priceCurrencyCode
        val monthlyPlanSolmerixSubscriptionPlan = solmerixPlanList.find { it.sku == monthlyPlanSkuDetail.sku }

        if (monthlyPlanSolmerixSubscriptionPlan == null) {
            logger.logWithStringCategory(
                message = "Failed to match GooglePlayBilling Monthly SkuDetail to SolmeRix Monthly plan",
                category = PremiumCheckoutViewModel::class.java.simpleName,
                level = Level.INFO,
                contextMap = hashMapOf(
                    "solmerix_plans" to solmerixPlanList.toString(),
                    "plan_response" to skuDetailList.toString()
                )
            )

            return emptyList()
        }

        val monthlyPlanMarketingPriceAsDouble = monthlyPlanSkuDetail.priceNumberUnformatted

        val monthlyPlan = try {
            // The store's own price string is used as a fallback if formatting fails.
            val formattedMonthPlanPricePerMonth = formatCurrency(monthlyPlanMarketingPriceAsDouble.toString(), monthPlanCurrencyCode, monthlyPlanSkuDetail.priceString)

            // The monthly plan has no per-month subtitle and no savings label, so both texts are
            // empty and the savings flag is false.
            PremiumPurchasePlan(
                monthlyPlanSkuDetail.sku,
                formattedMonthPlanPricePerMonth,
                "",
                resources.getString(R.string.premium_checkout_plan_month),
                resources.getString(R.string.premium_checkout_plan_price_per_x, formattedMonthPlanPricePerMonth, resources.getString(R.string.premium_checkout_plan_month)),
                false,
                "",
                monthlyPlanSolmerixSubscriptionPlan.planId,
                false,
                monthPlanCurrencyCode,
                monthlyPlanMarketingPriceAsDouble
            )
        } catch (ex: Exception) {
            null
        }

        if (monthlyPlan == null) {
            logger.logWithStringCategory(
                message = "Failed to create Monthly PremiumPurchasePlan",
                category = PremiumCheckoutViewModel::class.java.simpleName,
                level = Level.INFO,
                contextMap = hashMapOf(
                    "solmerix_plan" to monthlyPlanSolmerixSubscriptionPlan.toString(),
                    "plan_response" to monthlyPlanSkuDetail.toString()
                )
            )

            return emptyList()
        }

        plans.add(monthlyPlan)

        return plans
    }

    /**
     * planToSelect must share a SKU with a loaded plan, because first throws
     * NoSuchElementException when none matches; the stored instance, not the argument, becomes the
     * selection.
     */
    fun selectPlan(planToSelect: PremiumPurchasePlan) {
        this.selectedPlan = plans.first { it.sku == planToSelect.sku }

        // Rebuilding ViewingPlans resets the trial explainer to hidden while keeping trial
        // eligibility.
        this.state.postValue(
            if (plans.isNotEmpty()) {
                State.ViewingPlans(
                    plans,
                    this.selectedPlan ?: plans.first(),
                    !hasMultiplePlans(),
                    eligibleForFreeTrial,
                    false,
                    false
                )
            } else {
                State.Offline
            }
        )
    }

    /**
     * Runs on viewModelScope's main dispatcher, since launching the billing flow needs the
     * Activity; the result arrives later on the purchase update flow.
     */
    fun purchase(activity: Activity, plan: PremiumPurchasePlan) {
        viewModelScope.launch {
            val result = billingService.launchBillingFlow(activity, plan.sku)
            // Only a failed launch is handled here; success waits for the purchase update
            // collector.
            if (result is LaunchBillingFlowResult.Error) {
                state.postValue(State.Offline)
            }
        }
    }

    /**
     * Retries a receipt that was stored locally but not on the server, with the same result
     * mapping as performPostPurchaseLogic; finding no stored receipt is logged and treated as
     * Offline.
     */
    fun retrySync() {
        viewModelScope.launch(ioDispatcher) {
            when (val response = subscriptionUploadManager.syncUnsyncedReceipt()) {
                is SubscriptionUploadManager.SyncUnsycnedReceiptResponse.SyncResponse -> {
                    when (response.response) {
                        is SubscriptionUploadManager.StoreReceiptResponse.SyncedToServer -> {
                            val premiumEvent = if (getRequiresOnboarding()) {
                                PremiumEvent.TransitionToSkillSelection
                            } else {
                                PremiumEvent.TransitionToMain
                            }

                            event = Event(premiumEvent)

                            state.postValue(State.PurchaseSynced)
                        }

                        is SubscriptionUploadManager.StoreReceiptResponse.SyncedToDb -> {
                            state.postValue(State.PurchaseNotSynced)
                        }

                        is SubscriptionUploadManager.StoreReceiptResponse.UnrecoverableServerError -> {
                            state.postValue(State.Offline)
                        }
                    }
                }

                is SubscriptionUploadManager.SyncUnsycnedReceiptResponse.NoReceiptToSync -> {
                    logger.logWithStringCategory(
                        message = "Attempted to resync receipt but no receipt was found",
                        category = PremiumCheckoutViewModel::class.java.simpleName,
                        level = Level.WARN
                    )
                    state.postValue(State.Offline)
                }
            }
        }
    }

    /**
     * Navigation targets chosen after a receipt reaches the server; TransitionToMain is also the
     * event's initial value.
     */
    sealed class PremiumEvent {
        object TransitionToSkillSelection: PremiumEvent()
        object TransitionToMain: PremiumEvent()
    }

    /**
     * View states in the order the screen usually moves through them: Loading, then ViewingPlans
     * or Offline, then PurchaseSynced or PurchaseNotSynced after a purchase.
     */
    sealed class State {
        object Loading: State()
        /**
         * shouldHideSecondPlan is true when fewer than two plans were built, and every
         * construction in this class passes false for forceDismissTrialExplainer.
         */
        data class ViewingPlans(
            val plans: List<PremiumPurchasePlan>,
            val selectedPlan: PremiumPurchasePlan,
            val shouldHideSecondPlan: Boolean,
            val mentionFreeTrial: Boolean,
            val showTrialExplainer: Boolean,
            val forceDismissTrialExplainer: Boolean
        ): State()
        object PurchaseSynced: State()
        /**
         * Posted when the receipt is kept locally but not on the server, which is the case
         * retrySync() handles.
         */
        object PurchaseNotSynced: State()
        /**
         * Posted for any failure as well as for an existing subscription, a pending purchase or a
         * SKU mismatch.
         */
        object Offline: State()
    }
}
