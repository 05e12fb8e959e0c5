/*
 * Runs the onboarding screen where the user picks skills: the activity gets a
 * SkillSelectionViewModel, observes its state LiveData, and lays out a greeting, a skills grid and
 * a bottom bar whose content and height follow that state. The enabled bottom button calls the
 * view model's onSubmission. While the state is SKILLS_SUBMISSION_STARTED the bar shows a spinner,
 * and once it is SKILLS_SUBMISSION_FINISHED the activity opens MainActivity and finishes itself.
 * Pressing back sends an attempted-skip event built from the view model's displayed skills and
 * user id, so the view model must have been set by the first composition before back is handled.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.base_activity.view.BaseActivity
import com.solmerix.Solmerix.client.main.view.MainActivity
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.OnboardingAttemptedSkip

class SkillSelectionActivity : BaseActivity() {
    /**
     * Assigned inside the setContent block, so it is initialized only once the first composition
     * has run; onBackPressed reads it and depends on that having happened.
     */
    lateinit var viewModel: SkillSelectionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // ViewModelProvider returns the same instance for this activity on every recomposition
            // and across configuration changes, so reassigning here still keeps one view model for
            // the screen.
            viewModel = ViewModelProvider(this)[SkillSelectionViewModel::class.java]
            Content(viewModel)
        }
    }

    override fun onBackPressed() {
        // The base back handling runs first, and the analytics event is sent afterward with
        // skillsDisplayed and userUid read from the view model.
        super.onBackPressed()
        with(viewModel) {
            MixpanelTracker.track(
                OnboardingAttemptedSkip(
                    "AttemptedSkip-OnboardingModal",
                    hashMapOf(
                        "schema" to "onboarding/attemptedskip-onboardingmodal.v1.0.0.schema.json",
                        "skills_displayed" to skillsDisplayed,
                        "user_uid" to userUid,
                    ),
                )
            )
        }
    }

    @Composable
    internal fun Content(viewModel: SkillSelectionViewModel) {
        // Until the LiveData emits, state reads NO_SKILLS_SELECTED, so the first frame shows the
        // disabled button.
        val state = viewModel.state.observeAsState(SkillSelectionState.NO_SKILLS_SELECTED)
        SolmerixTheme {
            Surface(color = SolmerixTheme.colors.background) {
                Column(
                    modifier = Modifier
                    .fillMaxSize()
                    .safeDrawingPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null first name becomes an empty string as the greeting's format argument;
                    // the larger greeting layout is used only once submission has finished.
                    Greeting(
                        name = viewModel.firstName.orEmpty(),
                        hasSuggestedSkills = state.value == SkillSelectionState.SKILLS_SUBMISSION_FINISHED,
                    )
                    // The skills take the height the greeting and the bar leave, so the bar sits
                    // at the bottom, below them.
                    Box(modifier = Modifier.weight(1f)) {
                        SkillsGrid(
                            viewModel,
                            enableAutoScrollToEndOnExpand = state.value == SkillSelectionState.SKILLS_SUBMISSION_FINISHED,
                        )
                    }
                    // hasSuggestedSkills is not passed here, so the bar uses its default of false,
                    // which gives the smaller heights and the 22.dp side padding.
                    BottomBar(state = state.value, onClick = viewModel::onSubmission)
                }
            }
        }
    }

    @Composable
    private fun Greeting(name: String, hasSuggestedSkills: Boolean) {
        Column {
            // When hasSuggestedSkills is true, each text is forced into a 688.dp square with 92.dp
            // of padding on one side; otherwise it spans the width with 32.dp, on top for the
            // title and on the bottom for the subtitle.
            Text(
                text = stringResource(R.string.onboarding_greeting, name),
                modifier = if (hasSuggestedSkills) {
                    Modifier
                        .size(688.dp)
                        .padding(top = 92.dp)
                } else {
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp)
                },
                color = SolmerixTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = SolmerixTheme.typography.h1,
            )
            Text(
                text = stringResource(R.string.onboarding_subtitle),
                modifier = if (hasSuggestedSkills) {
                    Modifier
                        .size(688.dp)
                        .padding(bottom = 92.dp)
                } else {
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp)
                },
                color = SolmerixTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = SolmerixTheme.typography.subtitle1,
            )
        }
    }

    @Composable
    private fun BottomBar(
        state: SkillSelectionState,
        onClick: () -> Unit = {},
        hasSuggestedSkills: Boolean = false,
    ) {
        // The transition animates from the previous state's settings to the new state's settings
        // whenever Content passes in a different state.
        val transition = updateTransition(targetState = state, label = "SkillSelection.updateTransition")
        // Height of the bottom section for each state, by declaration order of SkillSelectionState
        val backgroundHeight = transition.animateDp { state ->
            when (state.ordinal) {
                // Example: with hasSuggestedSkills false, going from ordinal 0 to ordinal 2
                // animates the bar from 88.dp to 192.dp; ordinal 3 collapses it to 0.dp, and any
                // ordinal above 3 throws.
                0, 1 -> if (hasSuggestedSkills) 128.dp else 88.dp
                2 -> if (hasSuggestedSkills) 242.dp else 192.dp
                3 -> 0.dp
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Keeps the animated State object rather than its current value, so reading
        // backgroundHeight.value below during composition picks up each animation frame; it is
        // rebuilt only if the transition object changes.
        val bottomSectionTransition = remember(transition) { BottomSectionTransition(backgroundHeight) }
        // Shared by the disabled and the enabled button, so both appear in the same place and
        // size.
        val buttonModifier = Modifier
            .padding(horizontal = if (hasSuggestedSkills) 64.dp else 22.dp, vertical = 20.dp)
            .height(48.dp)
            .fillMaxWidth()
        // The box height follows the animation; during SKILLS_SUBMISSION_STARTED its content is
        // pinned to the top instead of centered.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bottomSectionTransition.backgroundHeight.value)
                .background(
                    color = SolmerixTheme.colors.secondaryBackground,
                    shape = RectangleShape,
                ),
            contentAlignment = if (state == SkillSelectionState.SKILLS_SUBMISSION_STARTED) Alignment.TopCenter else Alignment.Center,
        ) {
            val cta = stringResource(R.string.onboarding_button_text)
            // In NO_SKILLS_SELECTED the disabled button is drawn here, outside the Crossfade,
            // whose branch for that state is empty, so it appears and disappears without fading.
            if (state == SkillSelectionState.NO_SKILLS_SELECTED) {
                Button(
                    modifier = buttonModifier,
                    label = cta,
                    isEnabled = false,
                )
            }
            if (state == SkillSelectionState.SKILLS_SUBMISSION_FINISHED) {
                // Reaching SKILLS_SUBMISSION_FINISHED starts MainActivity once when this block
                // enters composition in that state, then closes this screen.
                LaunchedEffect(Unit) {
                    this@SkillSelectionActivity.startActivity(
                        MainActivity.newIntent(
                            this@SkillSelectionActivity,
                            isCreatedAfterOnboarding = false,
                            isFirstLaunch = true,
                        ),
                    )
                    this@SkillSelectionActivity.finish()
                }
            }
            // Crossfade fades between the old state's content and the new state's: nothing for
            // NO_SKILLS_SELECTED and SKILLS_SUBMISSION_FINISHED, the spinner while submitting, and
            // the enabled button wired to onClick for any other state.
            Crossfade(targetState = state) { targetState ->
                when (targetState) {
                    SkillSelectionState.NO_SKILLS_SELECTED, SkillSelectionState.SKILLS_SUBMISSION_FINISHED -> Unit
                    SkillSelectionState.SKILLS_SUBMISSION_STARTED -> HangOnWhileWePersonalize(hasSuggestedSkills)
                    else -> Button(
                        modifier = buttonModifier,
                        label = cta,
                        onClick = onClick,
                    )
                }
            }
        }
    }

    /**
     * Holds the animated height State so it can be remembered per transition and read where the
     * box is sized.
     */
    class BottomSectionTransition(val backgroundHeight: State<Dp>)

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, SkillSelectionActivity::class.java)
                .apply {
                    // CLEAR_TASK together with NEW_TASK removes any activities already in the
                    // task, so this screen becomes the task's root when launched.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
        }
    }

    /**
     * Shows the starting state, with the greeting and the grid inside a LazyColumn and the bar
     * aligned to the bottom, using the view model from previewInstance.
     */
    @Preview
    @Composable
    private fun ActivityPreviewPhoneLightTheme() {
        SolmerixTheme {
            Box(
                modifier = Modifier.background(SolmerixTheme.colors.background, RectangleShape),
                contentAlignment = Alignment.BottomCenter,
            ) {
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    item {
                        Greeting("Robin", hasSuggestedSkills = false)
                        SkillsGrid(previewInstance())
                    }
                }
                BottomBar(state = SkillSelectionState.NO_SKILLS_SELECTED)
            }
        }
    }

    /**
     * Centres a spinner in the space it is given; inside the bottom bar, that space is the box
     * whose height is animating.
     */
    @Composable
    internal fun HangOnWhileWePersonalize(skipState: Boolean = false) {
        SolmerixTheme {
            Surface(color = SolmerixTheme.colors.background) {
                Column(
                    modifier = Modifier
                    .fillMaxSize()
                    .safeDrawingPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
