package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.ScrollState

private class BackButtonOffset(
    private val scrollState: ScrollState
) : () -> Float {
    /**
     * A step, not gradual: scroll 50 gives 0f, scroll 51 gives -50f.
     */
    override fun invoke(): Float {
        // Shift the back button up once the content has scrolled past 50 pixels.
        return if (scrollState.value > 50) -50f else 0f
    }
}
