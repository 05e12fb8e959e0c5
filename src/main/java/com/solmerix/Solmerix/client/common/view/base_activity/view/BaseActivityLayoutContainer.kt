package com.solmerix.Solmerix.client.common.view.base_activity.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.solmerix.Solmerix.client.common.component.cast.CastViewBehavior

/**
 * Wraps the inner main layout definition so that a CoordinatorLayout can be applied over the top and keep same view design
 * functionality.
 */
class BaseActivityLayoutContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {
    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        // A CastViewBehavior is attached so the CoordinatorLayout in activity_base can coordinate
        // this frame with the cast view. A new instance is returned on every call.
        return CastViewBehavior(context, null)
    }
}
