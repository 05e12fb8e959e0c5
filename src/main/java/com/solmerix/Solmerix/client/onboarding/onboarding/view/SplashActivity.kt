/*
 * Routes the app launch to the main screen, the welcome flow or skill selection. onCreate first
 * finishes a launcher instance that is not the task root, then observes the view model's event
 * LiveData, where each navigation event starts the matching activity and finishes this one.
 * Signed-in non-members are routed at once, and members are routed by whether their following list
 * is empty. Signed-out users wait for the first client config outcome and the free trial
 * eligibility request, capped by the view model's timeout, before an after-terminate task runs.
 * All subscriptions live in the view model's disposables, which onDestroy disposes.
 */
package com.solmerix.Solmerix.client.onboarding.onboarding.view

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.solmerix.Solmerix.client.common.stitch.component.space.vertical_list.ReceiverIndexTask
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.onboarding.skill_selection.SkillSelectionActivity
import com.solmerix.Solmerix.client.onboarding.welcome.view.WelcomeActivity
import com.solmerix.Solmerix.core_library.event.ClientConfigFailedEvent
import com.solmerix.Solmerix.core_library.event.ClientConfigUpdatedEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.LaunchedApp
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.skillshareapi.graphql.follow.Follow
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.applyObservableSchedulers
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.subscribeCompact

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.completable.CompletableAmb
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.completable.CompletableMergeDelayErrorIterable
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import io.reactivex.internal.operators.completable.CompletablePeek
import io.reactivex.internal.operators.completable.CompletableTimeout

import java.util.concurrent.TimeUnit

class SplashActivity : AppCompatActivity() {

    /**
     * Created directly with each activity instance instead of through a ViewModel provider, so its
     * state and disposables never outlive this activity, including across configuration changes.
     */
    private val viewModel: SplashViewModel = SplashViewModel()
    private val logger: SSLogger = SSLogger.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Launched from the launcher while this activity is not the task root: finish this instance
        val isInMainLauncherActivity: Boolean =
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action
        // isTaskRoot is false when other activities already sit below this one in the task, so a
        // launcher intent here means the app is already running.
        if (isInMainLauncherActivity && !isTaskRoot) {
            val logMessage = "Main Activity is not the root. " +
                    "Finishing Main Activity instead of launching."
            val log = SSLog(logMessage, "SplashActivity", Level.VERBOSE)
            logger.consume(log)
            finish()
        }

        // setup navigation event observer
        viewModel.eventLiveData.observe(this, Observer { event: Event<SplashViewModel.SplashEvent> ->
            event.getContentIfNotHandled()?.let { splashEvent: SplashViewModel.SplashEvent ->
                val destinationIntent: Intent = when (splashEvent) {
                    // The when is an expression over a sealed class, so a new SplashEvent subtype
                    // fails to compile here until it is mapped to an intent.
                    SplashViewModel.SplashEvent.TransitionToMain ->
                        MainActivity.newIntent(this@SplashActivity, false, false)
                    SplashViewModel.SplashEvent.TransitionToOnboarding ->
                        Intent(this@SplashActivity, WelcomeActivity::class.java)
                    SplashViewModel.SplashEvent.TransitionToSkillSelection ->
                        SkillSelectionActivity.newIntent(
                            this@SplashActivity
                        )
                }
                startActivity(destinationIntent)
                finish()
            }
        })

        // track the app launch
        val event = LaunchedApp(
            "Launched-App",
            hashMapOf(
                "first_launch" to
                        viewModel.appSettings.launchSettings.isFirstLaunch(),
                "Inspiration Tab Visibility" to true
            )
        )
        MixpanelTracker.track(event)

