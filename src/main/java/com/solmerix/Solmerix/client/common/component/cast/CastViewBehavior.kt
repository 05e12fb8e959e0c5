package com.solmerix.Solmerix.client.common.component.cast

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.solmerix.Solmerix.R

/**
 * Keeps the activity content clear of the cast controller: while the cast view in activity_base
 * (R.id.activity_base_cast_view) is shown, the content gets a bottom padding of its height.
 */
class CastViewBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        dependency.id == R.id.activity_base_cast_view

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val bottom = if (dependency.visibility == View.VISIBLE) dependency.height else 0
        if (child.paddingBottom == bottom) return false
        child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, bottom)
        return true
    }
}
