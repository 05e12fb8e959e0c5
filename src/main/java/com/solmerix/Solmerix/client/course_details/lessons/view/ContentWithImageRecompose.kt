/*
 * Reruns ContentWithImage with the same drawableResId, textResId and content lambda it was built
 * with, passing the Composer through even when null. changed gains its lowest bit before
 * RecomposeScopeImplKt.a: 2 becomes 3, and 3 stays 3.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class ContentWithImageRecompose(
    private val drawableResId: Int,
    private val textResId: Int,
    private val content: Function3<ColumnScope, Composer?, Int, Unit>,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, p1: Int) {
        ContentWithImage(
            drawableResId,
            textResId,
            content,
            composer,
            RecomposeScopeImplKt.a(changed or 1)
        )
    }
}