        // Solmerix User is logged in/not null
        val isLoggedIn = viewModel.sessionManager.isSignedIn()
        if (isLoggedIn) {
            if (!viewModel.sessionManager.currentUser.isMember()) {
                // non-members go straight to the main activity screen
                viewModel.eventLiveData.setValue(Event(SplashViewModel.SplashEvent.TransitionToMain))
                return
            }
            // A fresh AsyncSchedulerProvider, separate from the one held by the view model.
            val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
            val userObservable = Follow().getFollowing()

            // Passing viewModel.disposables ties this request to the dispose call in onDestroy.
            userObservable.applyObservableSchedulers(schedulerProvider)
                .subscribeCompact(
                    viewModel.disposables,
                    Consumer { followList ->
                        if (followList.isEmpty()) {
                            viewModel.eventLiveData.setValue(
                                Event(
                                    SplashViewModel.SplashEvent.TransitionToSkillSelection
                                )
                            )
                        } else {
                            viewModel.eventLiveData.setValue(
                                Event(
                                    SplashViewModel.SplashEvent.TransitionToMain
                                )
                            )
                        }
                    },
                    Consumer { error: Throwable? ->
                        // on failure, fall back to the main activity screen
                        viewModel.eventLiveData.setValue(
                            Event(
                                SplashViewModel.SplashEvent.TransitionToMain
                            )
                        )
                    }
                )
            // Returning here keeps the signed-in path from also starting the signed-out wait
            // below.
            return
        }
        if (!isLoggedIn) {
            val freeTrialEligibilitySingle =
                viewModel.freeTrialEligibilityRepository.getEligibilityRx()

            val schedulerProvider: Rx2.SchedulerProvider = viewModel.schedulerProvider

            val freeTrialEligibilityCompletable: Completable =
                CompletableFromSingle(freeTrialEligibilitySingle).subscribeOn(schedulerProvider.io)

            // Each listener takes only the first matching bus event, records the outcome in
            // clientConfigState and then completes at once.
            val clientConfigLoadFailure: Completable = viewModel.eventBus
                .listenFor(
                    ClientConfigFailedEvent::class.java
                )
                .take(1)
                .flatMapCompletable { event: ClientConfigFailedEvent ->
                    viewModel.clientConfigState = "failure"
                    CompletableEmpty.INSTANCE
                }
                .subscribeOn(schedulerProvider.io)

            val clientConfigLoadSuccess: Completable = viewModel.eventBus
                .listenFor(
                    ClientConfigUpdatedEvent::class.java
                )
                .take(1)
                .flatMapCompletable { event: ClientConfigUpdatedEvent ->
                    viewModel.clientConfigState = "success"
                    CompletableEmpty.INSTANCE
                }
                .subscribeOn(schedulerProvider.io)

            // wait for the first client config outcome together with the free trial
            // eligibility, bounded by a timeout; errors are swallowed
            val clientConfigSources = listOf(clientConfigLoadFailure, clientConfigLoadSuccess)
            ObjectHelper.requireNonNull(clientConfigSources, "sources is null")
            // CompletableAmb follows whichever config listener terminates first and disposes the
            // other. The merge then completes only after both that race and the eligibility
            // request finish, holding back any error until then.
            val allSources = listOf(CompletableAmb(null, clientConfigSources), freeTrialEligibilityCompletable)
            ObjectHelper.requireNonNull(allSources, "sources is null")
            val merged = CompletableMergeDelayErrorIterable(allSources)

            val unit = TimeUnit.MILLISECONDS
            val timeoutScheduler: Scheduler = schedulerProvider.computation
            ObjectHelper.requireNonNull(unit, "unit is null")
            ObjectHelper.requireNonNull(timeoutScheduler, "scheduler is null")
            // With no fallback source, missing the deadline signals a TimeoutException. Example: a
            // config success at 300 ms with eligibility still pending ends the wait at 1500 ms,
            // with clientConfigState already "success". With no config event at all, the state
            // stays "loading".
            val timeout = CompletableTimeout(merged, viewModel.timeoutMillis, unit, timeoutScheduler, null)

            // alwaysTrue turns every error, the timeout included, into normal completion, so the
            // chain always completes unless it is disposed, and it delivers that completion on the
            // main thread.
            val clientConfigResult: Completable = CompletableOnErrorComplete(timeout, Functions.alwaysTrue())
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.mainThread)

            val emptyConsumer = Functions.emptyConsumer<Any>()
            val emptyAction: Action = Functions.EMPTY_ACTION
            // Only the sixth slot, the after-terminate action, is non-empty, so
            // ReceiverIndexTask(viewModel, 2) runs once the chain has completed.
            val peeked: Completable = CompletablePeek(
                clientConfigResult,
                emptyConsumer,
                emptyConsumer,
                emptyAction,
                emptyAction,
                ReceiverIndexTask(viewModel, 2),
                emptyAction
            )

            // Because the subscription is held in viewModel.disposables, disposing it before
            // termination cancels both the wait and the after-terminate task.
            peeked.subscribe(CompactCompletableObserver(viewModel.disposables))
        }
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a pending follow request or config wait from
        // posting navigation to a destroyed activity.
        viewModel.disposables.dispose()
        super.onDestroy()
    }

}
