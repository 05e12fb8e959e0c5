/*
 * Inflates the offline layout into this LinearLayout, exposes its message text and two buttons,
 * and passes show requests to a private OfflineOverlayViewModel. Visibility and downloaded-course
 * flags come back as LiveData, which this view observes only after setLifecycleOwner is called.
 * LiveData then delivers the latest value, so show calls made earlier are not lost.
 */
package com.solmerix.Solmerix.client.main.tabs.home.offline

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LifecycleOwner

import com.solmerix.Solmerix.R

import synthetic.lambdas.app.client.main.tabs.home.offline.DownloadsObserver
import synthetic.lambdas.app.client.main.tabs.home.offline.RetryClickListener
import synthetic.lambdas.app.client.main.tabs.home.offline.VisibilityObserver

internal class OfflineOverlayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // The layout has to be inflated before the views below are looked up.
    init {
        inflate(context, R.layout.view_offline, this)
    }

    /**
     * Property initializers and init blocks run in declaration order, so these lookups see the
     * views inflated above; the !! fails at once if the layout lacks one of these ids.
     */
    val contentText: TextView = findViewById<TextView>(R.id.view_offline_content_text)!!
    val secondaryButton: AppCompatButton = findViewById<AppCompatButton>(R.id.view_offline_button_secondary)!!
    val primaryButton: AppCompatButton = findViewById<AppCompatButton>(R.id.view_offline_button_primary)!!

    private val viewModel = OfflineOverlayViewModel()

    var retryListener: () -> Unit = {}

    init {
        secondaryButton.setOnClickListener(RetryClickListener(this))
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        viewModel.isVisible.observe(lifecycleOwner, VisibilityObserver(this))
        viewModel.hasDownloadedCourses.observe(lifecycleOwner, DownloadsObserver(this))
    }

    fun show(shouldShow: Boolean) {
        viewModel.show(shouldShow)
    }
}
