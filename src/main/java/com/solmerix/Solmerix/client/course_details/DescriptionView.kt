package com.solmerix.Solmerix.client.course_details

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The full description of a class or of its project, shown over the class details tabs. */
class DescriptionView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setDescription(htmlFormattedDescription: String) {
        text = Description.Formatter(context).format(htmlFormattedDescription).formattedDescription
    }
}
