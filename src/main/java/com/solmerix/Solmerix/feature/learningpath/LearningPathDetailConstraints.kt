/*
 * Builds a ConstraintLayout constraint set that stacks the header, metadata and class list from
 * top to bottom, each spanning the parent's full width. The references are matched by the ids
 * header, metadata and classList, so the laid-out composables must use exactly these layout ids.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope

@Suppress("MagicNumber")
internal class LearningPathDetailConstraints(
    private val widescreen: Boolean
) : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        val header = scope.createRefFor("header")
        val metadata = scope.createRefFor("metadata")
        val classList = scope.createRefFor("classList")

        scope.apply {
            constrain(header) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }

            constrain(metadata) {
                // On widescreen the negative margin pulls the metadata 16 dp up over the bottom of
                // the header; otherwise it sits flush below it.
                top.linkTo(header.bottom, margin = if (widescreen) (-16).dp else 0.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(classList.top, margin = 8.dp)
            }

            constrain(classList) {
                top.linkTo(metadata.bottom, margin = 8.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        }
    }
}
