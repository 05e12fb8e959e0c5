/*
 * Holds the project list, the impression reset key and the end-of-list callback, and renders
 * ProjectsInspirationList with them unchanged.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.runtime.Composable

internal class ProjectsInspirationListContent(
  private val projects: List<ProjectViewData>,
  private val impressionResetKey: Int,
  private val reachedEndOfListCallback: () -> Unit
) {

  @Composable
  operator fun invoke() {
    ProjectsInspirationList(projects, impressionResetKey, reachedEndOfListCallback)
  }
}
