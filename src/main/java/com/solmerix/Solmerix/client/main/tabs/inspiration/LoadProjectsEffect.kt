/*
 * Runs the view model's load as a suspend effect; the coroutine scope it receives is not used.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import kotlinx.coroutines.CoroutineScope

internal class LoadProjectsEffect(
  private val viewModel: ProjectsInspirationViewModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(
    scope: CoroutineScope
  ) {
    viewModel.load()
  }
}
