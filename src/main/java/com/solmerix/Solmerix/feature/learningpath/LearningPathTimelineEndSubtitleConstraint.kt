/*
 * Places the subtitle relative to the title reference it holds: f links to the title's e with an 8
 * dp margin, g to the parent's d, d to the title's b, then Dimension.Companion.a() is passed to f.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class LearningPathTimelineEndSubtitleConstraint(
    private val title: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.f.linkTo(title.e, 8.dp)
        scope.g.linkTo(scope.parent.d)
        scope.d.linkTo(title.b)
        scope.f(Dimension.Companion.a())
    }
}
