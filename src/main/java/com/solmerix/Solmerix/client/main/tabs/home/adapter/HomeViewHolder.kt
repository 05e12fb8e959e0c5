package com.solmerix.Solmerix.client.main.tabs.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A holder of the home page list: a carousel row, or the header. */
abstract class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
