/*
 * Handles clicks on the discussion details screen by code. Code 0 rechecks connectivity and, if
 * online, resets the screen and loads the next page of comments, while any other code runs the
 * activity's back handling.
 */
package com.solmerix.Solmerix.client.discussion_details

import android.view.View

/**
 * Click listener for the discussion details screen; [type] 0 retries loading, any other goes back.
 */
class DiscussionDetailsClickListener(
    val activity: DiscussionDetailsActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val presenter = activity.presenter
                // flag is true when offline, so the offline view stays shown and nothing reloads;
                // when online the view is hidden and the screen is reset before loading.
                val flag = !presenter.networkStateObserver.isConnected()
                presenter.view!!.showOfflineView(flag)
                if (!flag) {
                    presenter.view!!.apply {
                        navigateBack()
                        showLoading(true)
                        setSubmitEnabled(false)
                        setPaginationEnabled(true)
                        setEmptyStateVisible(true)
                        presenter.loadNextPageOfComments()
                    }
                }
            }
            else -> {
                activity.apply {
                    onBackPressed()
                }
            }
        }
    }
}
