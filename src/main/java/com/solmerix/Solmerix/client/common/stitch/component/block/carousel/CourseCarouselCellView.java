/*
 * Draws one course card in a carousel. The constructor inflates the cell layout into this frame,
 * keeps its child views in a ViewBinder and makes the cell clickable. Setters fill in the image,
 * title, subtitle, duration, tag and play button, and resetView returns the cell to a blank state
 * with its listeners removed. A touch listener set on the cell is redirected so that it receives
 * the featured image card as its view, the same card that getViewToAnimateOnTouch returns.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.cardview.widget.CardView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.FeaturedImageRowCellView;
import com.solmerix.Solmerix.util.ImageUtils;

public class CourseCarouselCellView
    extends FrameLayout
    implements FeaturedImageRowCellView {

  /**
   * Finds the cell's child views by id; each getter passes its field to getView and keeps the
   * result in it.
   */
  public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
    private TextView courseTimeInMinutesTextView;
    private CardView featuredImageLayout;
    private ImageView featuredImageView;
    private TextView featuredTagTextView;
    private ImageView playButton;
    private TextView teacherTitleTextView;
    private ViewGroup timeInMinutesLayout;
    private TextView titleTextView;
    private View touchOverlay;

    public ViewBinder(View view) {
      super(view);
    }

    public TextView getCourseTimeInMinutesTextView() {
      return this.courseTimeInMinutesTextView =
          getView(this.courseTimeInMinutesTextView, R.id.view_course_row_cell_time_text_view);
    }

    public CardView getFeaturedImageCardView() {
      return this.featuredImageLayout = getView(this.featuredImageLayout, R.id.view_course_row_cell_featured_image_layout);
    }

    public ImageView getFeaturedImageView() {
      return this.featuredImageView = getView(this.featuredImageView, R.id.view_course_row_cell_featured_image_view);
    }

    public TextView getFeaturedTagTextView() {
      return this.featuredTagTextView = getView(this.featuredTagTextView, R.id.view_course_row_cell_featured_tag);
    }

    public ImageView getPlayButton() {
      return this.playButton = getView(this.playButton, R.id.view_course_row_cell_play_button);
    }

    public TextView getTeacherTitleTextView() {
      return this.teacherTitleTextView = getView(this.teacherTitleTextView, R.id.view_course_row_cell_teacher_title_text_view);
    }

    public ViewGroup getTimeInMinutesLayout() {
      return this.timeInMinutesLayout = getView(this.timeInMinutesLayout, R.id.view_course_row_cell_time_layout);
    }

    public TextView getTitleTextView() {
      return this.titleTextView = getView(this.titleTextView, R.id.view_course_row_cell_title_text_view);
    }

    public View getTouchOverlay() {
      return this.touchOverlay = getView(this.touchOverlay, R.id.view_featured_course_row_cell_touch_overlay);
    }
  }

  private CourseCarouselCellView.ViewBinder viewBinder;

  public CourseCarouselCellView(Context context) {
    this(context, null, 0);
  }

  public CourseCarouselCellView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CourseCarouselCellView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initialize();
  }

  /* Hands touches on the cell to the listener as if they were on the featured image card. */
  public static boolean handleTouchDelegate(CourseCarouselCellView cellView, View.OnTouchListener onTouchListener,
                                            View view, MotionEvent motionEvent) {
    // The view the touch arrived on is dropped and the card is passed in its place. The motion
    // event goes through unchanged, and the listener's return value decides whether the cell
    // consumes the touch.
    return onTouchListener.onTouch(cellView.viewBinder.getFeaturedImageCardView(), motionEvent);
  }

  /**
   * The inflated layout is attached to this cell, so the view handed to the binder is the cell
   * itself. Clickable is set so the cell gets press events even before any click listener exists.
   */
  private void initialize() {
    View view = inflateView(getLayout());
    viewBinder = new CourseCarouselCellView.ViewBinder(view);
    setClickable(true);
  }

  @LayoutRes
  public int getLayout() {
    return R.layout.view_course_carousel_cell;
  }

  @Override
  public CardView getViewToAnimateOnTouch() {
    return viewBinder.getFeaturedImageCardView();
  }

  public View inflateView(@LayoutRes int layout) {
    return LayoutInflater.from(getContext()).inflate(layout, this, true);
  }

  /**
   * Puts back the placeholder image, hides the touch overlay, duration row and play button, and
   * clears the title and subtitle, along with both listeners.
   */
  public void resetView() {
    setOnClickListener(null);
    setOnTouchListener(null);

    this.viewBinder.getFeaturedImageView().setImageResource(R.drawable.empty_featured_row_cell_background);
    this.viewBinder.getTouchOverlay().setVisibility(View.GONE);
          this.viewBinder.getTimeInMinutesLayout().setVisibility(View.GONE);
    this.viewBinder.getTitleTextView().setText(null);
    this.viewBinder.getTeacherTitleTextView().setText(null);
    this.viewBinder.getPlayButton().setVisibility(View.GONE);
  }

  @Override
  public void setFeaturedImageUrl(String featuredImageUrl) {
    ImageUtils.loadImageIntoView(this.viewBinder.getFeaturedImageView(), featuredImageUrl);

    // The touch overlay appears only once an image URL is set; resetView hides it again.
    this.viewBinder.getTouchOverlay().setVisibility(View.VISIBLE);
  }

  public void setFeaturedTagText(String featuredTagText) {
    this.viewBinder.getFeaturedTagTextView().setText(featuredTagText);
  }

  @Override
  public void setOnTouchListener(View.OnTouchListener onTouchListener) {
    // A null listener clears touch handling; any other listener is wrapped by handleTouchDelegate.
    if (onTouchListener != null) {
      super.setOnTouchListener((v, event) -> handleTouchDelegate(this, onTouchListener, v, event));
    } else {
      super.setOnTouchListener(null);
    }
  }

  public void setSubtitle(String teacherTitle) {
    this.viewBinder.getTeacherTitleTextView().setText(teacherTitle);
  }

  public void setTimeInMinutes(String timeInMinutes) {
    // Setting a duration also reveals its row, which resetView hides.
    this.viewBinder.getTimeInMinutesLayout().setVisibility(View.VISIBLE);
    this.viewBinder.getCourseTimeInMinutesTextView().setText(timeInMinutes);
  }

  public void setTitle(String title) {
    this.viewBinder.getTitleTextView().setText(title);
  }

  public void showFeaturedTag(boolean visible) {
    // GONE removes the tag from the layout instead of leaving blank space.
    this.viewBinder.getFeaturedTagTextView().setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void showPlayButton(boolean show) {
    this.viewBinder.getPlayButton().setVisibility(show ? View.VISIBLE : View.GONE);
  }
}
