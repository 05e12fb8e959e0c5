/*
 * Composable lambda that emits three children for a LearningPathDetail state, tagged "header",
 * "metadata" and "classList" with layoutId so the enclosing layout can place each one. All three
 * take their data from state. widescreen only changes the corner radius of the metadata surface,
 * and widthLimit is used in the modifiers of both the surface and the timeline. When Compose
 * reports no change and the composer is skipping, the whole group is skipped.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId

internal class LearningPathDetailViewLambda2(
    private val state: LearningPathDetailState.LearningPathDetail,
    private val widescreen: Boolean,
    private val widthLimit: Float,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        if (p2 and 0xb != 0x2 || !p1.skipping) {
            // The arguments after the composer are Compose's changed and default bitmasks
            HeaderSection(
                SizeKt.c(SizeKt.a, 400f).layoutId("header"),
                state,
                p1,
                70,
                0,
            )

            // Corners are 8 when widescreen and 0 otherwise. The body is a
            // LearningPathDetailViewLambda2Content built from the same state and wrapped under the
            // fixed key 536116888.
            SurfaceKt.a(
                SizeKt.p(Modifier, 0.0f, widthLimit, 1).layoutId("metadata"),
                RoundedCornerShapeKt.a(if (widescreen) 8.0f else 0.0f),
                Color.d,
                0L,
                null,
                8.0f,
                ComposableLambdaKt.b(
                    p1,
                    536116888,
                    LearningPathDetailViewLambda2Content(
                        state = state,
                    ),
                ),
                p1,
                1769862,
                24,
            )

            // The timeline shows state.learningPath.classes, and both action objects capture
            // state.
            LearningPathTimelineView(
                PaddingKt.e(SizeKt.p(Modifier, 0.0f, widthLimit, 1), 16f).layoutId("classList"),
                state.learningPath.classes,
                LearningPathDetailViewLambda2Action(
                    state = state,
                ),
                LearningPathDetailViewLambda2Action2(
                    state = state,
                ),
                p1,
                70,
                0,
            )
        } else {
            p1.skipToGroupEnd()
        }
    }
}
