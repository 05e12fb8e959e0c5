package com.solmerix.Solmerix.client.course_details.course_details.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.solmerix.Solmerix.R

/** The upgrade banner of the class details screen, with its free-trial line for users eligible for a trial. */
class CallToActionView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setFreeTrialMarketingVisible(visible: Boolean) {
        findViewById<View>(R.id.course_details_free_trial_marketing)!!.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
