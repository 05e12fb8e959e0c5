/*
 * Supplies course cards to a carousel. The adapter holds the course list, the item click and touch
 * listeners, a play-button flag and an optional tag accessory. On each bind it copies these into
 * the view holder before binding the course at that position. The holder fills a
 * CourseCarouselCellView from the course, sends taps to the click listener and touches to the
 * touch listener, and shows the tag accessory's title as the card's tag when one is set. Changes
 * to listeners or flags reach a card only when it is next bound.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.carousel;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.client.common.adapter.ViewHolder;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.stitch.component.accessory.Accessory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseCarouselRecyclerViewAdapter extends CarouselRecyclerViewAdapter<Course, CourseCarouselRecyclerViewAdapter.CourseCarouselCellViewHolder> {

  public class CourseCarouselCellViewHolder extends RecyclerView.ViewHolder implements ViewHolder<Course> {
    private final CourseCarouselCellView courseCarouselCellView;
    private OnItemClickListener<Course> onClickListener;
    private View.OnTouchListener onItemTouchListener;
    private boolean shouldShowPlayButton = false;

    public CourseCarouselCellViewHolder(CourseCarouselCellView courseCarouselCellView) {
      super(courseCarouselCellView);
      this.courseCarouselCellView = courseCarouselCellView;
    }

    /**
     * Does nothing for a null course. The featured tag is turned on only when the adapter has a
     * tag accessory, which is read through the outer adapter instance.
     */
    public void bindTo(Course course) {
      if (course != null && this.courseCarouselCellView != null) {
        this.courseCarouselCellView.setFeaturedImageUrl(course.imageHuge);
        this.courseCarouselCellView.setTimeInMinutes(course.totalVideoDuration);
        this.courseCarouselCellView.setTitle(course.title);
        this.courseCarouselCellView.setSubtitle(course.getTeacherFullname());

        this.courseCarouselCellView.showPlayButton(this.shouldShowPlayButton);
        this.courseCarouselCellView
            .setOnClickListener(v -> handleItemClick(this, course, v));

        // The cell wraps this listener, so handleItemTouch receives the featured image card as its
        // view.
        this.courseCarouselCellView
            .setOnTouchListener((v, event) -> handleItemTouch(this, course, v, event));

        if (getTagAccessory(CourseCarouselRecyclerViewAdapter.this) != null) {
          this.courseCarouselCellView.showFeaturedTag(true);
          this.courseCarouselCellView.setFeaturedTagText(getTagAccessory(CourseCarouselRecyclerViewAdapter.this).title);
        }
      }
    }

    public void setOnItemClickListenerOnItemClickListener(OnItemClickListener<Course> onItemClickListener) {
      this.onClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(View.OnTouchListener onItemTouchListener) {
      this.onItemTouchListener = onItemTouchListener;
    }

    public void showPlayButtons(boolean shouldShowPlayButtons) {
      this.shouldShowPlayButton = shouldShowPlayButtons;
    }

    public static void handleItemClick(
        CourseCarouselCellViewHolder courseCarouselCellViewHolder, Course course, View view) {
      if (courseCarouselCellViewHolder.onClickListener != null) {
        courseCarouselCellViewHolder.onClickListener.onItemClick(view, course);
      }
    }

    public static boolean handleItemTouch(CourseCarouselCellViewHolder courseCarouselCellViewHolder, Course course,
                                          View view, MotionEvent motionEvent) {
      // Returns false when no touch listener is set or the course is null, leaving the touch
      // unconsumed so normal click handling can go on.
      return (courseCarouselCellViewHolder.onItemTouchListener == null || course == null) ? false :
          courseCarouselCellViewHolder.onItemTouchListener.onTouch(view, motionEvent);
    }
  }

  /**
   * Starts empty, so getCount returns 0 before setCourses is called.
   */
  private List<? extends Course> courses = new ArrayList<>();
  private OnItemClickListener<Course> onClickListener;
  private View.OnTouchListener onItemTouchListener;
  private boolean shouldShowPlayButtons = false;
  private Accessory tagAccessory;

  @Override
  public void clear() {
    super.clear();
    // courses is the list last passed to setCourses, not a copy, so this empties the caller's list
    // as well.
    this.courses.clear();
  }

  @Override
  public int getCount() {
    return this.courses.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return new CourseCarouselCellViewHolder(new CourseCarouselCellView(parent.getContext()));
  }

  /**
   * Keeps a reference to the given list and does not notify the recycler; callers must report the
   * change, as CourseCarouselView's bindTo does with notifyItemRangeInserted.
   */
  public void setCourses(@NonNull List<? extends Course> courses) {
    this.courses = courses;
  }

  @Override
  public void setOnItemClickListener(@NonNull OnItemClickListener<Course> onItemClickListener) {
    this.onClickListener = onItemClickListener;
  }

  @Override
  public void setOnItemTouchListener(@NotNull View.OnTouchListener onItemTouchListener) {
    this.onItemTouchListener = onItemTouchListener;
  }

  public void setTagAccessory(Accessory tagAccessory) {
    this.tagAccessory = tagAccessory;
  }

  public void showPlayButtons(boolean shouldShowPlayButtons) {
    this.shouldShowPlayButtons = shouldShowPlayButtons;

  }

  @Override
  public void onBindItemView(CourseCarouselCellViewHolder courseCarouselCellViewHolder, int position) {
    // Holder settings are copied before bindTo, because bindTo reads the play-button flag and
    // installs listeners that read the holder's fields when events arrive.
    courseCarouselCellViewHolder.showPlayButtons(this.shouldShowPlayButtons);
    courseCarouselCellViewHolder.setOnItemClickListenerOnItemClickListener(this.onClickListener);
    courseCarouselCellViewHolder.setOnItemTouchListener(this.onItemTouchListener);
    // The position must be below getCount, that is, inside the current courses list.
    courseCarouselCellViewHolder.bindTo(this.courses.get(position));
  }

  public static Accessory getTagAccessory(CourseCarouselRecyclerViewAdapter courseCarouselRecyclerViewAdapter) {
    return courseCarouselRecyclerViewAdapter.tagAccessory;
  }
}
