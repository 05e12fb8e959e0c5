/*
 * Opens the reviews screen when the course has at least one review, passing the review counts and
 * the SKU as extras. It then sends a tab event saying the user moved to another screen.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import android.content.Intent

import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder
import com.solmerix.Solmerix.client.course_details.projects.reviews.view.ReviewsActivity

/** Review actions of the lessons tab header. */
class ReviewClickHandler(val presenter: LessonsPresenter) :
    LessonsTabHeaderViewHolder.ReviewClickListener {
  override fun onClick() {
    presenter.viewModel.courseData.let { data ->
      if (data.numReviews > 0) {
        presenter.fragment?.let { lessonsTab ->
          Intent(lessonsTab.context, ReviewsActivity::class.java).apply {
            // The extra keys are plain strings, so the receiving screen must read the same names.
            putExtra("reviews", data.numReviews)
            putExtra("positive", data.numPositiveReviews)
            putExtra("sku", data.courseSku)
          }.let {
            lessonsTab.startActivity(it)
            lessonsTab.tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
          }
        }
      }
    }
  }
}
