/*
 * Logs a click on one home row item through the adapter's tracker, passing the position and a null
 * sku as an empty string, then, except for kind 2, hands the item to a listener held by the
 * adapter. The kind value is fixed at construction and decides which concrete type the item is
 * cast to, so a mismatched kind and item fail with a ClassCastException at click time.
 */
package com.solmerix.Solmerix.client.main.tabs.home.adapter

import android.view.View
import com.solmerix.Solmerix.client.main.tabs.home.HomeTracker
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericClass
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericLesson
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRowItem
import com.solmerix.Solmerix.client.main.tabs.home.model.LearningPath

/**
 * Click handler for a home row item; [kind] selects how the click is tracked and dispatched.
 */
class RowItemClickListener(val adapter: HomeRowAdapter, val item: HomeRowItem, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // class item
            0 -> {
                adapter.tracker.trackContentSectionClick(item.launchedVia, item.sku.orEmpty(), (item as GenericClass).subtitle, item.id, position)
                adapter.playableItemListener.onPlayClick(item)
            }
            // lesson item
            1 -> {
                // Lessons log their classId, not their own id, in the id slot.
                adapter.tracker.trackContentSectionClick(item.launchedVia, item.sku.orEmpty(), (item as GenericLesson).subtitle, (item).classId, position)
                adapter.playableItemListener.onPlayClick(item)
            }
            // tracked only, without recommendation or id
            2 -> {
                adapter.tracker.trackContentSectionClick(item.launchedVia, item.sku.orEmpty(), null, null, position)
            }
            // learning path item
            else -> {
                // Every kind other than 0, 1 and 2 lands here.
                adapter.tracker.trackContentSectionClick(item.launchedVia, item.sku.orEmpty(), (item as LearningPath).recommendationId, item.id, position)
                adapter.learningPathListener.invoke(item)
            }
        }
    }
}
