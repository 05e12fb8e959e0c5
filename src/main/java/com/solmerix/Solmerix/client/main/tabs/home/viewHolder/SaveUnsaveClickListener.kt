/*
 * Forwards a click to the save/unsave callback, passing the item and a flag derived from state.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewHolder

import android.view.View
import com.solmerix.Solmerix.client.main.tabs.home.model.LearningPath

class SaveUnsaveClickListener(
    val saveUnsaveListener: (LearningPath, Boolean) -> Unit,
    val item: LearningPath,
    val state: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // State 0 passes false; any other value, such as 1 or -1, passes true.
        when (state) {
            0 -> {
                saveUnsaveListener(item, false)
            }
            else -> {
                saveUnsaveListener(item, true)
            }
        }
    }
}
