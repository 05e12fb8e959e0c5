package com.solmerix.Solmerix.client.main.tabs.home.rows

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.util.ImageUtils

import synthetic.lambdas.app.client.main.tabs.home.rows.CourseClickListener
import synthetic.lambdas.app.client.main.tabs.home.rows.WatchButtonClickListener

/**
 * View For A [ViewModel] With A Title, Subtitle, And Watch Course Button.
 */
class FeaturedCourseRowView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lookups are lazy because the init block that inflates the layout is declared below these
     * properties. Eager lookups here would run before inflation.
     */
    private val courseTitleTextLazy = lazy { findViewById<TextView>(R.id.view_featured_course_course_title_text) }
    private val courseSubtitleTextLazy = lazy { findViewById<TextView>(R.id.view_featured_course_course_subtitle_text) }
    private val watchCourseButtonLazy = lazy { findViewById<Button>(R.id.view_featured_course_watch_class_button) }

    private val courseTitleText by courseTitleTextLazy
    private val courseSubtitleText by courseSubtitleTextLazy
    private val watchCourseButton by watchCourseButtonLazy

    init {
        LayoutInflater.from(context).inflate(R.layout.view_featured_course_row, this, true)
        // Gives the row full width and content height even when it is built in code with no params
        // from a parent.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Each call replaces both click listeners, so a reused row only reacts for the latest view
     * model.
     */
    fun setViewModel(viewModel: ViewModel) {
        // image is a drawable resource id, and it is applied as this row's background rather than
        // placed in a child view.
        ImageUtils.loadLocalIntoViewBackground(context, viewModel.image, this)

        courseTitleText.text = viewModel.title
        courseSubtitleText.text = viewModel.subtitle
        watchCourseButton.text = viewModel.buttonText

        setOnClickListener(CourseClickListener(viewModel))
        watchCourseButton.setOnClickListener(WatchButtonClickListener(viewModel))
    }

    /**
     * [ViewModel] For Featured Course Row.
     *
     * @param title Title For This Section
     * @param subtitle Subtitle Text For This Section
     * @param buttonText Text For Watch Course Button
     * @param clickListener Click Listener For Full Row & Watch Button
     * @param image Local Drawable Resource For This View
     */
    class ViewModel(
            val title: String,
            val subtitle: String,
            val buttonText: String,
            val clickListener: () -> Unit,
            @DrawableRes val image: Int)
}
