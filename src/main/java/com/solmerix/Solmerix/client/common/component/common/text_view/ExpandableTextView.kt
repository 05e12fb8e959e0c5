package com.solmerix.Solmerix.client.common.component.common.text_view

import android.content.Context
import android.graphics.Canvas
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.util.processAnnotatedString
import com.solmerix.skillsharecore.utils.StringUtil

/**
 * A TextView that expands/contracts by displaying all text or 3 lines of text.
 */
class ExpandableTextView(context: Context?, attrs: AttributeSet?) :
    CustomTextView(context, attrs) {
    @JvmField
    var fullText: String? = null
    private var truncationChecked = false
    private var settingFromDraw = false
    private var expandListener: View.OnClickListener? = null
    private var collapsed = true
    /**
     * Line count is only known after layout, so truncation is decided on the first draw, and again
     * after setShouldExpand resets the flag.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //Don't run more than once
        if (!truncationChecked) {
            truncationChecked = true
            settingFromDraw = true
            val expandText =
                context.getString(R.string.discussions_tab_single_comment_expandable)
            // Text over three lines is cut after the third line; otherwise the full text is
            // restored.
            if (collapsed && lineCount > 3) {
                collapsed = false
                // Example: if the third line ends at index 120 and the expand text is 20
                // characters, the first 102 characters are kept, leaving room for the expand text.
                val lineEndIndex = layout.getLineEnd(2)
                // When the first three lines are no longer than the expand text, nothing is cut.
                if (lineEndIndex > expandText.length) {
                    setText(
                        context.getText(R.string.discussions_tab_single_comment_expandable).processAnnotatedString(
                            context,
                            fullText!!.subSequence(0, lineEndIndex - expandText.length + 2)
                        )
                    )
                    movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                collapsed = true
                text = fullText
            }
            settingFromDraw = false
        }
    }

    fun setOnExpandListener(listener: View.OnClickListener?) {
        expandListener = listener
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Each new non-blank text set from outside is kept as the full text, so the cut text set in
        // onDraw never replaces it, and the same text set again keeps the expanded state.
        if (!settingFromDraw && text != null && !StringUtil.isBlankOrNull(text.toString()) && text.toString() != fullText) {
            setShouldExpand(false)
            fullText = text.toString()
        }
        super.setText(text, type)
    }

    //Set to true to expand comment
    fun setShouldExpand(shouldExpand: Boolean) {
        collapsed = !shouldExpand
        truncationChecked = false
    }

    init {
        isClickable = true
        isFocusable = true
        // A click shows the whole text, telling the expand listener first.
        setOnClickListener { view ->
            expandListener?.onClick(view)
            setShouldExpand(true)
            invalidate()
            requestLayout()
        }
    }
}
