/*
 * Applies a like (kind 0) or an unlike (any other kind) to a discussion locally and records it in
 * the view model's pending-vote bookkeeping. requestCache and uniqueIds offset each other: liking
 * an item that has a cached vote removes that entry instead of adding its id, and unliking an id
 * added earlier only removes the id. The changed discussion is then written back into the
 * adapter's list and its row is redrawn.
 */
package com.solmerix.Solmerix.client.course_details.discussions.discussion_list.view

import com.solmerix.skillshareapi.api.models.discussion.Discussion
import com.solmerix.Solmerix.core_library.model.Vote

class DiscussionLikeListener(
    val fragment: DiscussionsFragment,
    val kind: Int
) : CourseDiscussionsListRecyclerViewAdapter.OnDiscussionLikedListener {
    override fun onDiscussionLiked(discussion: Discussion, position: Int) {
        when (kind) {
            0 -> {
                discussion.setVote(Vote())
                discussion.numberOfLikes++
                val viewModel = fragment.viewModel
                // Cancels an unlike that is still cached rather than recording a new like.
                if (viewModel.requestCache.containsKey(discussion.id)) {
                    viewModel.requestCache.remove(discussion.id)
                } else {
                    viewModel.uniqueIds.add(discussion.id)
                }
                val adapter = fragment.binder
                    .getRecyclerView()
                    .adapter as CourseDiscussionsListRecyclerViewAdapter
                // Adapter positions are offset by one relative to the item list.
                adapter.discussions
                    .set(position - 1, discussion)
                // notifyItemChanged takes the adapter position, not the list index, so position 3
                // refreshes the item stored at index 2.
                adapter.notifyItemChanged(position)
            }
            else -> {
                val viewModel = fragment.viewModel
                if (viewModel.uniqueIds.contains(discussion.id)) {
                    viewModel.uniqueIds.remove(discussion.id)
                } else {
                    // The current vote is cached before the next line clears it.
                    viewModel.requestCache[discussion.id] = discussion.vote
                }
                discussion.setVote(null)
                discussion.numberOfLikes--
                val adapter = fragment.binder
                    .getRecyclerView()
                    .adapter as CourseDiscussionsListRecyclerViewAdapter
                adapter.discussions
                    .set(position - 1, discussion)
                adapter.notifyItemChanged(position)
            }
        }
    }
}
