/*
 * Caches the title, subtitle and container views of a carousel row so the home adapter can fill
 * them. It also keeps the app's build configuration for use while binding.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewHolder

import android.widget.LinearLayout
import android.widget.TextView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.main.tabs.home.adapter.HomeViewHolder
import com.solmerix.Solmerix.client.main.tabs.home.view.DefaultRowView

class RowViewHolder(val rowView: DefaultRowView) : HomeViewHolder(rowView) {
    val title: TextView = rowView.findViewById(R.id.card_carousel_row_title)!!
    val subtitle: TextView = rowView.findViewById(R.id.card_carousel_row_header_subtitle)!!
    val container: LinearLayout = rowView.findViewById(R.id.card_carousel_row_container)!!
    /**
     * Fetched once per holder when it is constructed, not on each bind.
     */
    val buildConfiguration: BuildConfiguration = Solmerix.getBuildConfiguration()
}
