/*
 * Restart lambda that calls LearningPathCard again with every captured argument and the given
 * composer when its scope recomposes; the force argument is not used.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class LearningPathCardRecompose(
    private val modifier: Modifier,
    private val titleText: String,
    private val backgroundUrl: String,
    private val avatarUrl: String,
    private val teacherName: String,
    private val teacherHeadline: String,
    private val studentCount: Int,
    private val durationSeconds: Int,
    private val isSaved: Boolean,
    private val saveOnClick: () -> Unit,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The first changed word is ORed with 1 before going through updateChangedFlags, changed1
        // goes through updateChangedFlags as it is, and default is passed on unchanged.
        LearningPathCard(
            modifier, titleText, backgroundUrl, avatarUrl, teacherName, teacherHeadline,
            studentCount, durationSeconds, isSaved, saveOnClick, onClick, composer,
            updateChangedFlags(changed or 1), updateChangedFlags(changed1), default
        )
    }
}
