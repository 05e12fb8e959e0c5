/*
 * Builds a card-style call-to-action overlay from an inflated layout holding a title, a subtitle
 * and two buttons. Each setter changes one part and returns the same view, so a caller can chain
 * them to fill the overlay. A Button value pairs a label with the click listener that its button
 * runs.
 */
package com.solmerix.Solmerix.client.common.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.component.common.button.FlatButton

class CardCtaDialogView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Init blocks and property initializers run in declaration order, so this inflate must stay
     * above the lookups below; otherwise findViewById returns null and the !! throws.
     */
    init {
        inflate(context, R.layout.view_dialog_cta_card_overlay, this)
    }

    private val titleView = findViewById<TextView>(R.id.dialog_cta_card_overlay_title)!!
    private val subtitleView = findViewById<TextView>(R.id.dialog_cta_card_overlay_subtitle)!!
    private val primaryButton = findViewById<FlatButton>(R.id.dialog_cta_card_overlay_primary_button)!!
    private val secondaryButton = findViewById<FlatButton>(R.id.dialog_cta_card_overlay_secondary_button)!!

    fun setTitle(titleString: String): CardCtaDialogView {
        titleView.text = titleString
        return this
    }

    fun setSubtitle(subtitleString: String): CardCtaDialogView {
        subtitleView.text = subtitleString
        return this
    }

    /**
     * Calling this again replaces both the label and the earlier click listener.
     */
    fun setPrimaryButton(button: Button): CardCtaDialogView {
        with(primaryButton) {
            text = button.title
            setOnClickListener(button.buttonAction)
        }
        return this
    }

    fun setSecondaryButton(button: Button): CardCtaDialogView {
        with(secondaryButton) {
            text = button.title
            setOnClickListener(button.buttonAction)
        }
        return this
    }

    data class Button(val title: String, val buttonAction: View.OnClickListener)
}
