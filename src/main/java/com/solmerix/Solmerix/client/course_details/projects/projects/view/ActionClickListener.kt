/*
 * Routes clicks from many screens through one View.OnClickListener that switches on an integer
 * action code. For each code it casts the stored target to the type that code expects and calls
 * into it. A target of the wrong type fails with a ClassCastException only when the view is
 * clicked. Any code outside 0 to 10, negatives included, falls to the else branch, which expects a
 * ReviewsActivity.
 */
package com.solmerix.Solmerix.client.course_details.projects.projects.view

import android.view.View

import androidx.appcompat.widget.PopupMenu

import com.solmerix.Solmerix.client.common.component.common.text_view.ExpandableTextView
import com.solmerix.Solmerix.client.course_details.DescriptionView
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.course_details.projects.projects.presenter.ProjectsViewModel
import com.solmerix.Solmerix.client.course_details.projects.reviews.adapter.ReviewViewHolder
import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity
import com.solmerix.Solmerix.client.downloads.presenter.CourseDownloadViewModel
import com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.ConfigurationActivity
import com.solmerix.Solmerix.client.main.tabs.search.SearchFragment
import com.solmerix.Solmerix.client.main.tabs.search.SearchTabViewModel
import com.solmerix.Solmerix.client.reminders.RemindersActivity
import com.solmerix.Solmerix.client.user_list.view.UserListActivity
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.OpenedSearch

/**
 * Target and action must be paired by the caller, because nothing checks the pair until onClick
 * runs.
 */
class ActionClickListener(
    val target: @JvmSuppressWildcards Any,
    val action: Int
    ): View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0 -> (target as ProjectsViewModel.CourseResource).onClick()
            1 -> (target as ReviewViewHolder).authorClickListener?.onClick(view)
            2 -> (target as PopupMenu).a()
            3 -> (target as ()->Unit)()
            4 -> (target as ConfigurationActivity).onBackPressed()
            5 ->{
                val logic = target as SearchFragment
                // The search is tracked before SearchBarClicked is pushed to the view model's
                // action stream.
                MixpanelTracker.track(OpenedSearch)
                logic.viewModel.actions.onNext(SearchTabViewModel.Action.SearchBarClicked)
            }
            6 ->{
                (target as RemindersActivity).navigateBack()
            }
            7 ->{
                val downloadViewModel = target as CourseDownloadViewModel
                // Code 7 needs a non-null view, since the click's view supplies the context that
                // launches the course screen.
                val context = view!!.context
                // The course is opened by the download's sku and title, marked as launched from
                // downloads, with null for the last argument.
                val intent = CourseDetailsActivity.getLaunchIntent(
                    context, downloadViewModel.courseSku, CourseDetailsActivity.LaunchedVia.DOWNLOADS, downloadViewModel.courseTitle, null)
                view.context.startActivity(intent)
            }
            8 -> {
                (target as UserListActivity).onBackPressed()
            }
            9 ->{
                val textView = target as ExpandableTextView
                // Expand only when not already expanded
                if (!textView.expanded) {
                    // The expand listener is told first, then the view's state is flipped.
                    // invalidate and requestLayout redraw and remeasure the view for the longer
                    // text.
                    textView.onExpandClickListener?.onClick(view)
                    textView.collapsed = false
                    textView.setShouldExpand(true)
                    textView.invalidate()
                    textView.requestLayout()
                }
            }
            // GONE also frees the description's layout space, unlike INVISIBLE.
            10 ->{
                (target as DescriptionView).visibility = View.GONE
            }
            else -> (target as ReviewsActivity).onBackPressed()
        }
    }
}
