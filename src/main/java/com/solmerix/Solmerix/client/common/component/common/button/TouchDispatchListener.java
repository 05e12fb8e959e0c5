/*
 * Routes a touch event to one of five handlers, picked by an int kind fixed at construction. Each
 * handler casts owner and payload to the types that kind expects. Kind 0 feeds a FollowButton and
 * its wrapped listener. Kinds 1 and 2 serve a project carousel cell and its view holder. Kind 3
 * and every other value serve a course carousel cell and its view holder.
 */
package com.solmerix.Solmerix.client.common.component.common.button;

import android.view.MotionEvent;
import android.view.View;

import com.solmerix.Solmerix.client.common.component.project.carousel.ProjectCarouselCellView;
import com.solmerix.Solmerix.client.common.component.project.carousel.ProjectCarouselRecyclerViewAdapter;
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselCellView;
import com.solmerix.Solmerix.client.common.stitch.component.block.carousel.CourseCarouselRecyclerViewAdapter;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.project.Project;

/**
 * Touch listener shared by several views; the kind selects how the owner and payload handle the event.
 */
public final class TouchDispatchListener implements View.OnTouchListener {

	public final Object owner;
	public final Object payload;
	public final int kind;

	/**
	 * owner and payload must match the types the chosen kind casts them to, or onTouch throws
	 * ClassCastException.
	 */
	public TouchDispatchListener(int kind, Object owner, Object payload) {
		this.kind = kind;
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (kind) {
			case FollowButton.FOLLOW_BUTTON_KIND: {
				final FollowButton button = (FollowButton) owner;
				final View.OnTouchListener listener = (View.OnTouchListener) payload;

				listener.onTouch(v, event);
				button.onTouchEvent(event);

				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs after this.
				return false;
			}
			case 1: {
				final ProjectCarouselCellView cell = (ProjectCarouselCellView) owner;
				final View.OnTouchListener listener = (View.OnTouchListener) payload;

				final View animatedView = cell.getViewToAnimateOnTouch();
				// The listener receives the cell's view to animate in place of the touched view v,
				// and its result is returned as is.
				return listener.onTouch(animatedView, event);
			}
			case 2: {
				final ProjectCarouselRecyclerViewAdapter.ProjectCarouselCellViewHolder holder
						= (ProjectCarouselRecyclerViewAdapter.ProjectCarouselCellViewHolder) owner;
				final Project project = (Project) payload;

				final View.OnTouchListener listener = holder.onItemTouchListener;
				// With no listener on the holder or no project, the event is reported as not
				// consumed.
				return (null == listener || null == project) ? false : listener.onTouch(v, event);
			}
			case 3: {
				final CourseCarouselCellView cell = (CourseCarouselCellView) owner;
				final View.OnTouchListener listener = (View.OnTouchListener) payload;

				return CourseCarouselCellView.handleTouchDelegate(cell, listener, v, event);
			}
			// Any kind other than 0 to 3 lands here, so an unknown kind is treated as a course
			// carousel view holder with a Course payload.
			default: {
				final CourseCarouselRecyclerViewAdapter.CourseCarouselCellViewHolder holder
						= (CourseCarouselRecyclerViewAdapter.CourseCarouselCellViewHolder)
								owner;
				final Course course = (Course) payload;

				return CourseCarouselRecyclerViewAdapter.CourseCarouselCellViewHolder
						.handleItemTouch(holder, course, v, event);
			}
		}
	}
}
