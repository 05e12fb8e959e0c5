/*
 * Composable wrapper that calls me.c with 8 and the composer before content, unless Compose allows
 * skipping.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutContent8(
    private val me: Measurer,
    private val content: ComposableLambdaImpl,
) : Function2<Composer, Int, Unit> {
    /**
     * 1572864 shr 18 is 6, and masking with 0xe keeps 6, so content always gets 6.
     */
    private val changed: Int = 1572864

    public override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        if (p2 and 0xb != 0x2 || !p1.skipping) {
            me.c(8, p1)

            content.invoke(p1, changed shr 18 and 0xe)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
