/*
 * Specializes the carousel for courses. It creates the course adapter, and binding a block resets
 * the view, sets the title, hands the block's courses to the adapter and shows the see-all button
 * if the block has one. Tapping a course runs its open_class_details action with auto-play off.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.carousel;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;

import java.util.List;

public class CourseCarouselView extends CarouselView<Course> {

  private CourseCarouselRecyclerViewAdapter courseCarouselRecyclerViewAdapter;
  private final boolean shouldAutoPlayCourse = false;

  public CourseCarouselView(@NonNull Context context) {
    super(context);
  }

  public CourseCarouselView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CourseCarouselView(@NonNull Context context, AttributeSet attrs,
                            int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void bindTo(@Nullable List<? extends Course> items) {
    // A null list is ignored and the adapter keeps its previous courses.
    if (items != null) {
      this.getCarouselRecyclerViewAdapter().setCourses(items);
    }
  }

  @Override
  public void clear() {
    super.clear();
    showPlayButtons(false);
  }

  @Override
  public void createCarouselAdapter() {
    // Called from the superclass constructor; the field has no initializer, so this assignment is
    // not overwritten afterwards.
    this.courseCarouselRecyclerViewAdapter = new CourseCarouselRecyclerViewAdapter();
  }

  @Override
  public CourseCarouselRecyclerViewAdapter getCarouselRecyclerViewAdapter() {
    return this.courseCarouselRecyclerViewAdapter;
  }

  @Override
  public void setOnRowActionButtonClickListener(View.OnClickListener onClickListener) {
    this.getViewBinder().getHeaderLayout().setOnClickListener(onClickListener);
  }

  public void showPlayButtons(boolean show) {
    getCarouselRecyclerViewAdapter().showPlayButtons(show);
  }

  public static void handleOpenCourseDetails(CourseCarouselView courseCarouselView, View view, Course course) {
    // Each supported action with id open_class_details is executed with a bundle built from its
    // data plus SHOULD_AUTO_PLAY, which is false because the field is a final false.
    if (!(course.actions == null || course.actions.isEmpty())) {
      for (Action action : course.actions) {
        if (action.isSupported() && action.id.equals("open_class_details")) {
          Bundle bundleAppLink = AppLinkUtil.createBundleForDataArrayList(action.data);
          boolean shouldAutoPlayCourse = courseCarouselView.shouldAutoPlayCourse;
          bundleAppLink.putBoolean("SHOULD_AUTO_PLAY", shouldAutoPlayCourse);
          action.execute(view, bundleAppLink);
        }
      }
    }
  }

  @Override
  public void bindTo(Block<Course> block) {
    clear();
    setTitle(block.title);
    CourseCarouselView courseCarouselView = this;
    setOnItemClickListener((view, course) -> handleOpenCourseDetails(courseCarouselView, view, course));
    courseCarouselView.showPlayButtons(false);
    showRowActionButton(false);
    bindTo(block.items);
    // setCourses does not notify the recycler, so the inserted range from 0 to the item count is
    // reported here. Accessories are bound last so a see-all button hidden above can come back.
    getCarouselRecyclerViewAdapter().notifyItemRangeInserted(0, block.items.size());
    bindAccessoriesForBlock(block);
  }
}
