/*
 * Builds the badges section header as a TextView themed by SolmerixTheme and styled Body2. Its
 * LinkMovementMethod lets links inside the header text respond to taps.
 */
package com.solmerix.Solmerix.client.rewards

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.solmerix.Solmerix.R

internal object BadgesSectionHeaderFactory : (Context) -> TextView {
    override fun invoke(context: Context) = TextView(
        ContextThemeWrapper(context, R.style.SolmerixTheme),
        null,
        0,
        R.style.SkStyle_Text_Body2
    ).apply { movementMethod = LinkMovementMethod.getInstance() }
}
