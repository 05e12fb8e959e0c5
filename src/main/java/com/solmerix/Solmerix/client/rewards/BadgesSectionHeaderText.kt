/*
 * Sets the stored CharSequence as the text of a given badges header TextView.
 */
package com.solmerix.Solmerix.client.rewards

import android.widget.TextView

internal class BadgesSectionHeaderText(private val text: CharSequence) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = text
    }
}
