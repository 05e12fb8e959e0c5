/*
 * Displays one class as a tappable row for two kinds of callers: a Stitch block through bindTo,
 * and list code that sets a class and its own listeners through setCourse and the listener
 * setters. A click on the inner layout goes to the item click listener along with the current
 * class. Each touch is first handed to the item touch listener. When the row is bound from a
 * block, the click listener is onCourseClicked, which runs the class's actions.
 */
package com.solmerix.Solmerix.client.common.stitch.component.block.row;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.featured_content_row.ItemRowView;
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener;
import com.solmerix.Solmerix.util.ImageUtils;
import com.solmerix.Solmerix.util.NumberUtilKt;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.component.block.Block;
import com.solmerix.skillshareapi.stitch.component.block.BlockView;
import com.solmerix.skillsharecore.utils.CollectionUtil;

/**
 * Row for one class (the spool's "row" block of ParentClasses, and the search list's rows): its
 * cover, title, teacher and length / students. A block shows its first class; a click runs the
 * class's open_class_details actions.
 */
public class CourseRowView extends FrameLayout implements BlockView<Block<Course>>, ItemRowView<Course> {
    private static final int LAYOUT = R.layout.view_course_row_component;

    /**
     * Each getter passes its stored field and a layout id to the base getView and stores whatever
     * comes back.
     */
    private final ViewBinder viewBinder;
    /**
     * The class shown. It is null until setCourse runs, and clicks are ignored while it is null.
     */
    private Course course;

    private OnItemClickListener<Course> onItemClickListener;
    /**
     * Optional. It sees each touch on the row before the click is handled.
     */
    private OnTouchListener onItemTouchListener;

    public CourseRowView(Context context) {
        this(context, null);
    }

    public CourseRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewBinder = new ViewBinder(LayoutInflater.from(getContext()).inflate(LAYOUT, this, true));
        // The listeners go on the inner layout, not on this FrameLayout, so touches and clicks are
        // taken from that child.
        viewBinder.getLayout().setOnTouchListener((view, motionEvent) -> onRowTouch(this, view, motionEvent));
        viewBinder.getLayout().setOnClickListener(view -> {
            // A click does nothing unless both a listener and a class are set.
            if (onItemClickListener != null && course != null) {
                onItemClickListener.onItemClick(view, course);
            }
        });
    }

    /** Hands a touch on the row to the item touch listener; the touch stays unconsumed so the click fires. */
    public static boolean onRowTouch(CourseRowView rowView, View view, MotionEvent motionEvent) {
        if (rowView.onItemTouchListener != null) {
            rowView.onItemTouchListener.onTouch(view, motionEvent);
        }
        return false;
    }

    /** Runs every supported open_class_details action of the class, without auto play. */
    public static void onCourseClicked(View view, Course course) {
        // A class with no actions makes the click do nothing.
        if (course.actions == null) {
            return;
        }
        for (final Action action : course.actions) {
            // action.id must be non-null here, since equals is called on it.
            if (action.isSupported() && action.id.equals("open_class_details")) {
                Bundle bundle = AppLinkUtil.createBundleForDataArrayList(action.data);
                // Set after the data is bundled, so it overrides any SHOULD_AUTO_PLAY value the
                // action data may carry.
                bundle.putBoolean("SHOULD_AUTO_PLAY", false);
                action.execute(view, bundle);
            }
        }
    }

    @Override
    public void bindTo(Block<Course> block) {
        // Only the first item is shown. With no items the row keeps whatever class it had before,
        // but the click listener is still replaced.
        if (!CollectionUtil.isNullOrEmpty(block.items)) {
            setCourse(block.items.get(0));
        }
        // A row bound from a block never shows the play button.
        showPlayButton(false);
        setOnItemClickListener(CourseRowView::onCourseClicked);
    }

    /**
     * course must not be null, because its fields are read right away; the class is stored first
     * so clicks use it.
     */
    public void setCourse(Course course) {
        this.course = course;
        ImageUtils.loadImageIntoView(viewBinder.getImageView(), course.imageHuge);
        viewBinder.getTitleTextView().setText(course.title);
        viewBinder.getTeacherTextView().setText(course.getTeacherFullname());
        // The stats string gets the total video duration as given and the student count in compact
        // form.
        viewBinder.getStatsTextView().setText(getResources().getString(R.string.stitch_course_row_stats,
                course.totalVideoDuration, NumberUtilKt.formatCompactNumberDefault(course.numStudents)));
    }

    public void showPlayButton(boolean show) {
        viewBinder.getPlayButton().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener<Course> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(OnTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    /**
     * Each getter passes its stored field and a layout id to the base getView and stores whatever
     * comes back.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        private ImageView imageView;
        private ViewGroup layout;
        private ImageView playButton;
        private TextView statsTextView;
        private TextView teacherTextView;
        private TextView titleTextView;

        public ViewBinder(View view) {
            super(view);
        }

        public ImageView getImageView() {
            return imageView = getView(imageView, R.id.view_course_row_component_image_view);
        }

        public ViewGroup getLayout() {
            return layout = getView(layout, R.id.view_course_row_component_layout);
        }

        public ImageView getPlayButton() {
            return playButton = getView(playButton, R.id.view_course_row_component_play_button);
        }

        public TextView getStatsTextView() {
            return statsTextView = getView(statsTextView, R.id.view_course_row_component_stats_text_view);
        }

        public TextView getTeacherTextView() {
            return teacherTextView = getView(teacherTextView, R.id.view_course_row_component_teacher_text_view);
        }

        public TextView getTitleTextView() {
            return titleTextView = getView(titleTextView, R.id.view_course_row_component_title_text_view);
        }
    }
}
