/*
 * Passes each spinner selection position to a callback and underlines the chosen view's text; the
 * item view must be a TextView or the cast throws. Clearing the selection does nothing.
 */
package com.solmerix.Solmerix.client.common.recyclerview.rows

import android.graphics.Paint
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

class FilterItemSelectedListener(private val selectionCallback: (Int) -> Unit) : AdapterView
.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectionCallback(position)

        view?.let {
            (it as TextView).paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }
}
