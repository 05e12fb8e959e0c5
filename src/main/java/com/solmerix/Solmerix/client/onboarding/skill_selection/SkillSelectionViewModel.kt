package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillshareapi.graphql.onboarding.CompleteOnboardingSkillSelectionMutation
import com.solmerix.skillshareapi.graphql.onboarding.Onboarding
import com.solmerix.skillshareapi.graphql.type.OnboardingSkillSelectionInput
import com.solmerix.skillshareapi.graphql.type.SkillSelection
import com.solmerix.skillsharecore.utils.rx.Rx2
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * The skills offered to a new member, which of them are picked, and the submission of the picks.
 */
class SkillSelectionViewModel(loadOnStart: Boolean) : ViewModel() {

  constructor() : this(true)

  val screenState = MutableLiveData(SkillSelectionState.NO_SKILLS_SELECTED)
  val state: LiveData<SkillSelectionState> get() = screenState

  val skills = mutableStateListOf<OnboardingSkill>()
  val disposables = CompositeDisposable()
  private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
  private val onboarding = Onboarding()

  private val currentUser = Solmerix.getSessionManager().currentUser
  /** The signed-in member's own first name, for the greeting. */
  val firstName: String? = currentUser.firstname
  val userUid: String? = currentUser.uid

  /** The names of the skills on screen, as the skip event reports them. */
  val skillsDisplayed: List<String> get() = skills.map { it.name }

  init {
    if (loadOnStart) {
      loadSkills()
    }
  }

  private fun loadSkills() {
    disposables.add(
      onboarding.skills()
        .subscribeOn(schedulerProvider.io)
        .observeOn(schedulerProvider.mainThread)
        .subscribe(
          { loaded -> skills.addAll(loaded.map { OnboardingSkill(it.id, it.name) }) },
          { /* no skills to offer: the grid stays empty */ }
        )
    )
  }

  /** A tap on a skill flips it; the bottom bar offers to continue once one is picked. */
  fun onSkillClicked(skill: OnboardingSkill) {
    if (screenState.value == SkillSelectionState.SKILLS_SUBMISSION_STARTED ||
      screenState.value == SkillSelectionState.SKILLS_SUBMISSION_FINISHED
    ) {
      return
    }
    skill.state = if (skill.state == OnboardingSkillState.SELECTED) {
      OnboardingSkillState.UNSELECTED
    } else {
      OnboardingSkillState.SELECTED
    }
    screenState.value = if (skills.any { it.state == OnboardingSkillState.SELECTED }) {
      SkillSelectionState.SKILLS_SELECTED
    } else {
      SkillSelectionState.NO_SKILLS_SELECTED
    }
  }

  /**
   * Sends every skill shown, picked or not; a second tap while one submission runs is ignored.
   * The answer is held back two seconds so the personalizing message is seen.
   */
  fun onSubmission() {
    val submissionStarted = SkillSelectionState.SKILLS_SUBMISSION_STARTED
    if (screenState.value == submissionStarted) {
      return
    }
    screenState.value = submissionStarted
    val selections = skills.map { skill ->
      SkillSelection(skill.id, skill.state == OnboardingSkillState.SELECTED)
    }
    val mutation = CompleteOnboardingSkillSelectionMutation(
      OnboardingSkillSelectionInput(skillSelections = selections.toMutableList())
    )
    disposables.add(
      onboarding.completeSkillSelection(mutation)
        .delay(2L, TimeUnit.SECONDS)
        .subscribeOn(schedulerProvider.io)
        .observeOn(schedulerProvider.mainThread)
        .subscribe(
          { success ->
            screenState.value = if (success) {
              SkillSelectionState.SKILLS_SUBMISSION_FINISHED
            } else {
              SkillSelectionState.SKILLS_SELECTED
            }
          },
          { screenState.value = SkillSelectionState.SKILLS_SELECTED }
        )
    )
  }

  override fun onCleared() {
    disposables.dispose()
  }
}

/** A view model with a few made-up skills and no network, for the layout preview. */
internal fun previewInstance(): SkillSelectionViewModel =
  SkillSelectionViewModel(loadOnStart = false).apply {
    skills.addAll(listOf(OnboardingSkill("1", "Illustration"), OnboardingSkill("2", "Photography")))
  }
