/*
 * Implements the bottom bar's submit action as a function reference bound to a
 * SkillSelectionViewModel. On invoke it marks the screen as submitting, turns each skill into an
 * id plus a selected flag, and sends a CompleteOnboardingSkillSelectionMutation. The response is
 * delayed two seconds and passed through the async scheduler provider. The view model's
 * onSubmission success and error handlers then receive it, and the subscription is added to the
 * view model's disposables.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import com.solmerix.Solmerix.client.main.tabs.home.networking.ConsumerAdapter
import com.solmerix.skillshareapi.graphql.onboarding.CompleteOnboardingSkillSelectionMutation
import com.solmerix.skillshareapi.graphql.onboarding.Onboarding
import com.solmerix.skillshareapi.graphql.type.OnboardingSkillSelectionInput
import com.solmerix.skillshareapi.graphql.type.SkillSelection
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.SchedulerProvidersKt
import com.solmerix.skillsharecore.utils.rx.SchedulerType
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserverKt
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SubmissionFunctionReference(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {
  override fun invoke() {
    val viewModel = receiver as SkillSelectionViewModel
    val screenState = viewModel.screenState
    val submissionStarted = SkillSelectionState.SKILLS_SUBMISSION_STARTED
    // Ignore repeated submissions while one is already running
    if (screenState.value != submissionStarted) {
      // Setting the state first means later taps hit the guard above, and the bottom bar switches
      // to its progress view.
      screenState.k(submissionStarted)
      val onboarding = Onboarding()
      // Every skill is sent, not only the selected ones; for example, two skills with only the
      // first SELECTED yield (id1, true) and (id2, false).
      val skillStates = viewModel.skills.map { skill ->
        Pair(skill.id, skill.state == OnboardingSkillState.SELECTED)
      }
      val selections = skillStates.map { (id, selected) -> SkillSelection(id, selected) }
      val selectionList = selections.toMutableList()
      val input = OnboardingSkillSelectionInput(selectionList)
      val mutation = CompleteOnboardingSkillSelectionMutation(input)
      // The two-second delay holds the submitting state on screen for at least that long before
      // either handler runs.
      val observable = onboarding.api.mutate(mutation).delay(2L, TimeUnit.SECONDS)
      val schedulerType = SchedulerType.ASYNC_IO_TO_UI
      val scheduledObservable = SchedulerProvidersKt.applySchedulers(observable, Rx2.AsyncSchedulerProvider())
      val disposables = viewModel.disposables
      val onNextHandler = `SkillSelectionViewModel$onSubmission$2`(viewModel)
      val onNext = ConsumerAdapter(10, onNextHandler)
      val onErrorHandler = `SkillSelectionViewModel$onSubmission$3`(viewModel)
      CompactObserverKt.compactSubscribe(scheduledObservable, disposables, onNext, ConsumerAdapter(11, onErrorHandler), 56)
    }
  }
}
