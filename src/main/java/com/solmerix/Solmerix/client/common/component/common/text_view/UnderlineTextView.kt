/*
 * Text view that shows all of its text underlined. Its initial text is wrapped at construction,
 * and a text watcher wraps the text again after each change. A flag guards the wrap so that
 * setting the underlined text does not start another pass.
 */
package com.solmerix.Solmerix.client.common.component.common.text_view

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class UnderlineTextView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    // This is true only while addUnderline calls setText. The watcher's nested call then returns
    // without doing anything, which stops endless recursion.
    private var isUnderlining = false

    init {
        addUnderline(text)
        addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.let { addUnderline(s) }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )
    }

    fun addUnderline(newText: CharSequence) {
        if (!isUnderlining) {
            val content = SpannableString(newText)
            // The span covers the whole text, from 0 to its length. Empty text gets a zero-length
            // span.
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            isUnderlining = true
            // setText notifies the text watcher, which calls back into this method while the flag
            // is still set.
            setText(content)
            isUnderlining = false
        }
    }
}
