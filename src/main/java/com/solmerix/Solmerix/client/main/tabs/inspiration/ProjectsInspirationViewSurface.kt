/*
 * Draws the inspiration tab on a themed surface. It collects the view model's UI state in a
 * lifecycle-aware way. Only the ViewingProjects state draws content: the project list, plus a
 * light-themed report dialog when one is pending.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.animation.Crossfade
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.ThemeStyle

internal class ProjectsInspirationViewSurface(
  private val viewModel: ProjectsInspirationViewModel,
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    Surface(color = SolmerixTheme.colors.surface) {
      // Collection stops while the lifecycle is below started, so recomposition follows the state
      // flow only while the screen is active.
      val uiState = viewModel.uiState.collectAsStateWithLifecycle()
      val copy = remember(uiState.value) {
        mutableStateOf(uiState.value)
      }
      if (uiState.value is ProjectsInspirationState.ViewingProjects) {
        // The explicit cast is needed because smart casts do not apply to the State.value property
        // read.
        val viewingProjects = uiState.value as ProjectsInspirationState.ViewingProjects
        if (viewingProjects.reportDialogState != null) {
          SolmerixTheme(style = ThemeStyle.LIGHT) {
            ReportDialogContent(viewingProjects)
          }
        }
        ProjectsInspirationList(
          projects = viewingProjects.projects,
          impressionResetKey = viewingProjects.impressionResetKey,
          reachedEndOfListCallback = viewingProjects.reachedEndOfListCallback
        )
      }
      Crossfade(
        targetState = copy.value,
        label = "pi-main-state-change",
      ) {
      }
    }
  }
}
