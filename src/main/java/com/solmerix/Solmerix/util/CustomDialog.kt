/*
 * Builds and shows a full-screen alert dialog from a two-button layout, with a fading shadow
 * behind a box that slides in and out. Setters return the Builder so calls can be chained, and the
 * views are looked up once in init and afterwards only changed in place. showAnimated and
 * animateOut post DialogTask steps timed to the end of each animation: reveal the box, wire
 * click-off handling, or dismiss. show and dismiss are the plain, unanimated counterparts.
 */
package com.solmerix.Solmerix.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.solmerix.Solmerix.R

open class CustomDialog() {
    class Builder(context: Context) {
        val dialog: Dialog = Dialog(context, R.style.SkStyle_Dialog_Alert_NoShade)
        val contentView: View
        val shadowScreen: View
        val dialogLayout: View
        val primaryButton: AppCompatButton
        val secondaryButton: AppCompatButton
        val titleView: TextView
        val bodyView: TextView
        /**
         * Read by DialogTask when showAnimated's timer fires. init sets it to true through
         * setCancelable, so the false here never lasts past construction.
         */
        var cancelable: Boolean = false

        init {
            val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            contentView = mInflater.inflate(R.layout.dialog_2_button, null)

            dialog.setContentView(contentView)

            // Every lookup uses !!, so a layout missing any of these ids throws during
            // construction.
            shadowScreen = contentView.findViewById<View>(R.id.shadow_screen)!!

            dialogLayout = contentView.findViewById<View>(R.id.dialog_layout)!!

            primaryButton = dialog.findViewById<AppCompatButton>(R.id.dialog_button_primary)!!

            secondaryButton = dialog.findViewById<AppCompatButton>(R.id.dialog_button_secondary)!!

            titleView = dialog.findViewById<TextView>(R.id.dialog_title)!!

            bodyView = dialog.findViewById<TextView>(R.id.dialog_body)!!

            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            this.setCancelable(true)
        }

        fun showAnimated() {
            // Load the animations to be shown
            val shadowAnimation = AnimationUtils.loadAnimation(dialog.context, R.anim.fade_in)
            val overlayAnimation = AnimationUtils.loadAnimation(dialog.context, R.anim.push_down_in)

            // The box waits for the shadow fade to finish. If the fade lasted 300 ms and the slide
            // 400 ms, the box would start at 300 ms and click-off handling would be wired at 700
            // ms.
            overlayAnimation.startOffset = shadowAnimation.duration

            // Show shadow
            shadowScreen.startAnimation(shadowAnimation)
            shadowScreen.visibility = View.VISIBLE

            dialogLayout.startAnimation(overlayAnimation)

            // Show overlay
            dialogLayout.postDelayed(DialogTask(this, 0), overlayAnimation.startOffset)

            // Enable dismissal by clicking off the dialog
            dialogLayout.postDelayed(DialogTask(this, 1), overlayAnimation.duration + overlayAnimation.startOffset)

            // Unlike show(), this leaves making the box visible to the posted task 0.
            dialog.show()
        }

        fun animateOut() {
            // Load the animations to be shown
            val overlayAnimation = AnimationUtils.loadAnimation(dialog.context, R.anim.push_down_out)
            val shadowAnimation = AnimationUtils.loadAnimation(dialog.context, R.anim.abc_fade_out)

            // The shadow waits for the slide-out plus 100 ms, and the dismiss task fires when the
            // shadow fade ends. With a 300 ms slide and a 200 ms fade, the fade starts at 400 ms
            // and the dialog closes at 600 ms.
            shadowAnimation.startOffset = overlayAnimation.duration + 100

            // A second call while the slide-out is still running returns here, so no second
            // dismiss task is queued.
            if (dialogLayout.animation?.hasStarted() == true) {
                return
            }

            // Hide overlay
            dialogLayout.startAnimation(overlayAnimation)
            dialogLayout.visibility = View.INVISIBLE

            // Hide shadow
            shadowScreen.startAnimation(shadowAnimation)

            shadowScreen.postDelayed(DialogTask(this, 2), shadowAnimation.duration + shadowAnimation.startOffset)
        }

        /** The view the dialog shows: the two-button layout, or the one given to the constructor. */
        var view: View = contentView
            private set

        /** A dialog whose whole content is [layoutResId], for callers that bind their own views. */
        constructor(context: Context, layoutResId: Int) : this(context) {
            // The views found in init still point into the two-button layout, which stops being
            // the dialog's content here. From then on, setTitle, the button setters and the
            // animations no longer affect what is shown.
            view = LayoutInflater.from(context).inflate(layoutResId, null)
            dialog.setContentView(view)
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
            dialog.setOnDismissListener(listener)
            return this
        }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener?): Builder {
            dialog.setOnCancelListener(listener)
            return this
        }

        fun show() {
            // The box starts invisible in the layout; without showAnimated's tasks it is shown here.
            dialogLayout.visibility = View.VISIBLE
            dialog.show()
        }

        /**
         * Closes at once with no out animation; animateOut also ends by dismissing the dialog,
         * through DialogTask.
         */
        fun dismiss() {
            dialog.dismiss()
        }

        /**
         * Covers back-press and touch-outside cancelling on the Dialog; the flag also decides
         * whether showAnimated wires the shadow's click handling.
         */
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            return this
        }

        fun setTitle(resId: Int): Builder {
            val title = dialog.context.getString(resId) ?: run {
                titleView.visibility = View.GONE
                return this
            }

            titleView.text = title
            return this
        }

        fun setBodyText(resId: Int): Builder {
            val body = dialog.context.getString(resId)
            bodyView.text = body
            return this
        }

        fun setBodyAnnotated(resId: Int): Builder {
            val formattedBody = dialog.context.getText(resId)

            // No format arguments are passed, so the resource text may only contain specifiers
            // that take no argument.
            val body = formattedBody.processAnnotatedString(dialog.context)

            bodyView.text = body
            // LinkMovementMethod is what lets the ClickableSpans from link and link_full
            // annotations react to taps.
            bodyView.movementMethod = LinkMovementMethod.getInstance()
            return this
        }

        fun setPrimaryButton(resId: Int, listener: View.OnClickListener?): Builder {
            val primaryButtonText = dialog.context.getString(resId)
            primaryButton.text = primaryButtonText

            primaryButton.setOnClickListener(listener)

            // The button becomes visible only once this setter is called; an unset button keeps
            // whatever visibility the layout gives it.
            primaryButton.visibility = View.VISIBLE
            return this
        }

        fun setSecondaryButton(resId: Int, listener: View.OnClickListener?): Builder {
            val secondaryButtonText = dialog.context.getString(resId)
            secondaryButton.text = secondaryButtonText

            secondaryButton.setOnClickListener(listener)
            secondaryButton.visibility = View.VISIBLE
            return this
        }
    }
}
