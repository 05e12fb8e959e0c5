/*
 * A checkbox that shows one of three states, each with its own button drawable. Setting state
 * redraws the button, and each checked change moves state forward by one.
 */
package com.solmerix.Solmerix.client.common.component.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.solmerix.Solmerix.R
import com.solmerix.skillsharecore.utils.TriState

class TriCheckbox
/**
 * Generates the two- and three-argument constructors for Java callers and layout inflation, with
 * defStyleAttr defaulting to 0.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    var state = TriState.NOT_SET
        set(newState) {
            field = newState
            updateButtonDrawable()
        }

    init {
        updateButtonDrawable()
        // Each tap moves to the next state, in TriState's order (NOT_SET, OFF, ON, then NOT_SET again).
        setOnCheckedChangeListener { _, _ -> state = TriState.values()[(state.ordinal + 1) % TriState.values().size] }
    }

    private fun updateButtonDrawable() {
        // The when has no else branch, so these three branches cover every TriState value.
        val drawableId = when (state) {
            TriState.NOT_SET -> R.drawable.ic_tricheckbox_not_set
            TriState.OFF -> R.drawable.ic_tricheckbox_off
            TriState.ON -> R.drawable.ic_tricheckbox_on
        }
        setButtonDrawable(drawableId)
    }
}
