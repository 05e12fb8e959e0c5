package com.solmerix.Solmerix.client.common.component.course.premium

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.solmerix.Solmerix.R

/**
 * Shown when a purchase went through with Play but its receipt has not reached the server yet;
 * its retry button sends the stored receipt again.
 */
class PurchaseNotSyncedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val retryButton: Button
    private val retryProgress: ProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.view_purchase_not_synced, this, true)
        retryButton = findViewById(R.id.purchase_not_synced_retry_button)!!
        retryProgress = findViewById(R.id.purchase_not_synced_retry_progress)!!
    }

    fun setOnRetryClickListener(listener: View.OnClickListener?) {
        retryButton.setOnClickListener(listener)
    }

    /**
     * While loading, the button is hidden behind a progress wheel so it can't be pressed twice.
     */
    fun setRetryButtonLoadingState(isLoading: Boolean) {
        retryButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        retryButton.isEnabled = !isLoading
        retryProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
