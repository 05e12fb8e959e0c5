/*
 * Base class for home-screen rows laid out as a LinearLayoutCompat. Each subclass fills itself
 * from a HomeRow in setData, and defStyleAttr defaults to 0.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRow

abstract class HomeRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    abstract fun setData(homeRow: HomeRow)
}
