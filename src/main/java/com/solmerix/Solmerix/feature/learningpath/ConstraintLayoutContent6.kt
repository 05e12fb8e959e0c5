/*
 * Composable wrapper passing content the value (changed shr 18) and 0xe, so 1572864 becomes 6; it
 * skips the group when the masked flags are 2 and the composer is skipping.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.runtime.Composer

internal class ConstraintLayoutContent6(
    private val content: Function2<Composer, Int, Unit>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    public override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        if (p2 and 0xb != 0x2 || !p1.skipping) {
            content.invoke(p1, changed shr 18 and 0xe)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
