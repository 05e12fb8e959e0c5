package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

class LearningPathCardPreviewContent(
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        val flags = updateChangedFlags(changed or 1)
        val restartComposer = composer.startRestartGroup(1370005664)
        // Skips only when updateChangedFlags yields zero and the composer allows skipping.
        // Otherwise the card preview is drawn inside SolmerixTheme.
        if (flags == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            SolmerixTheme(null, `ComposableSingletons$LearningPathTimelineViewKt`.e, restartComposer, 48, 1)
        }
        // Registers a new instance with the updated flags so this scope can recompose on its own.
        restartComposer.endRestartGroup()?.updateScope(LearningPathCardPreviewContent(flags))
    }
}
