/*
 * Drives the rewards dashboard screen. On creation it loads the current user's certificates and
 * badges from RewardsDashboardDatasource on an IO scheduler. It turns that data into card states
 * whose click handlers are closures over this view model, and publishes the result through state.
 * Clicks either change state (badge detail dialog, certificate share sheet) or put a navigation
 * Event into events, paired with a source string used for tracking. loading is raised around each
 * Rx call, and both subscriptions hand disposables to their observer, which onCleared disposes.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.rewards.RewardDashboardView.BadgeCardState
import com.solmerix.Solmerix.client.rewards.RewardDashboardView.BadgeDetailState
import com.solmerix.Solmerix.client.rewards.RewardDashboardView.CertShareState
import com.solmerix.Solmerix.client.rewards.RewardDashboardView.RewardsDashboardState
import com.solmerix.Solmerix.util.analytics.mixpanel.ClickedShareReward
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewedBadgeDetail
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewedCertificateDetail
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow

class RewardDashboardViewModel : ViewModel() {
    private val datasource = RewardsDashboardDatasource()
    private val disposables = CompositeDisposable()
    private val schedulers = Rx2.AsyncSchedulerProvider()
    private val trackingFun: (MixpanelEvent) -> Unit = { MixpanelTracker.track(it) }
    /**
     * The non-null assertion throws while the view model is being built if the session has no
     * user, so this screen needs a signed-in user.
     */
    private val currentUser = Solmerix.sessionManager.currentUser!!
    /**
     * Falls back to an empty string when gid is null; it is read only by the certificate-detail
     * tracking event.
     */
    private val userId = Solmerix.sessionManager.currentUser.gid ?: ""

    /**
     * One shared action, so both the initial state and every loaded state send the
     * empty-certificates row home with the same source tag. It reads events only when invoked, so
     * it does not matter that events is declared further down.
     */
    private val noCertsOnClickAction = {
        events.value = Event(Reward.RewardActionLink.Home to "dashboard-certificates-row")
    }
    /**
     * Starts true because load() runs from init, so the first frame shows the spinner.
     */
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val state: MutableStateFlow<RewardsDashboardState> = MutableStateFlow(
        RewardsDashboardState(
            isOffline = false,
            noCertsOnClick = noCertsOnClickAction,
            lifetime = emptyList(),
            milestone = emptyList(),
            community = emptyList()
        )
    )
    /**
     * Null until the first navigation action. Each value pairs the target link with a source
     * string such as "dashboard-certificate-card".
     */
    val events: MutableStateFlow<Event<Pair<Reward.RewardActionLink, String>>?> = MutableStateFlow(null)

    /**
     * init runs after the property initializers above, so state, loading and events already exist
     * when load() writes to them.
     */
    init {
        load()
    }

    /**
     * Logs the view, then opens the dialog. Only a COMPLETE status uses completeCtaDeeplink; any
     * other status uses incompleteCtaDeeplink. For key "k" the source becomes "badge-modal-k".
     */
    private fun openBadgeDetail(badge: com.solmerix.Solmerix.client.rewards.RewardsDashboardDatasource.Badge) {
        trackingFun.invoke(
            ViewedBadgeDetail(
                currentUser.gid ?: "",
                badge.baseBadgeData.id,
                badge.baseBadgeData.key,
                badge.baseBadgeData.status.toString(),
                "badge"
            )
        )

        // copy keeps the loaded lists and any certToShare; only dialog changes, and the dismiss
        // listener sets it back to null the same way.
        state.value = state.value.copy(
            dialog = BadgeDetailState(
                badge = badge,
                dialogCtaClickListener = {
                    val clickAction = if (badge.baseBadgeData.status == RewardsDashboardDatasource.BadgeStatus.COMPLETE) {
                        badge.baseBadgeData.completeCtaDeeplink
                    } else {
                        badge.baseBadgeData.incompleteCtaDeeplink
                    }
                    events.value = Event(clickAction to "badge-modal-${badge.baseBadgeData.key}")
                },
                dialogDismissListener = {
                    state.value = state.value.copy(
                        dialog = null
                    )
                }
            )
        )
    }

    fun load() {
        // Replaces the whole state instead of copying it, so earlier lists and the noCertsOnClick
        // action are not carried into the offline state.
        val errorCase = {
            state.value = RewardsDashboardState(isOffline = true)
        }
        // Returns before any subscription when gid is null, so loading is not changed on this
        // path.
        val id = currentUser.gid ?: return errorCase.invoke()
        datasource.load(id).map { data ->
            // Position of each reward key, used to sort the badges
            val order = Reward.values().map { it.key }.withIndex().associate { it.value to it.index }
            val certs = data.certificates.map { cert ->
                CertificateCardState(
                    certificate = cert,
                    clickListener = {
                        trackingFun(
                            ViewedCertificateDetail(
                                cert.sourceId,
                                cert.key,
                                cert.id,
                                cert.recipientId,
                                userId
                            )
                        )
                        events.value = Event(
                            Reward.RewardActionLink.Certificate(cert.id) to "dashboard-certificate-card"
                        )
                    },
                    shareListener = {
                        trackingFun(
                            ClickedShareReward(
                                "Clicked-Share-Reward",
                                mapOf(
                                    "user_id" to cert.recipientId,
                                    "reward_key" to cert.key,
                                    "reward_id" to cert.id,
                                    "via" to "certificate-card",
                                    "schema" to "rewards/clicked-share-reward.v1.0.0.schema.json"
                                )
                            )
                        )

                        datasource.loadShareUrl(cert.id)
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.mainThread())
                            .doOnSubscribe {
                                // Uses the same loading flow as the dashboard load, so the spinner
                                // also shows while a share link is fetched.
                                loading.value = true
                            }
                            .doAfterTerminate {
                                loading.value = false
                            }
                            .subscribe(
                                CompactSingleObserver(
                                    disposables,
                                    { shareUrlData ->
                                        val default = LocalCertificateData.defaultShareUrl(cert.id)
                                        // Each platform falls back to defaultShareUrl(cert.id) on
                                        // its own, so a missing facebook link does not affect the
                                        // twitter one.
                                        val fb = shareUrlData.facebook ?: default

                                        state.value = state.value.copy(
                                            certToShare = CertShareState(
                                                certificate = cert,
                                                urlFb = fb,
                                                urlTw = shareUrlData.twitter ?: default,
                                                urlLI = shareUrlData.linkedIn ?: default,
                                                urlDefault = shareUrlData.generic ?: default
                                            )
                                        )
                                    },
                                    {
                                        // On failure all four links are the default, so the share
                                        // sheet still opens.
                                        val default = LocalCertificateData.defaultShareUrl(cert.id)

                                        state.value = state.value.copy(
                                            certToShare = CertShareState(
                                                cert,
                                                default,
                                                default,
                                                default,
                                                default
                                            )
                                        )
                                    }
                                )
                            )
                    }
                )
            }
            // sortedBy follows the Reward enum order: if the keys are [a, b, c], then order is
            // {a:0, b:1, c:2}. A badge whose key is not in the enum gets null, which sorts before
            // every indexed key.
            val lifetime = data.lifetimeBadges.map { lifetime ->
                BadgeCardState(
                    lifetime,
                    cardClickListener = {
                        openBadgeDetail(lifetime)
                    }
                )
            }.sortedBy { order[it.badge.baseBadgeData.key] }
            val milestone = data.milestoneBadges.map { milestone ->
                BadgeCardState(
                    milestone,
                    cardClickListener = {
                        openBadgeDetail(milestone)
                    }
                )
            }.sortedBy { order[it.badge.baseBadgeData.key] }
            val community = data.communityBadges.map { community ->
                BadgeCardState(
                    community,
                    cardClickListener = {
                        openBadgeDetail(community)
                    }
                )
            }.sortedBy { order[it.badge.baseBadgeData.key] }
            // Built fresh on each load. It reuses noCertsOnClickAction so the empty-row behaviour
            // matches the initial state.
            RewardsDashboardState(
                isOffline = false,
                noCertsOnClick = noCertsOnClickAction,
                certificates = certs,
                lifetime = lifetime,
                milestone = milestone,
                community = community
            )
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe {
                // Set on subscribe and cleared after success or error, so the flag never stays
                // raised after a finished request.
                loading.value = true
            }
            .doAfterTerminate {
                loading.value = false
            }
            .subscribe(
                CompactSingleObserver(
                    disposables,
                    {
                        // Asserts the mapped result is non-null before replacing the whole state.
                        state.value = it!!
                    },
                    {
                        // Errors from the data source or from the mapping above both end in the
                        // offline state.
                        errorCase.invoke()
                    }
                )
            )
    }

    override fun onCleared() {
        // Disposes the load and share-URL subscriptions handed to CompactSingleObserver, so late
        // results do not write to the flows after the view model is cleared.
        disposables.dispose()
    }
}
