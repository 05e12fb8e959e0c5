/*
 * Installs tap detection in a pointer input scope and builds fresh row callbacks each time the
 * gesture block starts.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// Double tap toggles the like, a single tap opens the project.
internal class ProjectRowTapGesture(
  private val projectViewData: ProjectViewData,
  private val rowIndex: Int
) : suspend (PointerInputScope) -> Unit {

  override suspend fun invoke(
    scope: PointerInputScope
  ) {
    val onDoubleTap = ProjectRowDoubleTapCallback(projectViewData, rowIndex)
    val onTap = ProjectRowTapCallback(projectViewData, rowIndex)

    // Because onDoubleTap is set, detectTapGestures waits for a possible second tap before it
    // fires onTap, so single taps arrive with a delay. Long presses are not handled.
    scope.detectTapGestures(onDoubleTap = onDoubleTap, onLongPress = null, onTap = onTap)
  }
}
